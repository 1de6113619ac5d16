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

/**
 * Base for the reset-password layout. The two edit texts and three image views must be passed in
 * this constructor's parameter order.
 */
public abstract class ActivityResetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final EditText confirmEdit;

  @NonNull
  public final ImageView eyeImage;

  @NonNull
  public final ImageView eyeConfirmImage;

  @NonNull
  public final ImageView clearImage;

  /**
   * Set through setViewModel so that dependent bindings are marked dirty.
   */
  @Bindable
  public ResetPasswordViewModel viewModel;

  public ActivityResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, EditText passwordEdit, EditText confirmEdit, ImageView eyeImage,
      ImageView eyeConfirmImage, ImageView clearImage, TextView passView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.passwordEdit = passwordEdit;
    this.confirmEdit = confirmEdit;
    this.eyeImage = eyeImage;
    this.eyeConfirmImage = eyeConfirmImage;
    this.clearImage = clearImage;
  }

  public abstract void setViewModel(@Nullable ResetPasswordViewModel viewModel);
}
