/*
 * Wires dialog_login_out's three views into DialogLoginOutBinding and keeps the dirty flag for the
 * rebind cycle. The public constructor maps views into four slots using sViewsWithIds. The private
 * constructor casts them into the superclass fields, tags the root and calls invalidateAll, which
 * sets the flag and schedules executeBindings to clear it.
 */
package com.pelribex.operateplatform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelribex.operateplatform.R;

/**
 * Binds the dialog_login_out layout. It has no variables or observed fields.
 */
public class DialogLoginOutBindingImpl extends DialogLoginOutBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Here cancel_button is slot 2 and confirm_button is slot 3, the reverse of the confirm-cancel
    // dialog. The casts in the private constructor rely on this order.
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.cancel_button, 2);
    sViewsWithIds.put(R.id.confirm_button, 3);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public DialogLoginOutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private DialogLoginOutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.Button) bindings[2], (android.widget.Button) bindings[3]);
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
    // Accepts any variable, drops it and returns true.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
