/*
 * Declares the dialog_down binding: one progress TextView plus a viewModel variable whose setter
 * DialogDownBindingImpl supplies. The inflate helpers go through DataBindingUtil.
 */
package com.pelribex.operateplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import com.pelribex.operateplatform.R;

/**
 * Binding of the dialog_down layout.
 */
public abstract class DialogDownBinding extends ViewDataBinding {
  @NonNull
  public final TextView progressText;

  /**
   * Readable by callers, but the shown implementation marks the binding dirty and requests a
   * rebind only in setViewModel. Assigning this field directly does neither.
   */
  @Nullable
  public com.pelribex.operateplatform.page.down.DownViewModel viewModel;

  public abstract void setViewModel(@Nullable com.pelribex.operateplatform.page.down.DownViewModel viewModel);

  /**
   * The implementation passes 1 for _localFieldCount, which reserves one observable slot for the
   * progress field.
   */
  protected DialogDownBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView progressText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressText = progressText;
  }

  @NonNull
  public static DialogDownBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_down, null, false);
  }

  @NonNull
  public static DialogDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_down, root, attachToRoot);
  }
}
