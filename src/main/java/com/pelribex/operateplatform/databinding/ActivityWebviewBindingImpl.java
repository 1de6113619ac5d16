/*
 * Implements a binding with nothing to bind: it looks up the web view, then keeps only the
 * dirty-flag bookkeeping that ViewDataBinding expects.
 */
package com.pelribex.operateplatform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelribex.operateplatform.R;

/**
 * Binds the activity_webview layout. It has no variables or observed fields.
 */
public class ActivityWebviewBindingImpl extends ActivityWebviewBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 1 of the bindings array holds the web view. Slot 0 is the root, hence the count of 2
    // passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.wv, 1);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ActivityWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.webkit.WebView) bindings[1]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Marks the binding dirty and asks for a rebind, so a first pass runs even with no
    // expressions.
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
    // Returns true for any id, so an unknown variable is reported as accepted and then ignored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags is all a pass does, which makes hasPendingBindings false afterward.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
