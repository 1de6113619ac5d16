/*
 * Implements the company row binding without expressions: it finds the three views by id and keeps
 * dirty flags only as ViewDataBinding requires.
 */
package com.pelribex.operateplatform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelribex.operateplatform.R;

/**
 * Binds the adapter_company layout. It has no variables or observed fields.
 */
public class AdapterCompanyBindingImpl extends AdapterCompanyBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The ids map to slots 1 to 3 of the bindings array. Slot 0 is the root, so mapBindings is
    // told 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_name, 1);
    sViewsWithIds.put(R.id.iv_check, 2);
    sViewsWithIds.put(R.id.divider, 3);
  }

  /**
   * Any nonzero value means a pass is pending. invalidateAll narrows it to 0x1 and executeBindings
   * clears it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AdapterCompanyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private AdapterCompanyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: nothing here is observed, so onFieldChange always returns false.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[2], (android.view.View) bindings[3]);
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
    // Accepts any id as handled, though it stores nothing.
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
