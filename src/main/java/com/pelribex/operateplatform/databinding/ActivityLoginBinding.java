/*
 * Abstract data binding for the password login screen. It exposes the login button, the account
 * and password inputs, the ivEye, ivPhone and ivWechat images, and the forgot-password and
 * register texts. It also holds the LoginViewModel variable that a subclass sets.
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

import com.pelribex.operateplatform.page.login.password.LoginViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final EditText accountInput;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvRegister;

  /**
   * This variable is named viewModel, not mViewModel as in the feedback and forgotten-password
   * bindings, so code reading it must use this name.
   */
  @Bindable
  public LoginViewModel viewModel;

  /**
   * ivLogo and tvWelcome are accepted but not stored, so they have no field. Each stored
   * view must be non-null.
   */
  public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginButton, EditText passwordInput, EditText accountInput, ImageView ivEye,
      ImageView ivLogo, ImageView ivPhone, ImageView ivWechat,
      TextView tvForgetPassword, TextView tvRegister, TextView tvWelcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.passwordInput = passwordInput;
    this.accountInput = accountInput;
    this.ivEye = ivEye;
    this.ivPhone = ivPhone;
    this.ivWechat = ivWechat;
    this.tvForgetPassword = tvForgetPassword;
    this.tvRegister = tvRegister;
  }

  /**
   * Implemented by a concrete subclass; the annotation allows null.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
