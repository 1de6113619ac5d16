/*
 * Declares the dialog_new_loading binding, which holds no view references or variables. It offers
 * only inflate helpers that load R.layout.dialog_new_loading through DataBindingUtil.
 */
package com.pelribex.operateplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelribex.operateplatform.R;

/**
 * Binding of the dialog_new_loading layout.
 */
public abstract class DialogNewLoadingBinding extends ViewDataBinding {
  protected DialogNewLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogNewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller places the returned root.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_new_loading, null, false);
  }

  @NonNull
  public static DialogNewLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_new_loading, root, attachToRoot);
  }
}
