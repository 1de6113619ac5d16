/*
 * Concrete binding for the main screen: it maps sixteen views into slots, passes them to the base
 * binding, and keeps three badge visibilities in step with the MainViewModel's ObservableInt
 * fields. setViewModel and changes in those observables set bits in mDirtyFlags. executeBindings
 * then reads the bits, re-registers listeners and updates only the affected badges. Flag 4 forces
 * every badge to refresh, which the constructor triggers through invalidateAll.
 */
package com.pelribex.operateplatform.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelribex.operateplatform.BR;
import com.pelribex.operateplatform.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    /**
     * Views with ids fill slots 4 to 15. Slots 0 to 3 are located through the layout's binding
     * tags instead.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl, 4);
        sViewsWithIds.put(R.id.main_viewpager, 5);
        sViewsWithIds.put(R.id.iv_manage_bus, 6);
        sViewsWithIds.put(R.id.iv_edi, 7);
        sViewsWithIds.put(R.id.ediText, 8);
        sViewsWithIds.put(R.id.ll_message, 9);
        sViewsWithIds.put(R.id.iv_message, 10);
        sViewsWithIds.put(R.id.deviceText, 11);
        sViewsWithIds.put(R.id.iv_unread, 12);
        sViewsWithIds.put(R.id.ll_user, 13);
        sViewsWithIds.put(R.id.iv_user, 14);
        sViewsWithIds.put(R.id.userText, 15);
    }
    /**
     * The root LinearLayout from slot 0, kept so its binding tag can be cleared.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, ids 0 to 2, one per observed badge visibility.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (com.pelribex.operateplatform.widget.NoScrollViewPager) bindings[5]
            , (android.widget.TextView) bindings[15]
            );
        // Clears the binding tags that located these views, so getTag() on them returns null.
        this.msgBadge.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondBadge.setTag(null);
        this.orderBadge.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 4 is set, but every mask used in executeBindings includes 0x10, so the
                // next pass rereads and sets all three badges.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the only variable; any other id is rejected with false.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelribex.operateplatform.page.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelribex.operateplatform.page.main.MainViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 3 is part of 0x19, 0x1a and 0x1c, so a new view model, or null, refreshes all
            // three badges. requestRebind then schedules executeBindings.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the updateRegistration calls in executeBindings: 0 for msg, 1 for
        // second and 2 for order badge visibility.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMsgBadgeVisibility(fieldId);
            case 1 :
                return onChangeViewModelSecondBadgeVisibility(fieldId);
            case 2 :
                return onChangeViewModelOrderBadgeVisibility(fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelMsgBadgeVisibility(int fieldId) {
        // ObservableInt.set notifies with BR._all, which marks flag 0x1; other field ids are
        // ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSecondBadgeVisibility(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelOrderBadgeVisibility(int fieldId) {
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
        // Flags are copied and cleared under the lock. A change arriving during this pass then
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelMsgBadgeVisibilityGet = 0;
        androidx.databinding.ObservableInt viewModelSecondBadgeVisibility = null;
        androidx.databinding.ObservableInt viewModelOrderBadgeVisibility = null;
        int viewModelSecondBadgeVisibilityGet = 0;
        int viewModelOrderBadgeVisibilityGet = 0;
        com.pelribex.operateplatform.page.main.MainViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableInt viewModelMsgBadgeVisibility = null;

        // 0x1f covers all five flags; with none set nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is flags 0, 3 and 4. A msgBadgeVisibility change alone gives 0x1, which passes
            // here but fails 0x1a and 0x1c, so only msgBadge is touched.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read viewModel.msgBadgeVisibility
                    viewModelMsgBadgeVisibility = (viewModel != null) ? viewModel.msgBadgeVisibility : null;
                    // Binds local field 0 to the current observable, dropping the old listener
                    // when the view model or field changed. A null view model or field reads as 0,
                    // which is View.VISIBLE.
                    updateRegistration(0, viewModelMsgBadgeVisibility);
                    // read viewModel.msgBadgeVisibility.get()
                    viewModelMsgBadgeVisibilityGet = (viewModelMsgBadgeVisibility) != null ? viewModelMsgBadgeVisibility.get() : 0;
            }
            // 0x1a is flags 1, 3 and 4.
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewModel.secondBadgeVisibility
                    viewModelSecondBadgeVisibility = (viewModel != null) ? viewModel.secondBadgeVisibility : null;
                    updateRegistration(1, viewModelSecondBadgeVisibility);
                    // read viewModel.secondBadgeVisibility.get()
                    viewModelSecondBadgeVisibilityGet = (viewModelSecondBadgeVisibility) != null ? viewModelSecondBadgeVisibility.get() : 0;
            }
            // 0x1c is flags 2, 3 and 4.
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read viewModel.orderBadgeVisibility
                    viewModelOrderBadgeVisibility = (viewModel != null) ? viewModel.orderBadgeVisibility : null;
                    updateRegistration(2, viewModelOrderBadgeVisibility);
                    // read viewModel.orderBadgeVisibility.get()
                    viewModelOrderBadgeVisibilityGet = (viewModelOrderBadgeVisibility) != null ? viewModelOrderBadgeVisibility.get() : 0;
            }
        }
        // Views are written after all reads, using the same masks, so each badge is set only when
        // its value was read in this pass.
        if ((dirtyFlags & 0x19L) != 0) {

            this.msgBadge.setVisibility(viewModelMsgBadgeVisibilityGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.secondBadge.setVisibility(viewModelSecondBadgeVisibilityGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.orderBadge.setVisibility(viewModelOrderBadgeVisibilityGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.msgBadgeVisibility
        flag 1 (0x2L): viewModel.secondBadgeVisibility
        flag 2 (0x4L): viewModel.orderBadgeVisibility
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
