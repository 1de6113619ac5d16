/*
 * Declares the dialog_login_out binding with a title TextView and cancel and confirm Buttons, each
 * assigned once in the constructor. The inflate helpers load R.layout.dialog_login_out through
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
import android.widget.Button;
import android.widget.TextView;

import com.pelribex.operateplatform.R;

/**
 * Binding of the dialog_login_out layout.
 */
public abstract class DialogLoginOutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  /**
   * The argument order is title, cancel, confirm. The implementation passes bindings[1], [2] and
   * [3] in that order, matching its id map.
   */
  protected DialogLoginOutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, Button cancelButton, Button confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public static DialogLoginOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a tree with no parent, so placing binding.getRoot() is left to the caller.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_login_out, null, false);
  }

  @NonNull
  public static DialogLoginOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_login_out, root, attachToRoot);
  }
}
