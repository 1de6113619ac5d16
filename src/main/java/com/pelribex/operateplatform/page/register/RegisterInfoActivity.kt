/*
 * The second registration step builds RegisterInfoViewModel through a factory from the launching
 * intent's "phoneNum" and "code" extras, binds it, and wires the back and eye icons through
 * InfoClickListener. When registerSuccess turns true, it opens LoginActivity with the phone number
 * and finishes itself, so pressing back from login does not return here.
 */
package com.pelribex.operateplatform.page.register

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseBindingActivity
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.databinding.ActivityRegisterInfoBinding
import com.pelribex.operateplatform.page.login.password.LoginActivity

class RegisterInfoActivity : BaseBindingActivity() {

    companion object {
        const val requestCode = 0
    }

    override fun getLayoutId(): Int = R.layout.activity_register_info

    /**
     * Both extras feed non-null String parameters, so a missing one fails when the model is
     * constructed; the factory only runs when no RegisterInfoViewModel is already held for this
     * activity, so on recreation the existing model and its values are kept.
     */
    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(
            this,
            RegisterInfoViewModelFactory(
                intent.getStringExtra("phoneNum"),
                intent.getStringExtra("code")
            )
        ).get(RegisterInfoViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = binding as ActivityRegisterInfoBinding
        binding.viewModel = viewModel as RegisterInfoViewModel

        // Each kind needs its matching target, because onClick casts it: 0 takes the activity, 1
        // takes the binding.
        binding.ivBack.setOnClickListener(InfoClickListener(0, this))
        binding.ivEye.setOnClickListener(InfoClickListener(1, binding))
        binding.executePendingBindings()

        (viewModel as RegisterInfoViewModel).registerSuccess.observe(this, Observer {
            if (it) {
                val intent = Intent(this, LoginActivity::class.java)
                // This is the phone number that arrived in the intent extra, handed on so the
                // login screen receives it.
                intent.putExtra("phoneNum", (viewModel as RegisterInfoViewModel).phoneNum)
                startActivity(intent)
                // Finishing removes this form from the back stack after registration succeeds.
                finish()
            }
        })
    }

    /**
     * kind selects the action and fixes what target must be: 0 casts it to RegisterInfoActivity
     * and finishes it, 1 casts it to ActivityRegisterInfoBinding and toggles whether etPassword is
     * masked, and any other kind throws on click.
     */
    class InfoClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (kind) {
                0 -> (target as RegisterInfoActivity).finish()
                1 -> {
                    (target as ActivityRegisterInfoBinding).ivEye.also { item ->
                        if (item.isSelected) {
                            // Selected means the text is shown, so deselecting masks etPassword
                            // again.
                            item.isSelected = false
                            target.etPassword.transformationMethod =
                                PasswordTransformationMethod.getInstance()
                        } else {
                            // HideReturnsTransformationMethod shows etPassword as plain text.
                            item.isSelected = true
                            target.etPassword.transformationMethod =
                                HideReturnsTransformationMethod.getInstance()
                        }
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }
}
