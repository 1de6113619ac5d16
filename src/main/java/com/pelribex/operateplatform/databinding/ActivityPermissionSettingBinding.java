/*
 * Abstract data binding for the permission settings screen. It exposes the included action bar
 * binding, the btnBackground, btnBattery and btnNotification buttons, and the sleep tip,
 * notification title and show-more texts. It also holds the PermissionSettingViewModel variable.
 */
package com.pelribex.operateplatform.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelribex.operateplatform.page.setting.PermissionSettingViewModel;

public abstract class ActivityPermissionSettingBinding extends ViewDataBinding {
  @NonNull
  public final LayoutActionBarBinding actionBar;

  @NonNull
  public final Button btnBackground;

  @NonNull
  public final Button btnBattery;

  @NonNull
  public final Button btnNotification;

  @NonNull
  public final TextView tvSleepTip;

  @NonNull
  public final TextView tvNotificationTitle;

  @NonNull
  public final TextView tvShowMore;

  @Bindable
  public PermissionSettingViewModel mViewModel;

  /**
   * All seven views are stored as passed, with none dropped, unlike the leading, login and message
   * login bindings.
   */
  public ActivityPermissionSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutActionBarBinding actionBar, Button btnBackground,
      Button btnBattery, Button btnNotification, TextView tvSleepTip, TextView tvNotificationTitle,
      TextView tvShowMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnBackground = btnBackground;
    this.btnBattery = btnBattery;
    this.btnNotification = btnNotification;
    this.tvSleepTip = tvSleepTip;
    this.tvNotificationTitle = tvNotificationTitle;
    this.tvShowMore = tvShowMore;
  }

  /**
   * Left to a concrete subclass, which decides how the variable is stored and rebound; null is
   * allowed.
   */
  public abstract void setViewModel(@Nullable PermissionSettingViewModel viewModel);
}
