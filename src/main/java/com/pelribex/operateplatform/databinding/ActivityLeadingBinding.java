/*
 * Abstract data binding for the leading screen layout, exposing a change area, root layout, list,
 * phone text and the included action bar binding. It declares no view-model variable.
 */
package com.pelribex.operateplatform.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityLeadingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clChange;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutActionBarBinding actionBar;

  @NonNull
  public final TextView tvPhone;

  /**
   * imageView3 and textView are accepted but not kept, so callers cannot reach those views through
   * this binding. The other views are stored as passed.
   */
  public ActivityLeadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clChange, LinearLayout rootLayout, ImageView imageView3,
      RecyclerView recyclerView, TextView textView, LayoutActionBarBinding actionBar,
      TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clChange = clChange;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.actionBar = actionBar;
    this.tvPhone = tvPhone;
  }
}
