/*
 * Binds the forgotten-password screen: phoneInput stays in two-way sync with the view model's
 * phoneNum, and the agreed flag enables nextButton and shows ivClear. A new view model and changes
 * to either observed field set bits in _dirtyFlags. executeBindings clears those bits and
 * reapplies only the matching views. When the view-model or full-rebind bit is set, the two cached
 * click listeners are pointed at the view model and a fresh PhoneInputWatcher is swapped onto
 * phoneInput. Pressing next validates phoneNum and posts either an error string id or the number
 * to the view model's LiveData.
 */
package com.pelribex.operateplatform.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.forgetpassword.PhoneInputWatcher
import com.pelribex.operateplatform.BR
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.page.forgetpassword.ForgetPasswordViewModel

/**
 * Views are mapped by index: 0 root, 1 phoneInput, 2 ivClear, 3 nextButton, 4 ivBack from sViewsWithIds.
 * There are two observed slots: 0 agreed, 1 phoneNum.
 */
class ActivityForgetPasswordBindingImpl private constructor(component: DataBindingComponent?, view: View, bindings: Array<out Any?>) : com.pelribex.operateplatform.databinding.ActivityForgetPasswordBinding(component, view, 2, bindings[3] as android.widget.Button, bindings[1] as android.widget.EditText, bindings[4] as android.widget.ImageView) {
    /**
     * ivBack has no binding tag and is found by its id through sViewsWithIds; no included layouts
     * are mapped.
     */
    constructor(component: DataBindingComponent?, view: View): this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds)) {

    }

    /**
     * Both listeners are cached across rebinds; only their value is pointed at the current view
     * model.
     */
    var viewModelClear: ClearClickListenerImpl? = null
    var viewModelSendCode: SendCodeClickListenerImpl? = null

    // bit 0 for agreed
    var _dirtyFlags : Long = -1

    val layoutRoot: RelativeLayout = bindings[0] as RelativeLayout
    val ivClear: ImageView = bindings[2] as ImageView

    init {
        this.nextButton.setTag(null);
        this.phoneInput.setTag(null);
        this.layoutRoot.setTag(null);
        this.ivClear.setTag(null);
        setRootTag(view);
        // This overwrites the -1 start value with 8 (full rebind), so the first pass runs every
        // block, including the inverse text watcher.
        invalidateAll();
    }

    override fun invalidateAll() {
        synchronized(this) {
            _dirtyFlags = 8
        }
        requestRebind();
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (_dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelAgreed(fieldId)
            }
            1 -> {
                return onChangeViewModelPhoneNum(fieldId)
            }
        }
        return false
    }
    fun onChangeViewModelPhoneNum(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Set when the phoneNum field observed in slot 1 changes; the next pass re-reads
                // it and resets the text.
                _dirtyFlags = _dirtyFlags or 0x2L
            }
            return true
        }
        return false
    }
    fun onChangeViewModelAgreed(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                _dirtyFlags = _dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            BR.viewModel -> {
                setViewModel(variable as ForgetPasswordViewModel?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    override fun setViewModel(viewModel: ForgetPasswordViewModel?) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 triggers the listener, watcher, agreed and phoneNum blocks in
            // executeBindings.
            _dirtyFlags = _dirtyFlags or 0x4L
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public override fun executeBindings() {
        var phoneWatcher: PhoneInputWatcher? = null
        var viewModelAgreedGet: Boolean = false
        var viewModelClear : ClearClickListenerImpl? = null
        var viewModelPhoneNumGet: String? = null
        var viewModelSendCode: SendCodeClickListenerImpl? = null
        // Declared var because the agreed step below ORs extra bits into this local copy.
        var dirtyFlags: Long = synchronized(this) {
            val flags = this._dirtyFlags
            this._dirtyFlags = 0
            flags
        }
        val viewModel = mViewModel
        // Starts at 0 (View.VISIBLE), but it is applied only in a pass where the 0xd block has
        // also assigned it.
        var androidViewViewVISIBLEViewGONE: Int = 0
        // 0xf means any of agreed, phoneNum, view model or full rebind is dirty.
        if ((0xfL and dirtyFlags) != 0L) {
            if ((0xcL and dirtyFlags) != 0L && viewModel != null) {
                // A new watcher is built on every view-model or full rebind, unlike the cached
                // click listeners; with no view model it stays null.
                phoneWatcher = PhoneInputWatcher(viewModel)

                viewModelClear = this.viewModelClear
                if (viewModelClear == null) {
                    viewModelClear = ClearClickListenerImpl()
                    this.viewModelClear = viewModelClear
                }
                viewModelClear.value = viewModel

                viewModelSendCode = this.viewModelSendCode
                if (viewModelSendCode == null) {
                    viewModelSendCode = SendCodeClickListenerImpl()
                    this.viewModelSendCode = viewModelSendCode
                }
                viewModelSendCode.value = viewModel
            }

            // 0xd means agreed, view model or full rebind. A null agreed unboxes to false, which
            // disables nextButton and hides ivClear.
            if ((0xdL and dirtyFlags) != 0L) {
                val viewModelAgreed: ObservableField<Boolean>? = viewModel?.agreed
                this.updateRegistration(0, viewModelAgreed)
                viewModelAgreedGet = ViewDataBinding.safeUnbox(viewModelAgreed?.get())
                dirtyFlags = if (viewModelAgreedGet) dirtyFlags or 0x20L else dirtyFlags or 0x10L
                androidViewViewVISIBLEViewGONE = if (viewModelAgreedGet) View.VISIBLE else View.GONE
            }
            // 0xe covers phoneNum, view model and full rebind. For example, an agreed change alone
            // (0x1) skips this block and leaves the text untouched.
            if ((0xeL and dirtyFlags) != 0L) {
                val viewModelPhoneNum: ObservableField<String>? = viewModel?.phoneNum
                this.updateRegistration(1, viewModelPhoneNum)
                viewModelPhoneNumGet = viewModelPhoneNum?.get()
            }
        }

        if ((0xdL and dirtyFlags) != 0L) {
            this.nextButton.setEnabled(viewModelAgreedGet)
            this.ivClear.setVisibility(androidViewViewVISIBLEViewGONE)
        }
        // With a null view model, both click listeners are removed and null is passed to
        // swapTextWatcher.
        if ((0xcL and dirtyFlags) != 0L) {
            this.nextButton.setOnClickListener(viewModelSendCode)
            this.phoneInput.swapTextWatcher(phoneWatcher)
            this.ivClear.setOnClickListener(viewModelClear)
        }
        if ((0xeL and dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneNumGet)
        }
        if ((0x8L and dirtyFlags) != 0L) {
            // Installed once on full rebind; each edit is pushed into phoneNum through the inverse
            // listener below.
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, phoneInputandroidTextAttrChanged)
        }

    }
    /**
     * Two-way binding copies phoneInput text into phoneNum. TextViewBindingAdapter.setText skips
     * unchanged text, so the round trip does not loop. Edits are dropped while no view model is
     * set.
     */
    val phoneInputandroidTextAttrChanged: InverseBindingListener = object: InverseBindingListener {
        override fun onChange() {
            var text: String? = TextViewBindingAdapter.getTextString(this@ActivityForgetPasswordBindingImpl.phoneInput)
            var viewModelPhoneNum: ObservableField<String>? = null
            var viewModel = mViewModel
            if(null != viewModel) {
                viewModelPhoneNum = viewModel.phoneNum
                viewModelPhoneNum?.set(text)
            }
        }

    }

    companion object {

        val sViewsWithIds = SparseIntArray().apply {
            // Slot 4 matches the ImageView cast for ivBack in the primary constructor.
            put(R.id.iv_back, 4)
        }
    }

    class  ClearClickListenerImpl:android.view.View.OnClickListener {
        var  value:ForgetPasswordViewModel? = null
        override fun onClick(view: View) {
            value!!.apply {
                // The empty value flows back through the phoneNum binding (bit 0x2) and clears
                // phoneInput. Throws if no view model is bound.
                this.phoneNum.set("")

            }
        }
    }
    class SendCodeClickListenerImpl: android.view.View.OnClickListener {
        var value: ForgetPasswordViewModel? = null

        override fun onClick(view: View) {
            with(value!!) {
                // The number must be non-blank, 11 characters long and start with '1'. For
                // example, '12345678901' passes, while a 10-character value or one starting with
                // '2' fails.
                if (this.phoneNum.get().isNullOrBlank() || this.phoneNum.get()!!.length != 11  || !this.phoneNum.get()!!.startsWith("1")){
                    // postValue delivers the string id later on the main thread. Returning from
                    // with skips the authMessage post.
                    return@with this.codeLiveData.postValue(R.string.input_correct_phone)
                }

                // Only a value that passed the check is posted to authMessage.
                this.authMessage.postValue(this.phoneNum.get())
            }
        }

    }

}
