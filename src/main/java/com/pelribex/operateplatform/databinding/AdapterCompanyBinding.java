/*
 * Exposes the views of one adapter_company row. Having no variables, it offers only those views
 * and the two inflate methods.
 */
package com.pelribex.operateplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelribex.operateplatform.R;

/**
 * Binding of the adapter_company layout.
 */
public abstract class AdapterCompanyBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivCheck;

  /**
   * Typed as a plain View, so only generic View calls apply to it.
   */
  @NonNull
  public final View divider;

  protected AdapterCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName, ImageView ivCheck, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.ivCheck = ivCheck;
    this.divider = divider;
  }

  @NonNull
  public static AdapterCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, the row's root layout parameters are dropped, which matters inside
    // a list. The three-argument form below passes the parent.
    return DataBindingUtil.inflate(inflater, R.layout.adapter_company, null, false);
  }

  @NonNull
  public static AdapterCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing the list's parent with attachToRoot false keeps the row's own layout parameters and
    // leaves attaching to the list.
    return DataBindingUtil.inflate(inflater, R.layout.adapter_company, root, attachToRoot);
  }
}
