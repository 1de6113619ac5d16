/*
 * Handles the second step of password recovery. It builds its view model from the phone number and
 * code extras, wires the back and eye buttons, and opens the login screen once resetSuccess
 * becomes true.
 */
package com.pelribex.operateplatform.page.forgetpassword

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseBindingActivity
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.databinding.ActivityResetPasswordBinding
import com.pelribex.operateplatform.page.login.password.LoginActivity

class ResetPasswordActivity: BaseBindingActivity(){
    override fun createViewModel(): BaseViewModel {
        val phoneNum = intent.getStringExtra("phoneNum")
        val code = intent.getStringExtra("code")
        // A factory is needed because the view model takes constructor arguments. The provider
        // calls it only when no instance exists yet, so the extras are read into the model once
        // for its lifetime.
        return ViewModelProviders.of(this, ResetPasswordViewModelFactory(phoneNum, code)).get(ResetPasswordViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.activity_reset_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.let{
            it as ActivityResetPasswordBinding
            it.viewModel = viewModel as ResetPasswordViewModel
            // Index 0 receives the activity, while 1 and 2 receive the binding, because
            // ButtonClickListener casts its target according to the index.
            it.ivBack.setOnClickListener(ButtonClickListener(0, this))
            it.ivEye1.setOnClickListener(ButtonClickListener(1, it))
            it.ivEye.setOnClickListener(ButtonClickListener(2, it))
            it.executePendingBindings()
        }

        (viewModel as ResetPasswordViewModel).resetSuccess.observe(this, Observer {
            // resetSuccess starts as false, so the first delivery does nothing.
            if(it){
                val intent = Intent(this, LoginActivity::class.java)
                intent.putExtra("phoneNum", (viewModel as ResetPasswordViewModel).phoneNum)
                startActivity(intent)
                // This screen is finished after login starts, so Back does not return to it.
                finish()
            }
        })
    }

    companion object{
        const val requestCode = 0
    }
}
