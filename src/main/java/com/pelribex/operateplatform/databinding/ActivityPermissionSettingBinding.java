package com.pelribex.operateplatform.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelribex.operateplatform.page.setting.PermissionSettingViewModel;

/**
 * Holds the permission-setting screen's views, the included action bar and its
 * PermissionSettingViewModel.
 */
public abstract class ActivityPermissionSettingBinding extends ViewDataBinding {
  @NonNull
  public final LayoutActionBarBinding actionBar;

  @NonNull
  public final Button openSettingButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView statusText;

  @Bindable
  public PermissionSettingViewModel mViewModel;

  public ActivityPermissionSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutActionBarBinding actionBar, Button openSettingButton,
      Button cancelButton, Button confirmButton, TextView titleText, TextView descText,
      TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.openSettingButton = openSettingButton;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.titleText = titleText;
    this.descText = descText;
    this.statusText = statusText;
  }

  public abstract void setViewModel(@Nullable PermissionSettingViewModel viewModel);
}
