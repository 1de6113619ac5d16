/*
 * Binds a registration layout to a RegisterViewModel: a phone EditText with two-way text, a clear
 * image and a register button. setViewModel, invalidateAll and onFieldChange each OR a bit into
 * dirtyFlags and ask for a rebind. executeBindings then takes and clears those bits under the
 * lock, reads the view model's observable fields, and writes only the views whose masks match. The
 * click listeners are created once, cached in fields and pointed at the current view model on each
 * rebind that replaces it.
 */
package com.pelribex.operateplatform.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.register.PhoneWatcher
import com.pelribex.operateplatform.BR
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.page.register.RegisterViewModel

/**
 * The base class is given 2 as the number of observer slots, matching slots 0 and 1 used with
 * updateRegistration below; the remaining views come from fixed indexes of the bindings array.
 */
class ActivityRegisterBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<out Any?>) : ActivityRegisterBinding(bindingComponent, root, 2, bindings[3] as Button, bindings[1] as EditText, bindings[4] as ImageView) {

    /**
     * The bits are 0x1 for agreed changed, 0x2 for phoneNum changed, 0x4 for view model replaced
     * and 0x8 for full invalidation. The -1 start value is replaced by 0x8 when init calls
     * invalidateAll.
     */
    var dirtyFlags = -1L

    val rootLayout : RelativeLayout
    val clearImage : ImageView

    /**
     * This is the reverse half of the two-way text binding. Each edit copies the EditText's text
     * into phoneNum, and edits are dropped while viewModel is null.
     */
    var inputEditandroidTextAttrChanged = object : InverseBindingListener {
        override fun onChange() {
            val value = TextViewBindingAdapter.getTextString(inputEdit)
            viewModel?.phoneNum?.set(value)
        }
    }

    /**
     * This empties phoneNum, and the next pass with bit 0x2 pushes the empty string into the
     * EditText. executeBindings assigns viewModel before the listener is attached, so the lateinit
     * is set before any click.
     */
    class ClearPhoneListener : View.OnClickListener {
        lateinit var viewModel : RegisterViewModel
        override fun onClick(view: View) {
            viewModel.phoneNum.set("")
        }
    }
    var clearPhoneListener : ClearPhoneListener? = null

    class PhoneCheckListener : View.OnClickListener {
        lateinit var viewModel : RegisterViewModel
        override fun onClick(view: View) {
            val phone = viewModel.phoneNum.get()
            // The check uses only length and first character: an 11-character value beginning with
            // "1" passes, while 10 characters or a leading "2" posts the message and returns.
            if (phone.isNullOrBlank() || phone.length != 11 || !phone.startsWith("1")) {
                viewModel.messageLiveData.postValue("请输入正确手机号")
                return
            }
            viewModel.authError.postValue(viewModel.phoneNum.get())
        }
    }
    var phoneCheckListener : PhoneCheckListener? = null

    /**
     * This clears the tags that mapBindings used to locate these views, sets the root tag and
     * schedules the first full bind.
     */
    init {
        registerButton.tag = null
        inputEdit.tag = null
        rootLayout = bindings[0] as RelativeLayout
        rootLayout.tag = null
        clearImage = bindings[2] as ImageView
        clearImage.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * The flags are replaced rather than OR-ed, leaving only 0x8. Every mask in executeBindings
     * includes 0x8, so the next pass rewrites every view and attaches the inverse text listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) { return true }
        }
        return false
    }

    /**
     * This returns false for any id other than BR.viewModel, telling the caller that this layout
     * has no such variable.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            BR.viewModel -> setViewModel(value as RegisterViewModel?)
            else -> variableSet = false
        }
        return variableSet
    }

    /**
     * Example: right after init the flags are 0x8, and setting a model makes them 0xc, so the
     * first executeBindings runs every block in one pass.
     */
    override fun setViewModel(viewModel : RegisterViewModel?) {
        this.viewModel = viewModel

        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x4L
        }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 is agreed and 1 is phoneNum.
     * Returning true tells the framework that a rebind is needed.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onVisibleFieldChange(fieldId)
            1 -> return onPhoneFieldChange(fieldId)
        }
        return false
    }

    /**
     * Only BR._all, which ObservableField sends when its value is set, marks slot 0 dirty; any
     * other id requests no rebind.
     */
    fun onVisibleFieldChange(fieldId: Int): Boolean {
        when (fieldId) {
            BR._all -> synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
            else -> return false
        }
        return true
    }

    fun onPhoneFieldChange(fieldId: Int): Boolean {
        when (fieldId) {
            BR._all -> synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
            else -> return false
        }
        return true
    }

    /**
     * The flags are copied and zeroed under the lock, so a change arriving during the pass sets
     * fresh bits for the next one.
     */
    override fun executeBindings() {
        var dirtyFlags : Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }

        val viewModel : RegisterViewModel? = this.viewModel
        var agreedValue = false
        var clearImageVisibility = 0
        var viewModelPhoneNumGet : String? = null
        var inputWatcher : PhoneWatcher? = null
        var clearPhoneListenerViewModel : ClearPhoneListener? = null
        var phoneCheckListenerViewModel : PhoneCheckListener? = null

        if ((dirtyFlags and 0xfL) != 0L) {
            // Mask 0xc means a new view model or a full invalidation. A new PhoneWatcher is built
            // on each such pass, while the listeners are reused. With a null model all three stay
            // null and are set as null on the views below.
            if ((dirtyFlags and 0xcL) != 0L && viewModel != null) {
                inputWatcher = PhoneWatcher(viewModel)

                clearPhoneListenerViewModel = this.clearPhoneListener
                if (clearPhoneListenerViewModel == null) {
                    clearPhoneListenerViewModel = ClearPhoneListener()
                    this.clearPhoneListener = clearPhoneListenerViewModel
                }
                clearPhoneListenerViewModel.viewModel = viewModel

                phoneCheckListenerViewModel = this.phoneCheckListener
                if (phoneCheckListenerViewModel == null) {
                    phoneCheckListenerViewModel = PhoneCheckListener()
                    this.phoneCheckListener = phoneCheckListenerViewModel
                }
                phoneCheckListenerViewModel.viewModel = viewModel
            }

            if ((dirtyFlags and 0xdL) != 0L) {
                var viewModelAgreed : ObservableField<Boolean>? = null
                if (viewModel != null) {
                    viewModelAgreed = viewModel.agreed
                }
                // updateRegistration moves slot 0's observer from the previous model's agreed
                // field to the current one, or removes it when the field is null.
                updateRegistration(0, viewModelAgreed)
                // safeUnbox maps null to false, so with no viewModel the button is disabled and
                // the image is GONE. True gives VISIBLE.
                agreedValue = ViewDataBinding.safeUnbox(viewModelAgreed?.get())
                if ((dirtyFlags and 0xdL) != 0L) {
                    if (agreedValue) {
                        dirtyFlags = dirtyFlags or 0x20L
                    }
                    else {
                        dirtyFlags = dirtyFlags or 0x10L
                    }
                }
                clearImageVisibility = if (agreedValue) View.VISIBLE else View.GONE
            }

            if ((dirtyFlags and 0xeL) != 0L) {
                var viewModelPhoneNum : ObservableField<String>? = null
                if (viewModel != null) {
                    viewModelPhoneNum = viewModel.phoneNum
                }
                // Slot 1 follows the current model's phoneNum in the same way; with no model the
                // text written below is null.
                updateRegistration(1, viewModelPhoneNum)
                if (viewModelPhoneNum != null) {
                    viewModelPhoneNumGet = viewModelPhoneNum.get()
                }
            }
        }

        if ((dirtyFlags and 0xdL) != 0L) {
            this.registerButton.isEnabled = agreedValue
            this.clearImage.visibility = clearImageVisibility
        }
        if ((dirtyFlags and 0xcL) != 0L) {
            this.registerButton.setOnClickListener(phoneCheckListenerViewModel)
            this.inputEdit.swapTextWatcher(inputWatcher)
            this.clearImage.setOnClickListener(clearPhoneListenerViewModel)
        }
        if ((dirtyFlags and 0xeL) != 0L) {
            // setText skips text identical to what is shown, so inputEditandroidTextAttrChanged writing the same
            // value back does not start a loop.
            TextViewBindingAdapter.setText(this.inputEdit, viewModelPhoneNumGet)
        }
        // The listener is attached only on full invalidation because it is one fixed object that
        // reads viewModel at call time.
        if ((dirtyFlags and 0x8L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.inputEdit, null, null, null, inputEditandroidTextAttrChanged)
        }
    }

    companion object {

        /**
         * This maps ids of views that carry no binding expression to their index in the bindings
         * array.
         */
        @JvmField
        val viewIdIndexes = SparseIntArray()
        init {
            viewIdIndexes.put(R.id.iv_back, 4)
        }
    }

    /**
     * mapBindings collects 5 views into the array that the private constructor casts: tagged views
     * by their tags, and iv_back at index 4 through viewIdIndexes.
     */
    constructor(bindingComponent: DataBindingComponent?, root : View): this (bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdIndexes))
}
