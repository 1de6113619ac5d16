/*
 * Declares the web page binding: a pull-to-refresh container and a WebView, set once by the
 * concrete subclass from layout slots. The inflate helpers go through DataBindingUtil, so the
 * subclass is what gets created.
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
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import com.pelribex.operateplatform.R;

/**
 * Binding of the fragment_web layout.
 */
public abstract class FragmentWebBinding extends ViewDataBinding {
  @NonNull
  public final PullToRefreshLayout pullRefresh;

  @NonNull
  public final WebView webview;

  /**
   * Both views come from the subclass in slot order 1 and 2; slot 0 is the root.
   */
  protected FragmentWebBinding(Object _bindingComponent, View _root, int _localFieldCount, PullToRefreshLayout pullRefresh, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pullRefresh = pullRefresh;
    this.webview = webview;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the returned root itself.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_web, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_web, root, attachToRoot);
  }
}
