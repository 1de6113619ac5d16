/*
 * Connects the dialog_auth layout's six views to the fields of DialogAuthBinding and keeps the
 * binding's pending-work state. The public constructor walks the inflated tree with mapBindings,
 * using sViewsWithIds to give each view id a fixed array slot. The private constructor casts those
 * slots into the superclass fields, then tags the root and calls invalidateAll. Nothing is
 * observed, so executeBindings only clears the dirty flags.
 */
package com.pelribex.operateplatform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelribex.operateplatform.R;

/**
 * Binds the dialog_auth layout. It has no variables or observed fields.
 */
public class DialogAuthBindingImpl extends DialogAuthBinding {
  /**
   * Maps view ids to binding slots. Slot 0 is the root, so ids start at 1, and the private
   * constructor casts slot n to the type expected at that position.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_image, 1);
    sViewsWithIds.put(R.id.auth_view, 2);
    sViewsWithIds.put(R.id.tv_error, 3);
    sViewsWithIds.put(R.id.seek_bar, 4);
    sViewsWithIds.put(R.id.slider, 5);
    sViewsWithIds.put(R.id.refresh_image, 6);
  }

  /**
   * Every bit is set until invalidateAll narrows it to 0x1; any nonzero value makes
   * hasPendingBindings report true.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DialogAuthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is one more than the highest slot, 6, so the array holds the root plus the six mapped
    // views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private DialogAuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (com.pelribex.operateplatform.widget.ImageAuthView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.SeekBar) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[6]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings, which then clears the flag set just above.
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
