/*
 * Exposes the dialog_auth layout's views as final fields, with no variables to bind.
 * DataBindingUtil creates the concrete binding in the inflate methods and hands the views to the
 * constructor in its declared order.
 */
package com.pelribex.operateplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.pelribex.operateplatform.widget.ImageAuthView;

import com.pelribex.operateplatform.R;

/**
 * Binding of the dialog_auth layout.
 */
public abstract class DialogAuthBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageAuthView authView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView slider;

  @NonNull
  public final ImageView refreshImage;

  /**
   * The argument order must match the order the concrete binding passes its views. The three
   * ImageViews share a type, so swapping two would compile yet bind, say, the close image as the
   * slider.
   */
  protected DialogAuthBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeImage, ImageAuthView authView, TextView tvError, SeekBar seekBar, ImageView slider, ImageView refreshImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.authView = authView;
    this.tvError = tvError;
    this.seekBar = seekBar;
    this.slider = slider;
    this.refreshImage = refreshImage;
  }

  @NonNull
  public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the dialog's root view comes back unattached and its layout parameters
    // unresolved.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_auth, null, false);
  }

  @NonNull
  public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Give root with attachToRoot false to keep the root's layout parameters without attaching the
    // view.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_auth, root, attachToRoot);
  }
}
