/*
 * Hosts the SMS verification code screen for the phone number and type passed as the phoneNum and
 * type extras, and hands both to VerifyCodeViewModel through its factory. It watches the model's
 * countdown values to lock the resend link while a timer runs. It unlocks the link when
 * countdownFinished arrives, which the model posts after a failed send.
 */
package com.pelribex.operateplatform.page.verifycode

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.verifycode.VerifyCodeCountDownTimer
import app.verifycode.VerifyCodeInputListener
import app.verifycode.VerifyCodeResultObserver
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseBindingActivity
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.databinding.ActivityVerifyCodeBinding

class VerifyCodeActivity : BaseBindingActivity() {
    override fun getLayoutId(): Int = R.layout.activity_verify_code

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(
            this,
            VerifyCodeViewModelFactory(
                intent.getStringExtra("phoneNum"),
                intent.getStringExtra("type")
            )
        ).get(VerifyCodeViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = binding as ActivityVerifyCodeBinding
        // Observers are attached after the model's init, which may already have posted a
        // countdown; LiveData hands its latest value to a new observer, so that remaining time
        // still starts a timer.
        val viewModel = getViewModel<VerifyCodeViewModel>()
        binding.setViewModel(viewModel)
        binding.codeView.setOnVerificationCodeCompleteListener(
            VerifyCodeInputListener(
                this
            )
        )
        binding.subtitleText.setOnClickListener {
            viewModel.sendVerifyCode()
        }
        viewModel.sendEnabled.observe(this, VerifyCodeResultObserver(this))
        // The resend link stays disabled until countdownFinished is posted.
        viewModel.countdownMillis.observe(this, Observer<Long> {
            // Each posted value starts another timer with that value and disables the link again.
            VerifyCodeCountDownTimer(
                this,
                it,
                it,
                1000L
            ).start()
            binding.subtitleText.isEnabled = false
        })
        viewModel.countdownFinished.observe(this, Observer {
            binding.subtitleText.isEnabled = true
            // Relabels the link with regain_code so that it reads as a resend.
            binding.subtitleText.text = getString(R.string.regain_code)
        })
    }
}
