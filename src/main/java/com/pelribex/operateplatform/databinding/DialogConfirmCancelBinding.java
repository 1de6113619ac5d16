/*
 * Declares the dialog_confirm_cancel binding with a tip TextView and confirm and cancel Buttons,
 * each set once by the implementing constructor. The static inflate methods pass the layout id to
 * DataBindingUtil, which returns the implementation.
 */
package com.pelribex.operateplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.TextView;

import com.pelribex.operateplatform.R;

/**
 * Binding of the dialog_confirm_cancel layout.
 */
public abstract class DialogConfirmCancelBinding extends ViewDataBinding {
  @NonNull
  public final TextView tipView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  /**
   * The order of the view arguments is the order in which DialogConfirmCancelBindingImpl casts
   * bindings[1] to bindings[3]. Swapping the two Buttons would still compile but would wire the
   * wrong views.
   */
  protected DialogConfirmCancelBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tipView, Button confirmButton, Button cancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tipView = tipView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public static DialogConfirmCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_confirm_cancel, null, false);
  }

  @NonNull
  public static DialogConfirmCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root as well as bound; with false,
    // root only supplies layout params.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_confirm_cancel, root, attachToRoot);
  }
}
