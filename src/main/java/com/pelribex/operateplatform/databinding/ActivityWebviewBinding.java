/*
 * Exposes its layout's web view as a final field. The inflate methods let DataBindingUtil create
 * the concrete binding for that layout.
 */
package com.pelribex.operateplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.webkit.WebView;

import com.pelribex.operateplatform.R;

/**
 * Binding of the activity_webview layout.
 */
public abstract class ActivityWebviewBinding extends ViewDataBinding {
  @NonNull
  public final WebView wv;

  /**
   * _localFieldCount passes through to ViewDataBinding; the shown subclass passes 0 because
   * nothing is observed.
   */
  protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount, WebView wv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wv = wv;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the view comes back unattached.
    return DataBindingUtil.inflate(inflater, R.layout.activity_webview, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_webview, root, attachToRoot);
  }
}
