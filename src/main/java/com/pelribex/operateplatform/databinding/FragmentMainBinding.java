/*
 * Declares the fragment_main binding: six view references (a ConstraintLayout, a FrameLayout, an
 * ImageView, a LinearLayout and two TextViews) and a viewModel variable of type
 * MainFragmenViewModel. A subclass assigns the views once in the constructor and also supplies
 * setViewModel. Callers inflate through two static helpers that pass R.layout.fragment_main to
 * DataBindingUtil.
 */
package com.pelribex.operateplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelribex.operateplatform.R;

/**
 * Binding of the fragment_main layout.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivReadAll;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvMain;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Stays null until a model is set.
   */
  @Nullable
  public com.pelribex.operateplatform.page.main.message.MainFragmenViewModel viewModel;

  /**
   * Abstract, so the subclass decides how a new model is stored and applied.
   */
  public abstract void setViewModel(@Nullable com.pelribex.operateplatform.page.main.message.MainFragmenViewModel viewModel);

  /**
   * The subclass passes the views already cast, in the order cl, fl, ivReadAll, ll, tvMain,
   * tvSelectAll.
   */
  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout cl, FrameLayout fl, ImageView ivReadAll, LinearLayout ll, TextView tvMain, TextView tvSelectAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cl = cl;
    this.fl = fl;
    this.ivReadAll = ivReadAll;
    this.ll = ll;
    this.tvMain = tvMain;
    this.tvSelectAll = tvSelectAll;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller places getRoot().
    return DataBindingUtil.inflate(inflater, R.layout.fragment_main, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_main, root, attachToRoot);
  }
}
