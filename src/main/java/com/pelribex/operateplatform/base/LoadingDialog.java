/*
 * A BaseDialogFragment whose content is the dialog_loading layout, inflated through data binding
 * without a parent. initViews is empty, so the layout shows unchanged.
 */
package com.pelribex.operateplatform.base;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelribex.operateplatform.R;

public class LoadingDialog extends BaseDialogFragment {

    @Override
    public void initViews() {

    }

    @Override
    public ViewDataBinding createBinding(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_loading, null, false);
    }
}
