/*
 * Keeps two text views in step with two observable strings on the view model and drives an
 * included action-bar binding. mDirtyFlags holds one bit per change source, and each bit is set
 * under the object lock. Setters and field-change callbacks set bits and request a rebind.
 * executeBindings then takes the flags, reads only the observables whose bits matter, re-registers
 * listeners on them and writes the texts. The included action bar is invalidated, checked for
 * pending work, given the lifecycle owner and executed alongside this binding.
 */
package com.pelribex.operateplatform.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.pelribex.operateplatform.BR;

/**
 * Binds the permission-setting layout: the view model's sleepTip text goes into tvSleepTip and its
 * autoStartTip text goes into mboundView1. The included action bar is rebound with it.
 */
public class ActivityPermissionSettingBindingImpl extends ActivityPermissionSettingBinding  {

    /**
     * Nine binding slots in all. The root at slot 0 includes layout_action_bar, and its binding
     * lands in slot 3.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_action_bar"},
            new int[] {3},
            new int[] {com.pelribex.operateplatform.R.layout.layout_action_bar});
        // Views found by id are placed in slots 4 to 8 of the array that mapBindings fills. Slots
        // 1 and 2 are the data-bound text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pelribex.operateplatform.R.id.btn_battery, 4);
        sViewsWithIds.put(com.pelribex.operateplatform.R.id.btn_background, 5);
        sViewsWithIds.put(com.pelribex.operateplatform.R.id.tv_notification_title, 6);
        sViewsWithIds.put(com.pelribex.operateplatform.R.id.btn_notification, 7);
        sViewsWithIds.put(com.pelribex.operateplatform.R.id.tv_show_more, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;

    /**
     * mapBindings walks the inflated tree once and returns a nine-element array laid out by
     * sIncludes and sViewsWithIds.
     */
    public ActivityPermissionSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityPermissionSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 gives ids 0 to 2, which match the cases in onFieldChange. Each
        // cast takes its view from the fixed slot: buttons from 5, 4 and 7, tvSleepTip from 2, the
        // other texts from 6 and 8.
        super(bindingComponent, root, 3
            , (com.pelribex.operateplatform.databinding.LayoutActionBarBinding) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        // Registers the included action bar as a child of this binding.
        setContainedBinding(this.actionBar);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clears the tags the layout placed on bound views, after the views have been pulled out.
        this.mboundView1.setTag(null);
        this.tvSleepTip.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the invalidateAll bit and schedules the first
        // full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR. 0x10 is inside every mask in executeBindings, so one
                // bit is enough to refresh both texts.
                mDirtyFlags = 0x10L;
        }
        // The included binding is invalidated as well, so it also rebinds fully.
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
        // Work queued only in the action bar still counts as pending for this binding.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is handled. Any other id leaves state untouched and returns false,
        // telling the caller the variable was not consumed.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelribex.operateplatform.page.setting.PermissionSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelribex.operateplatform.page.setting.PermissionSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is inside both the 0x19 and 0x1c masks, so the next pass re-reads sleepTip
            // and autoStartTip from the new model, even when it is null.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding that its viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so both follow one lifecycle.
        actionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the updateRegistration calls in executeBindings: 0 is sleepTip and 2 is
        // autoStartTip. Id 1 is the action bar. Any unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onActionBarChanged((com.pelribex.operateplatform.databinding.LayoutActionBarBinding) object, fieldId);
            case 2 :
                return onSubtitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelObservableSleepTip, int fieldId) {
        // Only a whole-object notification (BR._all) marks bit 0x1 and returns true. Any other
        // property id changes nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onActionBarChanged(com.pelribex.operateplatform.databinding.LayoutActionBarBinding ActionBar, int fieldId) {
        // Sets bit 0x2. executeBindings never tests that bit; the action bar is run through
        // executeBindingsOn at the end either way.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSubtitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelObservableAutoStartTip, int fieldId) {
        // Marks bit 0x4, which affects only mboundView1 through the 0x1c mask.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a change that arrives mid-pass sets
            // new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSleepTipGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelObservableSleepTip = null;
        java.lang.String viewModelAutoStartTipGet = null;
        com.pelribex.operateplatform.page.setting.PermissionSettingViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelObservableAutoStartTip = null;

        // 0x1d is 0x10 | 0x8 | 0x4 | 0x1. A pass where only the actionBar bit 0x2 is set reads no
        // view model data.
        if ((dirtyFlags & 0x1dL) != 0) {


            // 0x19 is invalidateAll, viewModel and sleepTip. For example, flags 0x4 give 0x4 &
            // 0x19 = 0, so sleepTip is not re-read.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sleepTip
                        viewModelObservableSleepTip = viewModel.sleepTip;
                    }
                    // Ties the current sleepTip observable to local id 0, so its changes reach
                    // onTitleChanged.
                    updateRegistration(0, viewModelObservableSleepTip);


                    // With a null model or a null field the string stays null, and setText
                    // receives null.
                    if (viewModelObservableSleepTip != null) {
                        // read viewModel.sleepTip.get()
                        viewModelSleepTipGet = viewModelObservableSleepTip.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.autoStartTip
                        viewModelObservableAutoStartTip = viewModel.autoStartTip;
                    }
                    // Ties the autoStartTip observable to local id 2, so its changes reach
                    // onSubtitleChanged.
                    updateRegistration(2, viewModelObservableAutoStartTip);


                    if (viewModelObservableAutoStartTip != null) {
                        // read viewModel.autoStartTip.get()
                        viewModelAutoStartTipGet = viewModelObservableAutoStartTip.get();
                    }
            }
        }
        // Worked example: only autoStartTip changed, so flags are 0x4. 0x4 & 0x1c is nonzero and
        // 0x4 & 0x19 is 0, so only mboundView1 is rewritten.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelAutoStartTipGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSleepTip, viewModelSleepTipGet);
        }
        // Runs the included action bar's own pending bindings after this layout's texts are set.
        executeBindingsOn(actionBar);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.sleepTip
        flag 1 (0x2L): actionBar
        flag 2 (0x4L): viewModel.autoStartTip
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
