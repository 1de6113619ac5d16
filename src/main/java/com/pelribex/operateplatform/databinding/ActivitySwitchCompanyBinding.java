/*
 * Abstract binding for the switch-company layout: it holds the included action bar binding and the
 * RecyclerView list, both set once by the subclass constructor.
 */
package com.pelribex.operateplatform.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivitySwitchCompanyBinding extends ViewDataBinding {
  @NonNull
  public final LayoutActionBarBinding actionBar;

  @NonNull
  public final RecyclerView listView;

  public ActivitySwitchCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutActionBarBinding actionBar, RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.listView = listView;
  }
}
