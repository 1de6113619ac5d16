package com.pelribex.operateplatform.page.forgetpassword

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.pelribex.operateplatform.databinding.ActivityResetPasswordBinding

// index 0 closes the activity; 1 and 2 toggle the visibility of a password field
class ButtonClickListener(private val index:Int, private val target:Any):View.OnClickListener{
    /**
     * The type of target must match index: the activity for 0 and ActivityResetPasswordBinding for
     * 1 and 2. A mismatch throws ClassCastException.
     */
    override fun onClick(v: View?) {
        when(index){
            0->(target as ResetPasswordActivity).finish()
            1->{
                // The eye icon's isSelected holds the state, where selected means plain text is
                // shown, so a click flips both together. Index 1 drives etPassword and index 2
                // drives etConfirm.
                if((target as ActivityResetPasswordBinding).ivEye1.isSelected){
                    (target as ActivityResetPasswordBinding).ivEye1.isSelected = false
                    (target as ActivityResetPasswordBinding).etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                }else {
                    (target as ActivityResetPasswordBinding).ivEye1.isSelected = true
                    (target as ActivityResetPasswordBinding).etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }

            }
            2->{
                if((target as ActivityResetPasswordBinding).ivEye.isSelected){
                    (target as ActivityResetPasswordBinding).ivEye.isSelected = false
                    (target as ActivityResetPasswordBinding).etConfirm.transformationMethod = PasswordTransformationMethod.getInstance()
                }else{
                    (target as ActivityResetPasswordBinding).ivEye.isSelected = true
                    (target as ActivityResetPasswordBinding).etConfirm.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
            }
            else -> throw NullPointerException()
        }
    }
}
