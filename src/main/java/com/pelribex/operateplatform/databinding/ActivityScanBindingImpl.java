/*
 * Binds the scan layout, which has no data variables. mapBindings fills three slots: the
 * constraint-layout root at 0, the included action bar at 1 and the ZBarView at 2. The dirty flags
 * track only invalidation and action bar changes. Rebinding, pending-work checks and the lifecycle
 * owner are all forwarded to the included action bar.
 */
package com.pelribex.operateplatform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelribex.operateplatform.BR;
import com.pelribex.operateplatform.R;

public class ActivityScanBindingImpl extends ActivityScanBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 1 gets the binding for the layout_action_bar include inside the root at slot 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
    new String[] {"layout_action_bar"},
    new int[] {1},
    new int[] {R.layout.layout_action_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.zbarview, 2);
  }

  // views
  @NonNull
  public final ConstraintLayout mboundView0;

  public ActivityScanBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityScanBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field, so onFieldChange only ever sees id 0 for the action bar.
    super(bindingComponent, root, 1
        , (com.pelribex.operateplatform.databinding.LayoutActionBarBinding) bindings[1]
        , (cn.bingoogolapple.qrcode.zbar.ZBarView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the included action bar as a child binding, after the root tag has been cleared.
    setContainedBinding(this.actionBar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Resets the flags to the invalidateAll bit alone and invalidates the included binding
        // too.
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
    boolean variableSet = true;
      // Every variable id is reported as set, though nothing is stored.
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
        return onActionBarChanged((com.pelribex.operateplatform.databinding.LayoutActionBarBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onActionBarChanged(com.pelribex.operateplatform.databinding.LayoutActionBarBinding ActionBar, int fieldId) {
    // A whole-object action bar change sets bit 0x1 and returns true. Any other property id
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
    synchronized(this) {
      // The scan views take no bound data, so the pass just clears the flags and runs the action
      // bar's bindings.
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
