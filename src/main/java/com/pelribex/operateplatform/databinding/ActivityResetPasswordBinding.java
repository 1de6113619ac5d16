/*
 * Abstract binding for the reset-password layout. It holds the submit button, the password and
 * confirm fields, the back image and the two eye images, plus a bindable ResetPasswordViewModel.
 * All the views are final and set once by the constructor, and a subclass implements setViewModel.
 */
package com.pelribex.operateplatform.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelribex.operateplatform.page.forgetpassword.ResetPasswordViewModel;

public abstract class ActivityResetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText etConfirm;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivEye1;

  /**
   * Bindable reference to the view model. A subclass's setViewModel assigns it, and null is
   * accepted there.
   */
  @Bindable
  public ResetPasswordViewModel viewModel;

  public ActivityResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, EditText etConfirm, EditText etPassword, ImageView ivBack,
      ImageView ivEye, ImageView ivEye1, TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.etConfirm = etConfirm;
    this.etPassword = etPassword;
    this.ivBack = ivBack;
    this.ivEye = ivEye;
    this.ivEye1 = ivEye1;
  }

  public abstract void setViewModel(@Nullable ResetPasswordViewModel viewModel);
}
