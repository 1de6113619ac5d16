/*
 * Binds the print-order layout, which has no data variables. mapBindings fills a three-slot array:
 * the root at 0, the included action bar at 1 and the web view at 2. The binding's only data work
 * is tracking and running the included action bar, which it invalidates, checks, gives the
 * lifecycle owner and executes along with itself.
 */
package com.pelribex.operateplatform.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelribex.operateplatform.BR;
import com.pelribex.operateplatform.R;

public class ActivityPrintOrderBindingImpl extends ActivityPrintOrderBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Three slots. The root at slot 0 includes layout_action_bar into slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
    new String[] {"layout_action_bar"},
    new int[] {1},
    new int[] {R.layout.layout_action_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.wv, 2);
  }

  // views
  @NonNull
  public final LinearLayout mboundView0;

  public ActivityPrintOrderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityPrintOrderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field, id 0, matching the single onFieldChange case for the action bar.
    super(bindingComponent, root, 1
        , (com.pelribex.operateplatform.databinding.LayoutActionBarBinding) bindings[1]
        , (android.webkit.WebView) bindings[2]
        );
    setContainedBinding(this.actionBar);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The starting all-ones value becomes just the invalidateAll bit 0x2, so
        // hasPendingBindings stays true until the first executeBindings.
        mDirtyFlags = 0x2L;
    }
    actionBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (actionBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any variable id, but nothing is stored and no rebind is requested.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    actionBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Only local id 0 is known; any other id returns false.
        return onActionBarChanged((com.pelribex.operateplatform.databinding.LayoutActionBarBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onActionBarChanged(com.pelribex.operateplatform.databinding.LayoutActionBarBinding ActionBar, int fieldId) {
    // A whole-object change in the action bar sets bit 0x1 and returns true; any other field id
    // returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // No views here take data, so a pass only clears the flags under the lock and then runs the
    // included action bar.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(actionBar);
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): actionBar
      flag 1 (0x2L): invalidateAll
  flag mapping end*/
}
