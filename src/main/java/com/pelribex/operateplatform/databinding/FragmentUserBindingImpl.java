/*
 * Keeps three user page texts in step with UserViewModel. Either setViewModel or a change in one
 * of the model's observable fields sets a dirty bit and requests a rebind. executeBindings then
 * reads all three fields, re-registers them and writes their values. Bits 0 to 2 stand for the
 * fields and bit 3 for the model. All bits are cleared together, so any one bit leads to a full
 * refresh of all three texts.
 */
package com.pelribex.operateplatform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelribex.operateplatform.BR;
import com.pelribex.operateplatform.R;
import com.pelribex.operateplatform.page.user.UserViewModel;

/**
 * Binds the fragment_user layout: the phone, version and group texts follow the view model's
 * observable fields (local fields 0 to 2).
 */
public class FragmentUserBindingImpl extends FragmentUserBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The buttons get slots 4 to 7. The texts in slots 1 to 3 carry expressions, so mapBindings
    // finds them by their binding tags instead.
    sViewsWithIds.put(R.id.btn_setting, 4);
    sViewsWithIds.put(R.id.btn_feedback, 5);
    sViewsWithIds.put(R.id.btn_switch_company, 6);
    sViewsWithIds.put(R.id.btn_logout, 7);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private FragmentUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3, (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5],
        (android.widget.TextView) bindings[6], (android.widget.Button) bindings[7],
        (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2],
        (android.widget.TextView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    // Clears the binding tags on the expression views once they have been mapped.
    tvPhone.setTag(null);
    tvVersion.setTag(null);
    tvGroup.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0xf sets all four bits: the three fields and the model.
      mDirtyFlags = 0xfL;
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
      setViewModel((UserViewModel) variable);
      return true;
    }
    // Unknown variable ids are reported as not set.
    return false;
  }

  @Override
  public void setViewModel(@Nullable UserViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // ObservableField.set notifies with BR._all, so any other property id, or a slot outside 0 to
    // 2, is not handled here.
    if (fieldId != BR._all || localFieldId < 0 || localFieldId > 2) {
      return false;
    }
    synchronized (this) {
      // Example: a new version name arrives on field 1, so 1L << 1 sets bit 0x2, and returning
      // true lets the base request a rebind.
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    UserViewModel viewModel = this.viewModel;
    ObservableField<String> phone = viewModel == null ? null : viewModel.getFormattedPhone();
    ObservableField<String> version = viewModel == null ? null : viewModel.getVersionName();
    ObservableField<String> group = viewModel == null ? null : viewModel.getGroupName();
    // Moves each slot's change listener to the current field and drops the listener on a replaced
    // model's field; a null field leaves the slot unwatched.
    updateRegistration(0, phone);
    updateRegistration(1, version);
    updateRegistration(2, group);
    TextViewBindingAdapter.setText(tvPhone, phone == null ? null : phone.get());
    TextViewBindingAdapter.setText(tvVersion, version == null ? null : version.get());
    TextViewBindingAdapter.setText(tvGroup, group == null ? null : group.get());
  }
}
