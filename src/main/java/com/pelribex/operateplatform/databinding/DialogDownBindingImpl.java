/*
 * Keeps the dialog_down progress TextView showing the text held in the view model's progress
 * field. setViewModel stores the model, sets dirty bit 0x2 and requests a rebind. executeBindings
 * then registers the model's ObservableField as local field 0 and copies its value into the view.
 * Later changes to that field reach onFieldChange, which sets bit 0x1 so the text is refreshed on
 * the next pass.
 */
package com.pelribex.operateplatform.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelribex.operateplatform.BR;
import com.pelribex.operateplatform.page.down.DownViewModel;

/**
 * Binds the dialog_down layout: the progress text follows viewModel.progressText (local field 0).
 */
public class DialogDownBindingImpl extends DialogDownBinding {
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DialogDownBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // No id map is passed, so mapBindings finds progressText by the binding tag on the view and
    // places it in slot 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
  }

  private DialogDownBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (android.widget.TextView) bindings[1]);
    ((View) bindings[0]).setTag(null);
    // Clears that tag once the view has been captured.
    progressText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 stands for the progress field and 0x2 for viewModel, so 0x3 marks both.
      mDirtyFlags = 0x3L;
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
    if (BR.viewModel == variableId) {
      setViewModel((DownViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable DownViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // OR keeps any field-change bit that is already pending.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A plain set on the ObservableField notifies with BR._all. Any other field id returns false,
    // so it causes no rebind.
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // The flags are cleared first and everything is recomputed whichever bit was set.
    DownViewModel viewModel = this.viewModel;
    ObservableField<String> progress = viewModel == null ? null : viewModel.getProgressText();
    // Moves the listener from any earlier field to this one, or drops it when progress is null,
    // for example after setViewModel(null).
    updateRegistration(0, progress);
    // A null model or field shows no text instead of throwing.
    TextViewBindingAdapter.setText(progressText, progress == null ? null : progress.get());
  }
}
