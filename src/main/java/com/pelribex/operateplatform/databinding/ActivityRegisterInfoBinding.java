/*
 * Abstract binding for the register-info layout. It holds the submit button, the name and password
 * fields and the two image views, plus a bindable RegisterInfoViewModel. The views are fixed by
 * the constructor, and a subclass implements setViewModel.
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

import com.pelribex.operateplatform.page.register.RegisterInfoViewModel;

public abstract class ActivityRegisterInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEye;

  /**
   * Bindable reference to the view model. Its setter is the abstract setViewModel below, which
   * accepts null.
   */
  @Bindable
  public RegisterInfoViewModel viewModel;

  /**
   * The view fields are final and set once here from the arguments the subclass passes.
   */
  public ActivityRegisterInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, EditText etPassword, EditText etName, ImageView ivBack,
      ImageView ivEye, TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.etPassword = etPassword;
    this.etName = etName;
    this.ivBack = ivBack;
    this.ivEye = ivEye;
  }

  public abstract void setViewModel(@Nullable RegisterInfoViewModel viewModel);
}
