/*
 * Exposes the main screen layout's views as final fields, together with its MainViewModel
 * variable. The inflate methods go through DataBindingUtil, which creates the concrete binding for
 * the layout and fills these fields through the constructor. A subclass supplies setViewModel.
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
import com.pelribex.operateplatform.widget.NoScrollViewPager;

import com.pelribex.operateplatform.R;

/**
 * Binding of the activity_main layout.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceText;

  @NonNull
  public final TextView ediText;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivEdi;

  @NonNull
  public final ImageView ivManageBus;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivUnread;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final LinearLayout msgBadge;

  @NonNull
  public final LinearLayout orderBadge;

  @NonNull
  public final LinearLayout secondBadge;

  @NonNull
  public final ConstraintLayout llMessage;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final NoScrollViewPager mainViewpager;

  @NonNull
  public final TextView userText;

  /**
   * Marked nullable, so readers must allow for the layout being bound without a view model.
   */
  @Nullable
  public com.pelribex.operateplatform.page.main.MainViewModel viewModel;

  public abstract void setViewModel(@Nullable com.pelribex.operateplatform.page.main.MainViewModel viewModel);

  /**
   * The views must arrive in this exact order. Several share a type, such as the TextViews,
   * ImageViews and LinearLayouts, so a swap would still compile but wire the wrong view.
   * _localFieldCount goes straight to ViewDataBinding as the number of observed fields.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView deviceText, TextView ediText, FrameLayout fl, ImageView ivEdi, ImageView ivManageBus, ImageView ivMessage, ImageView ivUnread, ImageView ivUser, LinearLayout msgBadge, LinearLayout orderBadge, LinearLayout secondBadge, ConstraintLayout llMessage, LinearLayout llUser, NoScrollViewPager mainViewpager, TextView userText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceText = deviceText;
    this.ediText = ediText;
    this.fl = fl;
    this.ivEdi = ivEdi;
    this.ivManageBus = ivManageBus;
    this.ivMessage = ivMessage;
    this.ivUnread = ivUnread;
    this.ivUser = ivUser;
    this.msgBadge = msgBadge;
    this.orderBadge = orderBadge;
    this.secondBadge = secondBadge;
    this.llMessage = llMessage;
    this.llUser = llUser;
    this.mainViewpager = mainViewpager;
    this.userText = userText;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout parameters are not resolved against a container, and the
    // view stays unattached.
    return DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the view is added to root. With false, root only shapes the layout
    // parameters.
    return DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot);
  }
}
