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
                // shown, so a click flips both together. Index 1 drives confirmEdit and index 2
                // drives passwordEdit.
                if((target as ActivityResetPasswordBinding).clearImage.isSelected){
                    (target as ActivityResetPasswordBinding).clearImage.isSelected = false
                    (target as ActivityResetPasswordBinding).confirmEdit.transformationMethod = PasswordTransformationMethod.getInstance()
                }else {
                    (target as ActivityResetPasswordBinding).clearImage.isSelected = true
                    (target as ActivityResetPasswordBinding).confirmEdit.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }

            }
            2->{
                if((target as ActivityResetPasswordBinding).eyeConfirmImage.isSelected){
                    (target as ActivityResetPasswordBinding).eyeConfirmImage.isSelected = false
                    (target as ActivityResetPasswordBinding).passwordEdit.transformationMethod = PasswordTransformationMethod.getInstance()
                }else{
                    (target as ActivityResetPasswordBinding).eyeConfirmImage.isSelected = true
                    (target as ActivityResetPasswordBinding).passwordEdit.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
            }
            else -> throw NullPointerException()
        }
    }
}
