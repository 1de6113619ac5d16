/*
 * Binds a registration-details layout to a RegisterInfoViewModel: name and password EditTexts with
 * two-way text, two clear images, and a submit button that validates input and starts sign-up.
 * Setters and field callbacks OR bits into dirtyFlags and request a rebind. executeBindings swaps
 * those bits out under the lock, re-registers observers on five observable fields of the current
 * model, and writes only views whose mask matches. Listeners are cached once and pointed at each
 * new view model, while text watchers are rebuilt on each such pass.
 */
package com.pelribex.operateplatform.databinding

import android.annotation.SuppressLint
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
import app.net.rx.ResponseTransformers
import app.register.PasswordWatcher
import app.register.RegisterInfoObserver
import app.register.UserNameWatcher
import com.pelribex.operateplatform.BR
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.bean.http.SignUpRequest
import com.pelribex.operateplatform.page.register.RegisterInfoViewModel
import java.util.regex.Pattern

/**
 * The 5 passed to the base class is the number of observer slots, 0 to 4, that updateRegistration
 * uses below.
 */
class ActivityRegisterInfoBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<out Any?>) : ActivityRegisterInfoBinding(bindingComponent, root, 5, bindings[5] as Button, bindings[3] as EditText, bindings[1] as EditText, bindings[6] as ImageView, bindings[8] as ImageView, bindings[7] as TextView) {

    /**
     * The bits are 0x1 userName, 0x2 loading, 0x4 passwordVisible, 0x8 agreed, 0x10 passWord, 0x20
     * view model replaced and 0x40 full invalidation. Each mask below is one field's bit plus
     * 0x60; for example 0x64 is passwordVisible, view model and full invalidation.
     */
    var dirtyFlags = -1L

    /**
     * These three views come from indexes 0, 2 and 4 of the bindings array; the other views are
     * passed to the base class.
     */
    val rootLayout : RelativeLayout
    val clearNameImage : ImageView
    val clearPasswordImage : ImageView

    /**
     * This copies etPassword's text into passWord.
     */
    var etPasswordandroidTextAttrChanged = object : InverseBindingListener {
        override fun onChange() {
            val value = TextViewBindingAdapter.getTextString(etPassword)
            viewModel?.passWord?.set(value)
        }
    }
    /**
     * This copies etName's text into userName. Both watchers drop input while viewModel is
     * null.
     */
    var etNameandroidTextAttrChanged = object : InverseBindingListener {
        override fun onChange() {
            val value = TextViewBindingAdapter.getTextString(etName)
            viewModel?.userName?.set(value)
        }
    }

    /**
     * This empties userName, and the next pass with bit 0x1 writes the empty text into etName.
     */
    class ClearNameListener : View.OnClickListener {
        lateinit var viewModel : RegisterInfoViewModel

        override fun onClick(view : View) {
            viewModel.userName.set("")
        }
    }
    var clearNameListener : ClearNameListener? = null

    /**
     * This empties passWord, and the pass with bit 0x10 clears etPassword.
     */
    class ClearPasswordListener : View.OnClickListener {
        lateinit var viewModel : RegisterInfoViewModel

        override fun onClick(view : View) {
            viewModel.passWord.set("")
        }
    }
    var clearPasswordListener : ClearPasswordListener? = null

    /**
     * Validates the form and submits it. viewModel is assigned in executeBindings before the
     * listener is attached to submitButton.
     */
    class SignUpListener : View.OnClickListener {
        lateinit var viewModel : RegisterInfoViewModel

        @SuppressLint("CheckResult")
        override fun onClick(view : View) {
            val userName = viewModel.userName.get()
            val passWord = viewModel.passWord.get()
            // A null or blank value in either field posts a message and stops before the pattern
            // check.
            if (userName.isNullOrBlank() || passWord.isNullOrBlank()) {
                viewModel.messageLiveData.postValue("请完善信息！")
                return
            }
            // The lookaheads reject all-digit and all-letter strings, and the body allows 6 to 20
            // ASCII letters or digits. Example: "abc123" passes, "123456" and "abcdef" fail, and
            // "ab1" is too short.
            val pattern = Pattern.compile("^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{6,20}\$")
            if (!pattern.matcher(passWord).find()) {
                viewModel.codeLiveData.postValue(R.string.enter_correct_password)
            }else {
                // The request combines phoneNum and code from the view model with the two fields
                // already checked as non-blank. The result goes through stringTransformer to a
                // RegisterInfoObserver that receives the model's disposables and successState.
                viewModel.dataSource!!.signUp(SignUpRequest(viewModel.phoneNum,viewModel.userName.get()!!,viewModel.passWord.get()!!,viewModel.code))
                    .compose(ResponseTransformers.stringTransformer)
                    .subscribe(RegisterInfoObserver(viewModel, viewModel.disposables, viewModel.successState))
            }
        }
    }
    var signUpListener : SignUpListener? = null

    /**
     * This clears the tags that mapBindings used to find these views, then sets the root tag and
     * schedules the first full bind.
     */
    init {
        submitButton.tag = null
        etPassword.tag = null
        etName.tag = null
        rootLayout = bindings[0] as RelativeLayout
        rootLayout.tag = null
        clearNameImage = bindings[2] as ImageView
        clearNameImage.tag = null
        clearPasswordImage = bindings[4] as ImageView
        clearPasswordImage.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * The flags are reset to 0x40 alone. Every mask contains 0x40, so the next pass rebinds every
     * view and attaches both inverse text listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40L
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
     * This returns false for ids other than BR.viewModel so the caller learns that this layout
     * lacks the variable.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            BR.viewModel -> setViewModel(value as RegisterInfoViewModel?)
            else -> variableSet = false
        }
        return variableSet
    }

    /**
     * Example: after init the flags are 0x40, and assigning a model makes them 0x60, which matches
     * every block in executeBindings.
     */
    override fun setViewModel(viewModel : RegisterInfoViewModel?) {
        this.viewModel = viewModel

        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x20L
        }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    /**
     * The slot numbers follow the updateRegistration calls: 0 userName, 1 loading, 2
     * passwordVisible, 3 agreed, 4 passWord. Each handler sets only the bit for its slot.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onPhoneFieldChange(fieldId)
            1 -> return onSubmitEnabledFieldChange(fieldId)
            2 -> return onClearPhoneVisibleFieldChange(fieldId)
            3 -> return onPasswordVisibleFieldChange(fieldId)
            4 -> return onPasswordFieldChange(fieldId)
        }
        return false
    }

    /**
     * Only BR._all marks the field dirty; any other id returns false and requests no rebind.
     */
    fun onPhoneFieldChange(fieldId: Int): Boolean {
        when (fieldId) {
            BR._all -> synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
            else -> return false
        }
        return true
    }

    fun onSubmitEnabledFieldChange(fieldId: Int): Boolean {
        when (fieldId) {
            BR._all -> synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
            else -> return false
        }
        return true
    }

    fun onClearPhoneVisibleFieldChange(fieldId: Int): Boolean {
        when (fieldId) {
            BR._all -> synchronized(this) { dirtyFlags = dirtyFlags or 0x4L }
            else -> return false
        }
        return true
    }

    fun onPasswordVisibleFieldChange(fieldId: Int): Boolean {
        when (fieldId) {
            BR._all -> synchronized(this) { dirtyFlags = dirtyFlags or 0x8L }
            else -> return false
        }
        return true
    }

    fun onPasswordFieldChange(fieldId: Int): Boolean {
        when (fieldId) {
            BR._all -> synchronized(this) { dirtyFlags = dirtyFlags or 0x10L }
            else -> return false
        }
        return true
    }

    /**
     * The flags are copied and zeroed under the lock, so changes that arrive mid-pass set bits for
     * the following pass.
     */
    override fun executeBindings() {
        var dirtyFlags : Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }

        val viewModel : RegisterInfoViewModel? = this.viewModel
        var viewModelUserNameGet : String? = null
        var clearNameListenerViewModel : ClearNameListener? = null
        var nameTextWatcher : PasswordWatcher? = null
        var clearPasswordListenerViewModel : ClearPasswordListener? = null
        var passwordTextWatcher : UserNameWatcher? = null
        var clearNameVisibilityValue = 0
        var viewModelPassWordGet : String? = null
        var signUpListenerViewModel : SignUpListener? = null
        var clearPasswordVisibilityValue = 0
        var viewModelLoadingGet = false

        // 0x7f covers all seven input bits, and every later block needs one of them, so with none
        // set this pass changes no view.
        if ((dirtyFlags and 0x7fL) != 0L) {
            if ((dirtyFlags and 0x61L) != 0L) {
                var viewModelUserName : ObservableField<String>? = null
                if (viewModel != null) {
                    viewModelUserName = viewModel.userName
                }
                updateRegistration(0, viewModelUserName)
                if (viewModelUserName != null) {
                    viewModelUserNameGet = viewModelUserName.get()
                }
            }

            // This runs for a new model or a full invalidation. The three listeners are reused
            // from their fields and pointed at the model, and both watchers are built fresh. With
            // a null model all stay null, and null is then set on the views.
            if ((dirtyFlags and 0x60L) != 0L && viewModel != null) {
                clearNameListenerViewModel = this.clearNameListener
                if (clearNameListenerViewModel == null) {
                    clearNameListenerViewModel = ClearNameListener()
                    this.clearNameListener = clearNameListenerViewModel
                }
                clearNameListenerViewModel.viewModel = viewModel

                signUpListenerViewModel = this.signUpListener
                if (signUpListenerViewModel == null) {
                    signUpListenerViewModel = SignUpListener()
                    this.signUpListener = signUpListenerViewModel
                }
                signUpListenerViewModel.viewModel = viewModel

                nameTextWatcher = PasswordWatcher(viewModel)

                clearPasswordListenerViewModel = this.clearPasswordListener
                if (clearPasswordListenerViewModel == null) {
                    clearPasswordListenerViewModel = ClearPasswordListener()
                    this.clearPasswordListener = clearPasswordListenerViewModel
                }
                clearPasswordListenerViewModel.viewModel = viewModel

                passwordTextWatcher = UserNameWatcher(viewModel)
            }

            if ((dirtyFlags and 0x62L) != 0L) {
                var viewModelLoading : ObservableField<Boolean>? = null
                if (viewModel != null) {
                    viewModelLoading = viewModel.loading
                }
                // updateRegistration moves slot 1's observer to the current model's loading field,
                // or removes it; safeUnbox turns a null value into false.
                updateRegistration(1, viewModelLoading)
                viewModelLoadingGet = ViewDataBinding.safeUnbox(viewModelLoading?.get())
            }
            if ((dirtyFlags and 0x64L) != 0L) {
                var viewModelPasswordVisible : ObservableField<Boolean>? = null
                if (viewModel != null) {
                    viewModelPasswordVisible = viewModel.passwordVisible
                }
                updateRegistration(2, viewModelPasswordVisible)
                // passwordVisible drives clearNameImage: true gives VISIBLE, while false or
                // null gives GONE.
                val viewModelPasswordVisibleGet = ViewDataBinding.safeUnbox(viewModelPasswordVisible?.get())
                if ((dirtyFlags and 0x64L) != 0L) {
                    if (viewModelPasswordVisibleGet) {
                        dirtyFlags = dirtyFlags or 0x100L
                    }
                    else {
                        dirtyFlags = dirtyFlags or 0x80L
                    }
                }
                clearNameVisibilityValue = if (viewModelPasswordVisibleGet) View.VISIBLE else View.GONE
            }
            if ((dirtyFlags and 0x68L) != 0L) {
                var viewModelAgreed : ObservableField<Boolean>? = null
                if (viewModel != null) {
                    viewModelAgreed = viewModel.agreed
                }
                updateRegistration(3, viewModelAgreed)
                // agreed drives clearPasswordImage in the same way: true gives VISIBLE, otherwise GONE.
                val viewModelAgreedGet = ViewDataBinding.safeUnbox(viewModelAgreed?.get())
                if ((dirtyFlags and 0x68L) != 0L) {
                    if (viewModelAgreedGet) {
                        dirtyFlags = dirtyFlags or 0x400L
                    }
                    else {
                        dirtyFlags = dirtyFlags or 0x200L
                    }
                }
                clearPasswordVisibilityValue = if (viewModelAgreedGet) View.VISIBLE else View.GONE
            }
            if ((dirtyFlags and 0x70L) != 0L) {
                var viewModelPassWord : ObservableField<String>? = null
                if (viewModel != null) {
                    viewModelPassWord = viewModel.passWord
                }
                // Slot 4 now observes the current passWord field, so a later set call on that
                // field comes back through onFieldChange with id 4.
                updateRegistration(4, viewModelPassWord)
                if (viewModelPassWord != null) {
                    viewModelPassWordGet = viewModelPassWord.get()
                }
            }
        }
        if ((dirtyFlags and 0x62L) != 0L) {
            this.submitButton.isEnabled = viewModelLoadingGet
        }
        // Listeners and watchers are rewritten together whenever the model changes, so none of
        // them keeps a reference to a previous model.
        if ((dirtyFlags and 0x60L) != 0L) {
            this.submitButton.setOnClickListener(signUpListenerViewModel)
            this.etPassword.swapTextWatcher(passwordTextWatcher)
            this.etName.swapTextWatcher(nameTextWatcher)
            this.clearNameImage.setOnClickListener(clearNameListenerViewModel)
            this.clearPasswordImage.setOnClickListener(clearPasswordListenerViewModel)
        }
        if ((dirtyFlags and 0x70L) != 0L) {
            // setText skips identical text, so etPasswordandroidTextAttrChanged echoing the value back does not
            // loop.
            TextViewBindingAdapter.setText(this.etPassword, viewModelPassWordGet)
        }
        // The inverse listeners are attached only on full invalidation because they read viewModel
        // at call time and need no update when the model changes.
        if ((dirtyFlags and 0x40L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.etPassword, null, null, null, etPasswordandroidTextAttrChanged)
            TextViewBindingAdapter.setTextWatcher(this.etName, null, null, null, etNameandroidTextAttrChanged)
        }
        // This runs when userName, the model or the whole layout changes; with a null model,
        // etName receives null text.
        if ((dirtyFlags and 0x61L) != 0L) {
            TextViewBindingAdapter.setText(this.etName, viewModelUserNameGet)
        }
        if ((dirtyFlags and 0x64L) != 0L) {
            this.clearNameImage.visibility = clearNameVisibilityValue
        }
        if ((dirtyFlags and 0x68L) != 0L) {
            this.clearPasswordImage.visibility = clearPasswordVisibilityValue
        }
    }

    companion object {

        /**
         * This maps ids of views without binding expressions to their indexes in the bindings
         * array.
         */
        @JvmField
        val viewIdIndexes = SparseIntArray()
        init {
            viewIdIndexes.put(R.id.iv_back, 6)
            viewIdIndexes.put(R.id.tv, 7)
            viewIdIndexes.put(R.id.iv_eye, 8)
        }
    }

    /**
     * mapBindings gathers 9 views: tagged views by their tags, and iv_back, tv and iv_eye at
     * indexes 6 to 8 through viewIdIndexes.
     */
    constructor(bindingComponent: DataBindingComponent?, root : View): this (bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdIndexes))
}
