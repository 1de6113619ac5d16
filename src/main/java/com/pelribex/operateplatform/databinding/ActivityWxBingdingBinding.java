/*
 * Exposes the activity_wx_bingding layout's views and its WxBingdingViewModel variable to the
 * screen's code. DataBindingUtil creates the concrete binding in the inflate methods and hands the
 * views to the constructor. The subclass implements setViewModel.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelribex.operateplatform.R;

/**
 * Binding of the activity_wx_bingding layout.
 */
public abstract class ActivityWxBingdingBinding extends ViewDataBinding {
  @NonNull
  public final Button bindButton;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final TextView tvAuthCodeLogin;

  /**
   * Marked nullable, so readers must allow for the layout being inflated before any view model is
   * set.
   */
  @Nullable
  public com.pelribex.operateplatform.page.binding.WxBingdingViewModel viewModel;

  public abstract void setViewModel(@Nullable com.pelribex.operateplatform.page.binding.WxBingdingViewModel viewModel);

  /**
   * Each view is assigned exactly once, here, which is why the fields can be final. The two
   * EditTexts share a type, so passing them in the wrong order would compile yet swap phone and
   * password.
   */
  protected ActivityWxBingdingBinding(Object _bindingComponent, View _root, int _localFieldCount, Button bindButton, EditText etPassword, EditText etPhone, ImageView ivBack, ImageView ivEye, TextView tvAuthCodeLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindButton = bindButton;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.ivEye = ivEye;
    this.tvAuthCodeLogin = tvAuthCodeLogin;
  }

  @NonNull
  public static ActivityWxBingdingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view is left unattached and its layout parameters
    // unresolved.
    return DataBindingUtil.inflate(inflater, R.layout.activity_wx_bingding, null, false);
  }

  @NonNull
  public static ActivityWxBingdingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies the layout parameters and the caller attaches
    // the view later.
    return DataBindingUtil.inflate(inflater, R.layout.activity_wx_bingding, root, attachToRoot);
  }
}
