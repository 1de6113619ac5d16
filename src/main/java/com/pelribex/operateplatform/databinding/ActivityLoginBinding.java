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

/**
 * Holds the password-login screen's views and its LoginViewModel.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final EditText accountInput;

  @NonNull
  public final ImageView ivClearAccount;

  @NonNull
  public final ImageView ivTogglePassword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvMessageLogin;

  @Bindable
  public LoginViewModel viewModel;

  /**
   * ivClearPassword and wxLogin are accepted but not stored, so they have no field. Each stored
   * view must be non-null.
   */
  public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginButton, EditText passwordInput, EditText accountInput, ImageView ivClearAccount,
      ImageView ivClearPassword, ImageView ivTogglePassword, ImageView ivBack,
      TextView tvForgetPassword, TextView tvMessageLogin, TextView wxLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.passwordInput = passwordInput;
    this.accountInput = accountInput;
    this.ivClearAccount = ivClearAccount;
    this.ivTogglePassword = ivTogglePassword;
    this.ivBack = ivBack;
    this.tvForgetPassword = tvForgetPassword;
    this.tvMessageLogin = tvMessageLogin;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
