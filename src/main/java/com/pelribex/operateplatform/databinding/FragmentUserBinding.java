/*
 * Declares the view fields and inflate entry points for the user page binding.
 * DataBindingUtil.inflate returns the concrete subclass, whose constructor fills the seven view
 * fields. Its setViewModel stores the model in viewModel and triggers a rebind.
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
import android.widget.TextView;

import com.pelribex.operateplatform.R;

/**
 * Binding of the fragment_user layout.
 */
public abstract class FragmentUserBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSetting;

  @NonNull
  public final TextView btnFeedback;

  @NonNull
  public final TextView btnSwitchCompany;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvGroup;

  /**
   * Read on each rebind; while it is null, the phone, version and group texts are all set to null.
   */
  @Nullable
  public com.pelribex.operateplatform.page.user.UserViewModel viewModel;

  public abstract void setViewModel(@Nullable com.pelribex.operateplatform.page.user.UserViewModel viewModel);

  /**
   * The subclass passes the views in layout slot order; _localFieldCount tells the base how many
   * observable fields it may watch.
   */
  protected FragmentUserBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnSetting, TextView btnFeedback, TextView btnSwitchCompany, Button btnLogout, TextView tvPhone, TextView tvVersion, TextView tvGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSetting = btnSetting;
    this.btnFeedback = btnFeedback;
    this.btnSwitchCompany = btnSwitchCompany;
    this.btnLogout = btnLogout;
    this.tvPhone = tvPhone;
    this.tvVersion = tvVersion;
    this.tvGroup = tvGroup;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters on the root in the XML are ignored until the root is
    // attached elsewhere.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_user, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root and root's layout parameters
    // apply.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_user, root, attachToRoot);
  }
}
