/*
 * Abstract data binding for the forgotten-password screen, holding the next button, phone input
 * and back image plus the ForgetPasswordViewModel variable. setViewModel is left to a concrete
 * subclass.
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

import com.pelribex.operateplatform.page.forgetpassword.ForgetPasswordViewModel;

public abstract class ActivityForgetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button nextButton;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final ImageView ivBack;

  @Bindable
  public ForgetPasswordViewModel mViewModel;

  /**
   * Views are kept exactly as given, and the other three arguments go straight to ViewDataBinding.
   */
  public ActivityForgetPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button nextButton, EditText phoneInput, ImageView ivBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.phoneInput = phoneInput;
    this.ivBack = ivBack;
  }

  /**
   * Implemented by a concrete subclass; the annotation allows null.
   */
  public abstract void setViewModel(@Nullable ForgetPasswordViewModel viewModel);
}
