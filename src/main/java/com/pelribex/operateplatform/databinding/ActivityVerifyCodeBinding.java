/*
 * Abstract binding for the verify-code layout. It keeps the title and subtitle text views and the
 * custom VerificationCodeView as final fields, plus a bindable VerifyCodeViewModel reference. A
 * subclass implements setViewModel to supply that reference.
 */
package com.pelribex.operateplatform.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelribex.operateplatform.page.verifycode.VerifyCodeViewModel;
import com.pelribex.operateplatform.widget.VerificationCodeView;

public abstract class ActivityVerifyCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final VerificationCodeView codeView;

  /**
   * The bindable model field here is named mViewModel. The abstract setter below takes a nullable
   * model.
   */
  @Bindable
  public VerifyCodeViewModel mViewModel;

  /**
   * The title, subtitle and code view are stored from the matching arguments and cannot change
   * afterward.
   */
  public ActivityVerifyCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionTipText, TextView actionTitleText, TextView titleText, TextView subtitleText,
      VerificationCodeView codeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.codeView = codeView;
  }

  public abstract void setViewModel(@Nullable VerifyCodeViewModel viewModel);
}
