/*
 * Abstract data binding for the feedback screen. It exposes the submit button, the feedback text
 * input and the included action bar's binding, and holds the FeedBackViewModel that a concrete
 * subclass stores through setViewModel.
 */
package com.pelribex.operateplatform.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelribex.operateplatform.page.feedback.FeedBackViewModel;

public abstract class ActivityFeedBackBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText feedbackInput;

  @NonNull
  public final LayoutActionBarBinding actionBar;

  @Bindable
  public FeedBackViewModel mViewModel;

  /**
   * Each view is stored as passed. The binding component, root and count of observed local fields
   * go to ViewDataBinding.
   */
  public ActivityFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, EditText feedbackInput, LayoutActionBarBinding actionBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.feedbackInput = feedbackInput;
    this.actionBar = actionBar;
  }

  public abstract void setViewModel(@Nullable FeedBackViewModel viewModel);
}
