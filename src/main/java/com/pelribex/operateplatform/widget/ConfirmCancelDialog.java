/*
 * A two-button question dialog built on BaseDialogFragment. The caller fills the public fields
 * with the message, the button labels and the listeners, then shows it. createBinding inflates the
 * layout, and initViews copies those fields into the views and wires both buttons. initViews reads
 * the fields once, when it runs, so they must be set before that.
 */
package com.pelribex.operateplatform.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pelribex.operateplatform.base.BaseDialogFragment;
import com.pelribex.operateplatform.databinding.DialogConfirmCancelBinding;

/**
 * A message with a confirm and a cancel button. Either button runs its listener, if set, and then
 * closes the dialog.
 */
public class ConfirmCancelDialog extends BaseDialogFragment {

    public View.OnClickListener confirmListener;

    public View.OnClickListener cancelListener;

    public String message;

    public String confirmText;

    public String cancelText;

    /**
     * The arguments Bundle stays empty, because everything the dialog shows comes from the public
     * fields.
     */
    public static ConfirmCancelDialog newInstance() {
        ConfirmCancelDialog fragment = new ConfirmCancelDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public ViewDataBinding createBinding(LayoutInflater inflater) {
        return DialogConfirmCancelBinding.inflate(inflater);
    }

    @Override
    public void initViews() {
        DialogConfirmCancelBinding views = (DialogConfirmCancelBinding) binding;
        views.tipView.setText(message);
        // A null or empty label keeps the button text the layout already has.
        if (!TextUtils.isEmpty(confirmText)) {
            views.confirmButton.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            views.cancelButton.setText(cancelText);
        }
        // The listener runs before dismiss, so it acts while the dialog is still open. With no
        // listener, the button only closes the dialog.
        views.confirmButton.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            dismiss();
        });
        views.cancelButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
        });
    }
}
