/*
 * Abstract binding for the register layout. It holds the register button, the input field and the
 * back image, plus a bindable RegisterViewModel reference. A subclass supplies the views through
 * the constructor and implements setViewModel.
 */
package com.pelribex.operateplatform.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelribex.operateplatform.page.register.RegisterViewModel;

public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final Button registerButton;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final ImageView ivBack;

  @Bindable
  public RegisterViewModel viewModel;

  public ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button registerButton, EditText inputEdit, ImageView ivBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.registerButton = registerButton;
    this.inputEdit = inputEdit;
    this.ivBack = ivBack;
  }

  /**
   * Implemented by the concrete binding. A null model is allowed.
   */
  public abstract void setViewModel(@Nullable RegisterViewModel viewModel);
}
