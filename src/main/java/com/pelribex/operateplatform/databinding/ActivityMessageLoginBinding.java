/*
 * Abstract data binding for the message login screen. It exposes the login button, phone input and
 * back image, and holds the MessageLoginViewModel variable that a concrete subclass sets through
 * setViewModel.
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

import com.pelribex.operateplatform.page.login.message.MessageLoginViewModel;

public abstract class ActivityMessageLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final ImageView ivBack;

  /**
   * Named viewModel here, while the feedback, forgotten-password and permission bindings use
   * mViewModel.
   */
  @Bindable
  public MessageLoginViewModel viewModel;

  /**
   * tvTitle is accepted but not stored. The three stored views must be non-null.
   */
  public ActivityMessageLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginButton, EditText phoneInput, ImageView ivBack, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.phoneInput = phoneInput;
    this.ivBack = ivBack;
  }

  /**
   * Implemented by a concrete subclass; null is allowed.
   */
  public abstract void setViewModel(@Nullable MessageLoginViewModel viewModel);
}
