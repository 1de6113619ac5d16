/*
 * Abstract binding for the print-order layout: it holds the included action bar binding and the
 * web view, both passed in by the subclass constructor and final afterward.
 */
package com.pelribex.operateplatform.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPrintOrderBinding extends ViewDataBinding {
  @NonNull
  public final LayoutActionBarBinding actionBar;

  @NonNull
  public final WebView webView;

  public ActivityPrintOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutActionBarBinding actionBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.webView = webView;
  }
}
