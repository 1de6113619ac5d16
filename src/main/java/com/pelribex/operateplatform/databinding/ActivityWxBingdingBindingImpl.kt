/*
 * Binds the screen that links a phone login to a WxBingdingViewModel. Five observable fields drive
 * four things: the text of the phone and password EditTexts, whether the bind button is enabled,
 * and whether the two clear icons are shown. Typed text flows back into the phoneNum and passWord
 * fields. Field observers and setViewModel only OR bits into dirtyFlags; executeBindings takes and
 * clears them under the lock and updates just the views whose masks match. Three reusable listener
 * classes handle the clicks, and the login click validates the phone number before calling the
 * data source.
 */
package com.pelribex.operateplatform.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.pelribex.operateplatform.BR
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.bean.LoginRequest
import com.pelribex.operateplatform.page.binding.WxBingdingViewModel
import app.net.rx.ResponseTransformers
import app.binding.wx.BindPhoneWatcher
import app.binding.wx.BindPasswordWatcher
import app.binding.wx.LoginMapper
import app.binding.wx.UuidSubscriber

/**
 * The superclass gets 5 observed fields and the views at bindings indexes 5, 3, 1, 6, 7 and 8.
 * Indexes 0, 2 and 4 stay here as the root layout and the two clear icons.
 */
class ActivityWxBingdingBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ActivityWxBingdingBinding(
    bindingComponent,
    root,
    5,
    bindings[5] as Button?,
    bindings[3] as EditText?,
    bindings[1] as EditText?,
    bindings[6] as ImageView?,
    bindings[7] as ImageView?,
    bindings[8] as TextView?
) {
    /**
     * These listeners are created on the first rebind that has a model and are then kept; later
     * rebinds only repoint their viewModel.
     */
    @JvmField
    var clearPhoneListener: ClearPhoneListener? = null
    @JvmField
    var loginListener: LoginListener? = null
    @JvmField
    var clearPasswordListener: ClearPasswordListener? = null
    /**
     * This is the view-to-model half of the etPassword binding. It copies the view's text into
     * viewModel.passWord and skips the write when there is no model or the field is null. That set
     * reports through slot 3, which marks bit 0x8.
     */
    @JvmField
    var etPasswordandroidTextAttrChanged: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val textString = TextViewBindingAdapter.getTextString(this@ActivityWxBingdingBindingImpl.etPassword)
            this@ActivityWxBingdingBindingImpl.viewModel?.let { viewModel ->
                viewModel.passWord?.let { text ->
                    text.set(textString)
                }
            }
        }
    }
    /**
     * Same path for etPhone into phoneNum, which comes back through slot 2 and bit 0x4.
     */
    @JvmField
    var etPhoneandroidTextAttrChanged: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val textString = TextViewBindingAdapter.getTextString(this@ActivityWxBingdingBindingImpl.etPhone)
            this@ActivityWxBingdingBindingImpl.viewModel?.let { viewModel ->
                viewModel.phoneNum?.let { text ->
                    text.set(textString)
                }
            }
        }
    }

    // Bits 0x1-0x10 mark the observed fields, 0x20 the view model and 0x40 a full rebind.
    @JvmField
    var dirtyFlags: Long = -1L
    /**
     * Indexes 0, 2 and 4 are held only in this class: the root layout, the phone clear icon and
     * the password clear icon.
     */
    @JvmField
    val mboundView0: RelativeLayout
    @JvmField
    val clearPhoneIcon: ImageView
    @JvmField
    val clearPasswordIcon: ImageView

    /**
     * mapBindings fills a 9-slot array from the views under root. sViewsWithIds puts iv_back,
     * iv_eye and tv_auth_code_login at indexes 6 to 8.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds)
    )

    /**
     * Clears the tags on the bound views and ties this binding to root. invalidateAll then swaps
     * the initial -1 flags for 64, so the first executeBindings is a full pass.
     */
    init {
        this.bindButton.setTag(null)
        this.etPassword.setTag(null)
        this.etPhone.setTag(null)
        this.mboundView0 = bindings[0] as RelativeLayout
        this.mboundView0.setTag(null)
        this.clearPhoneIcon = bindings[2] as ImageView
        this.clearPhoneIcon.setTag(null)
        this.clearPasswordIcon = bindings[4] as ImageView
        this.clearPasswordIcon.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Stays true from construction until the first executeBindings, and again after any change
     * marks a bit.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Bit 0x40 is part of every mask in executeBindings, so the next pass rereads every field,
     * reattaches all listeners and is the only pass that installs the two inverse text listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 64
        }
        requestRebind()
    }

    /**
     * Slots follow updateRegistration: 0 loginEnabled, 1 passwordVisible, 2 phoneNum, 3 passWord,
     * 4 phoneVisible. Only fieldId 0 sets a bit. For example, a phoneNum change sets 0x4, and the
     * 0x64 mask then rewrites etPhone's text.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onEnableChanged(fieldId)
            }
            1 -> {
                return onPasswordIconVisibleChanged(fieldId)
            }
            2 -> {
                return onPhoneTextChanged(fieldId)
            }
            3 -> {
                return onPasswordTextChanged(fieldId)
            }
            4 -> {
                return onPhoneIconVisibleChanged(fieldId)
            }
            else -> {
                return false
            }
        }
    }

    /**
     * BR.viewModel is the only variable handled; any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (BR.viewModel != variableId) {
            return false
        } else {
            setViewModel(variable as WxBingdingViewModel?)
            return true
        }
    }

    /**
     * The model is assigned before bit 0x20 is set so that the rebind reads the new one. Bit 0x20
     * sits in every field mask, so swapping the model, or clearing it to null, refreshes all five
     * views and every listener.
     */
    override fun setViewModel(vm: WxBingdingViewModel?) {
        this.viewModel = vm
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 32
        }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    /**
     * Like the four handlers after it, this one marks its bit only when fieldId is BR._all, the id
     * ObservableField.set reports; any other id leaves dirtyFlags alone and returns false.
     */
    fun onPhoneIconVisibleChanged(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 16
            }
            return true
        }
        return false
    }

    fun onPasswordTextChanged(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 8
            }
            return true
        }
        return false
    }

    /**
     * Slot 0 is loginEnabled. For example, a change there adds 0x1, and the next pass reaches the
     * 0x61 branch and sets the bind button's enabled state.
     */
    fun onEnableChanged(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 1
            }
            return true
        }
        return false
    }

    fun onPhoneTextChanged(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 4
            }
            return true
        }
        return false
    }

    fun onPasswordIconVisibleChanged(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 2
            }
            return true
        }
        return false
    }

    /**
     * dirtyFlags is read and zeroed in one locked step. Changes that land mid-pass mark new bits
     * and trigger another pass instead of being lost.
     */
    public override fun executeBindings() {
        var mDirtyFlags = 0L
        synchronized(this) {
            mDirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val wxBingdingViewModel = this.viewModel
        var phoneWatcher: BindPhoneWatcher? = null
        var clearPhone: ClearPhoneListener? = null
        var login: LoginListener? = null
        var clearPassword: ClearPasswordListener? = null
        var passwordWatcher: BindPasswordWatcher? = null
        var phoneText: String? = null
        var passwordText: String? = null
        var passwordIconVisibility = 0
        var loginEnabled = false
        var phoneIconVisibility = 0
        // The 0x7f test skips all reads when no bit is set. The inner masks each pair one field's
        // bit with 0x20 and 0x40.
        if ((0x7fL and mDirtyFlags) != 0L) {
            // Watchers and listeners are rebuilt or repointed only on a model change or a full
            // rebind, and only when a model exists. Otherwise they stay null, so the views below
            // are given null listeners.
            if ((mDirtyFlags and 0x60L) != 0L && wxBingdingViewModel != null) {
                phoneWatcher = BindPhoneWatcher(wxBingdingViewModel)
                clearPhone = this.clearPhoneListener ?: run {
                    val listener = ClearPhoneListener()
                    this.clearPhoneListener = listener
                    listener
                }
                clearPhone.viewModel = wxBingdingViewModel
                login = this.loginListener ?: run {
                    val listener = LoginListener()
                    this.loginListener = listener
                    listener
                }
                login.viewModel = wxBingdingViewModel
                clearPassword = this.clearPasswordListener ?: run {
                    val listener = ClearPasswordListener()
                    this.clearPasswordListener = listener
                    listener
                }
                clearPassword.viewModel = wxBingdingViewModel
                passwordWatcher = BindPasswordWatcher(wxBingdingViewModel)
            }
            if ((mDirtyFlags and 0x61L) != 0L) {
                val enabled = wxBingdingViewModel?.loginEnabled
                // Registering slot 0 on the current field, or on null when there is no model,
                // keeps onFieldChange in step with whichever model is bound.
                updateRegistration(0, enabled)
                // A missing model or a null value unboxes to false and leaves the bind button
                // disabled.
                loginEnabled = ViewDataBinding.safeUnbox(enabled?.get())
            }
            val passwordVisibleFlags = mDirtyFlags and 0x62L
            if (passwordVisibleFlags != 0L) {
                val passwordVisible = wxBingdingViewModel?.passwordVisible
                updateRegistration(1, passwordVisible)
                // A null value counts as hidden; passwordVisible drives the password clear icon
                // and phoneVisible drives the phone clear icon.
                val visible = ViewDataBinding.safeUnbox(passwordVisible?.get())
                if (passwordVisibleFlags != 0L) {
                    mDirtyFlags = if (visible) {
                        mDirtyFlags or 256
                    } else {
                        mDirtyFlags or 128
                    }
                }
                if (!visible) {
                    passwordIconVisibility = View.GONE
                } else {
                    passwordIconVisibility = View.VISIBLE
                }
            }
            if ((mDirtyFlags and 0x64L) != 0L) {
                val phoneNum = wxBingdingViewModel?.phoneNum
                // phoneText stays null when the model or field is missing, and setText below then
                // receives null.
                updateRegistration(2, phoneNum)
                if (phoneNum != null) {
                    phoneText = phoneNum.get()
                }
            }
            if ((mDirtyFlags and 0x68L) != 0L) {
                val passWord = wxBingdingViewModel?.passWord
                updateRegistration(3, passWord)
                if (passWord != null) {
                    passwordText = passWord.get()
                }
            }
            val phoneVisibleFlags = mDirtyFlags and 0x70L
            if (phoneVisibleFlags != 0L) {
                val phoneVisible = wxBingdingViewModel?.phoneVisible
                updateRegistration(4, phoneVisible)
                val visible = ViewDataBinding.safeUnbox(phoneVisible?.get())
                if (phoneVisibleFlags != 0L) {
                    mDirtyFlags = if (visible) {
                        mDirtyFlags or 1024
                    } else {
                        mDirtyFlags or 512
                    }
                }
                phoneIconVisibility = if (visible) View.VISIBLE else View.GONE
            }
        }
        // Each view write below reuses the mask of the read that produced its value, so it runs
        // exactly when that value was recomputed.
        if ((mDirtyFlags and 0x61L) != 0L) {
            this.bindButton.setEnabled(loginEnabled)
        }
        if ((mDirtyFlags and 0x60L) != 0L) {
            this.bindButton.setOnClickListener(login)
            this.etPassword.swapTextWatcher(passwordWatcher)
            this.etPhone.swapTextWatcher(phoneWatcher)
            this.clearPhoneIcon.setOnClickListener(clearPhone)
            this.clearPasswordIcon.setOnClickListener(clearPassword)
        }
        if ((mDirtyFlags and 0x68L) != 0L) {
            TextViewBindingAdapter.setText(this.etPassword, passwordText)
        }
        // Installed only on a full rebind; the listeners read viewModel when text changes, so a
        // later setViewModel needs no reinstall.
        if ((mDirtyFlags and 0x40L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(
                this.etPassword,
                null,
                null,
                null,
                this.etPasswordandroidTextAttrChanged
            )
            TextViewBindingAdapter.setTextWatcher(
                this.etPhone,
                null,
                null,
                null,
                this.etPhoneandroidTextAttrChanged
            )
        }
        // TextViewBindingAdapter.setText leaves the view alone when its text already matches, so
        // text that came from etPhoneandroidTextAttrChanged is not written back.
        if ((mDirtyFlags and 0x64L) != 0L) {
            TextViewBindingAdapter.setText(this.etPhone, phoneText)
        }
        if ((mDirtyFlags and 0x70L) != 0L) {
            this.clearPhoneIcon.setVisibility(phoneIconVisibility)
        }
        if ((mDirtyFlags and 0x62L) != 0L) {
            this.clearPasswordIcon.setVisibility(passwordIconVisibility)
        }
    }

    /**
     * Sends the login only when the phone number has 11 characters and starts with "1", such as
     * "13800000000". A blank, shorter or differently prefixed number posts input_correct_phone
     * instead. The response passes through dataTransformer and LoginMapper, and UuidSubscriber
     * handles the result.
     */
    class LoginListener : View.OnClickListener {
        @JvmField
        var viewModel: WxBingdingViewModel? = null

        override fun onClick(view: View) {
            val viewModel = this.viewModel!!
            if (!viewModel.phoneNum.get().isNullOrBlank()) {
                // A null or blank number never reaches this check; the 11-character and leading
                // "1" tests use the raw string, so "1380000000 " with a trailing space also
                // passes.
                if (viewModel.phoneNum.get()!!.length == 11 && viewModel.phoneNum.get()!!.startsWith("1")) {
                    val dataSource = viewModel.dataSource
                    // Only the phone is checked; passWord is sent as it stands, including when it
                    // is empty.
                    dataSource!!.login(LoginRequest(viewModel.phoneNum.get()!!, viewModel.passWord.get()!!))
                        .compose(ResponseTransformers.dataTransformer)
                        .flatMap(LoginMapper(viewModel))
                        .subscribe(UuidSubscriber(viewModel, viewModel.disposables, viewModel.successState))
                    // Returning here skips the error post that follows, so input_correct_phone is
                    // posted only on the failing paths.
                    return
                }
            }
            viewModel.codeLiveData.postValue(R.string.input_correct_phone)
        }
    }

    class ClearPhoneListener : View.OnClickListener {
        @JvmField
        var viewModel: WxBingdingViewModel? = null

        /**
         * Setting phoneNum to "" reports through slot 2, and the next rebind empties etPhone.
         */
        override fun onClick(view: View) {
            val viewModel = this.viewModel!!
            viewModel.phoneNum.set("")
        }
    }

    class ClearPasswordListener : View.OnClickListener {
        @JvmField
        var viewModel: WxBingdingViewModel? = null

        /**
         * Setting passWord to "" reports through slot 3, which empties etPassword on the next
         * rebind.
         */
        override fun onClick(view: View) {
            val viewModel = this.viewModel!!
            viewModel.passWord.set("")
        }
    }

    companion object {

        /**
         * One shared map from static view ids to their indexes in the bindings array, used by
         * mapBindings in the constructor.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            val sparseIntArray = SparseIntArray()
            sViewsWithIds = sparseIntArray
            sparseIntArray.put(R.id.iv_back, 6)
            sViewsWithIds.put(R.id.iv_eye, 7)
            sViewsWithIds.put(R.id.tv_auth_code_login, 8)
        }
    }
}
