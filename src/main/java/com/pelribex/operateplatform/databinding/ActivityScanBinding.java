/*
 * Abstract binding for the scan layout: it holds the included action bar binding and the ZBarView
 * scanner view, both final and set by the subclass constructor.
 */
package com.pelribex.operateplatform.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

public abstract class ActivityScanBinding extends ViewDataBinding {
  @NonNull
  public final LayoutActionBarBinding actionBar;

  @NonNull
  public final ZBarView zbarview;

  public ActivityScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutActionBarBinding actionBar, ZBarView zbarview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.zbarview = zbarview;
  }
}
