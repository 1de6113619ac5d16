/*
 * The logout confirmation dialog. Fields set before initViews fill the title and the button
 * labels. Cancel only closes the dialog, while confirm runs confirmOnClickListener and then closes
 * it.
 */
package com.pelribex.operateplatform.widget

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import com.pelribex.operateplatform.base.BaseDialogFragment
import com.pelribex.operateplatform.databinding.DialogLoginOutBinding

/** The logout question: confirm runs the listener, either button closes the dialog. */
class LoginOutDialog : BaseDialogFragment() {
    var title: String? = null
    var cancelText: String? = null
    var confirmText: String? = null
    var confirmOnClickListener: View.OnClickListener? = null

    override fun createBinding(inflater: LayoutInflater): ViewDataBinding = DialogLoginOutBinding.inflate(inflater)

    override fun initViews() {
        val views = binding as DialogLoginOutBinding
        views.tvTitle.text = title
        // Only a null label keeps the layout's text. An empty string is still set, unlike in
        // ConfirmCancelDialog.
        cancelText?.let { views.cancelButton.text = it }
        confirmText?.let { views.confirmButton.text = it }
        views.cancelButton.setOnClickListener { dismiss() }
        views.confirmButton.setOnClickListener {
            // The listener runs before dismiss. Without a listener, confirm only closes the
            // dialog.
            confirmOnClickListener?.onClick(it)
            dismiss()
        }
    }
}
