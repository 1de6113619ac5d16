/*
 * A confirmation dialog whose button runs an optional caller-supplied listener and then always
 * dismisses itself. The caller sets confirmListener and message on the instance returned by
 * newInstance, and message must be set before initViews reads it.
 */
package com.pelribex.operateplatform.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pelribex.operateplatform.base.BaseDialogFragment;
import com.pelribex.operateplatform.databinding.DialogConfirmBinding;

public class ConfirmDialog extends BaseDialogFragment {

    public View.OnClickListener confirmListener;

    public String message;

    public static ConfirmDialog newInstance() {

        Bundle args = new Bundle();

        ConfirmDialog fragment = new ConfirmDialog();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public ViewDataBinding createBinding(LayoutInflater inflater) {
        return DialogConfirmBinding.inflate(inflater);
    }

    /**
     * The inherited binding field has a general type, so it is cast to the DialogConfirmBinding
     * that createBinding returns.
     */
    @Override
    public void initViews() {
        ((DialogConfirmBinding) binding).confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }

                dismiss();

            }
        });


        // A null or empty message leaves the tip text that the layout defines.
        if (!TextUtils.isEmpty(message)) {
            ((DialogConfirmBinding) binding).tipView.setText(message);
        }
    }
}
