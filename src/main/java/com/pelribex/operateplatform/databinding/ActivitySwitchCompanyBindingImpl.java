/*
 * Binds the switch-company layout: a LinearLayout root at slot 0, an included action bar at slot 1
 * and a RecyclerView at slot 2. It accepts a viewModel variable but binds no data to views.
 * Invalidation, pending-work checks, lifecycle and execution are forwarded to the included action
 * bar, whose whole-object changes set bit 0x1.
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
import com.pelribex.operateplatform.page.setting.PermissionSettingViewModel;

public class ActivitySwitchCompanyBindingImpl extends ActivitySwitchCompanyBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Three slots. The root's layout_action_bar include goes to slot 1, and rv_list is placed at
    // slot 2 by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
    new String[] {"layout_action_bar"},
    new int[] {1},
    new int[] {R.layout.layout_action_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_list, 2);
  }

  // views
  @NonNull
  public final LinearLayout mboundView0;

  public ActivitySwitchCompanyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivitySwitchCompanyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field, id 0, which is the action bar, as onFieldChange expects.
    super(bindingComponent, root, 1
        , (com.pelribex.operateplatform.databinding.LayoutActionBarBinding) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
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
        // The invalidateAll bit here is 0x4. The flag map also lists viewModel at 0x2.
        mDirtyFlags = 0x4L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.viewModel returns true. Any other id returns false.
    if (BR.viewModel == variableId) {
      // the view model is accepted but not bound to any view
      PermissionSettingViewModel viewModel = (PermissionSettingViewModel) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The lifecycle owner is passed on to the included action bar as well.
    super.setLifecycleOwner(lifecycleOwner);
    actionBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Only local id 0 is handled; other ids return false.
        return onActionBarChanged((com.pelribex.operateplatform.databinding.LayoutActionBarBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onActionBarChanged(com.pelribex.operateplatform.databinding.LayoutActionBarBinding ActionBar, int fieldId) {
    // Only BR._all marks the action bar bit; other property ids return false.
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
    // Flags are zeroed under the lock, then the included action bar executes its own bindings.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(actionBar);
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): actionBar
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): invalidateAll
  flag mapping end*/
}
