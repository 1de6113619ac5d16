/*
 * Declares the fragment_message binding with the tvScrollToFirst and messageText TextViews, the
 * rvItem RecyclerView and the clEmpty ConstraintLayout, each assigned once by the subclass
 * constructor. The inflate helpers pass R.layout.fragment_message to DataBindingUtil.
 */
package com.pelribex.operateplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelribex.operateplatform.R;

/**
 * Binding of the fragment_message layout.
 */
public abstract class FragmentMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvScrollToFirst;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ConstraintLayout clEmpty;

  /**
   * Takes no model argument, because the class declares only view references and no variables.
   */
  protected FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvScrollToFirst, RecyclerView rvItem, TextView messageText, ConstraintLayout clEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvScrollToFirst = tvScrollToFirst;
    this.rvItem = rvItem;
    this.messageText = messageText;
    this.clEmpty = clEmpty;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the binding for a detached tree; the caller adds getRoot() to a container.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_message, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_message, root, attachToRoot);
  }
}
