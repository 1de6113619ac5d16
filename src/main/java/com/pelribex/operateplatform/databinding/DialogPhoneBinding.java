/*
 * Declares the dialog_phone binding: cancel and commit TextViews and a WheelView, each set once by
 * the implementing constructor. Inflate helpers pass R.layout.dialog_phone to DataBindingUtil.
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
import com.contrarywind.view.WheelView;

import com.pelribex.operateplatform.R;

/**
 * Binding of the dialog_phone layout.
 */
public abstract class DialogPhoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView commitText;

  /**
   * Typed as the library WheelView, so the layout's options_wheel element must be that class or
   * the cast in DialogPhoneBindingImpl fails.
   */
  @NonNull
  public final WheelView optionsWheel;

  /**
   * The view arguments follow slot order 1 to 3 from the implementation's id map.
   */
  protected DialogPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancelText, TextView commitText, WheelView optionsWheel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelText = cancelText;
    this.commitText = commitText;
    this.optionsWheel = optionsWheel;
  }

  @NonNull
  public static DialogPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_phone, null, false);
  }

  @NonNull
  public static DialogPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_phone, root, attachToRoot);
  }
}
