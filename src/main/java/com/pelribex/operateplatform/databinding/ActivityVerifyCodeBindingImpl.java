/*
 * Implements the verify-code screen's binding: it keeps the view model, watches its formatted
 * phone field, and writes that text into the title. Setting the view model, or a change in the
 * watched field, sets a bit in mDirtyFlags and asks for a rebind. executeBindings then clears the
 * flags, re-registers the field, and pushes its current value.
 */
package com.pelribex.operateplatform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelribex.operateplatform.R;

/**
 * Binds the activity_verify_code layout.
 */
public class ActivityVerifyCodeBindingImpl extends ActivityVerifyCodeBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps view ids to slots in the bindings array. Slot 0 is the root, so mapBindings is sized 6
    // for five views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.action_tip_text, 1);
    sViewsWithIds.put(R.id.action_title_text, 2);
    sViewsWithIds.put(R.id.title_text, 3);
    sViewsWithIds.put(R.id.subtitle_text, 4);
    sViewsWithIds.put(R.id.code_view, 5);
  }

  /**
   * Any nonzero value means a pass is pending. 0x1 marks the watched field and 0x2 a new view
   * model.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityVerifyCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ActivityVerifyCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (com.pelribex.operateplatform.widget.VerificationCodeView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the viewModel id is accepted. Any other id returns false, telling the caller the
    // variable does not belong to this layout.
    if (com.pelribex.operateplatform.BR.viewModel == variableId) {
      setViewModel((com.pelribex.operateplatform.page.verifycode.VerifyCodeViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.pelribex.operateplatform.page.verifycode.VerifyCodeViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(com.pelribex.operateplatform.BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // ObservableField.set reports property 0, which is _all. So a set on local field 0, the phone,
    // marks the binding dirty, and other changes are ignored.
    if (localFieldId == 0 && fieldId == com.pelribex.operateplatform.BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /** The title names the phone the code went to (viewModel.formattedPhone, local field 0). */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Every pass redoes the whole binding, whichever bits were set.
    androidx.databinding.ObservableField<String> phone = mViewModel == null ? null : mViewModel.getFormattedPhone();
    // Registering on each pass moves the observation to the current view model's field, or drops
    // it when there is none. An old view model then no longer triggers rebinds.
    updateRegistration(0, phone);
    // A missing view model or field sets the title to null, which shows as empty text.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, phone == null ? null : phone.get());
  }
}
