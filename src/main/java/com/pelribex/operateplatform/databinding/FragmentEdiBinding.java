/*
 * Declares the fragment_edi binding, which gives direct access to a PullToRefreshLayout, a
 * WebView, a plain View, a ConstraintLayout and a Button. The fields are final and
 * FragmentEdiBindingImpl assigns them once, in slot order. The inflate helpers load
 * R.layout.fragment_edi through DataBindingUtil.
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
import android.webkit.WebView;
import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import com.pelribex.operateplatform.R;

/**
 * Binding of the fragment_edi layout.
 */
public abstract class FragmentEdiBinding extends ViewDataBinding {
  @NonNull
  public final PullToRefreshLayout pullRefresh;

  @NonNull
  public final WebView webview;

  /**
   * Typed as plain View, so any widget class can sit at view_bg without breaking the cast.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final Button okButton;

  /**
   * The parameter order must stay pullRefresh, webview, viewBg, clLoading, okButton to match slots
   * 1 to 5 in the implementation.
   */
  protected FragmentEdiBinding(Object _bindingComponent, View _root, int _localFieldCount, PullToRefreshLayout pullRefresh, WebView webview, View viewBg, ConstraintLayout clLoading, Button okButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pullRefresh = pullRefresh;
    this.webview = webview;
    this.viewBg = viewBg;
    this.clLoading = clLoading;
    this.okButton = okButton;
  }

  @NonNull
  public static FragmentEdiBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_edi, null, false);
  }

  @NonNull
  public static FragmentEdiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params for the inflated root.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_edi, root, attachToRoot);
  }
}
