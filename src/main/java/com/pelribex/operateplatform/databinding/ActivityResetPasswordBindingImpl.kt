/*
 * Binds the reset-password screen to a ResetPasswordViewModel. Five observable fields in the model
 * drive four things: the text of the two password EditTexts, whether the submit button is enabled,
 * and whether two clear icons are shown. Edits typed into the EditTexts flow back into the same
 * fields. Field changes and setViewModel only OR bits into dirtyFlags and request a rebind;
 * executeBindings then takes and clears those bits under the object lock and updates only the
 * views whose masks match. Clicks go to three small listener classes that are created once per
 * binding and repointed at each new model.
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
import com.pelribex.operateplatform.bean.http.ForgetPasswordRequest
import com.pelribex.operateplatform.page.forgetpassword.ResetPasswordViewModel
import app.net.rx.ResponseTransformers
import app.forgetpassword.NewPasswordWatcher
import app.forgetpassword.ConfirmPasswordWatcher
import app.forgetpassword.ResetPasswordObserver

/**
 * The superclass receives 5 as the number of observed fields and the views at bindings indexes 5,
 * 3, 1, 6, 9, 8 and 7. Indexes 0, 2 and 4 are kept in this class as the root layout and the two
 * clear icons.
 */
class ActivityResetPasswordBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ActivityResetPasswordBinding(
    bindingComponent,
    root,
    5,
    bindings[5] as Button?,
    bindings[3] as EditText?,
    bindings[1] as EditText?,
    bindings[6] as ImageView?,
    bindings[9] as ImageView?,
    bindings[8] as ImageView?,
    bindings[7] as TextView?
) {
    /**
     * The click listeners are cached. Each is built on the first rebind that has a model; after
     * that only its viewModel is reassigned, so the views keep receiving the same instances.
     */
    @JvmField
    var clearFirstListener: ClearFirstListener? = null
    @JvmField
    var submitListener: SubmitListener? = null
    @JvmField
    var clearSecondListener: ClearSecondListener? = null
    /**
     * This is the view-to-model half of the etConfirm binding, attached only on a full rebind. It
     * copies the view's text into viewModel.confirmPassword, and the edit is dropped when there is
     * no model or the field is null. Setting the field reports through slot 2, which marks bit
     * 0x4.
     */
    @JvmField
    var etConfirmandroidTextAttrChanged: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val textString = TextViewBindingAdapter.getTextString(this@ActivityResetPasswordBindingImpl.etConfirm)
            this@ActivityResetPasswordBindingImpl.viewModel?.let { viewModel ->
                viewModel.confirmPassword?.let { text ->
                    text.set(textString)
                }
            }
        }
    }
    /**
     * Same path for etPassword into newPassword, which comes back through slot 0 and bit 0x1.
     */
    @JvmField
    var etPasswordandroidTextAttrChanged: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val textString = TextViewBindingAdapter.getTextString(this@ActivityResetPasswordBindingImpl.etPassword)
            this@ActivityResetPasswordBindingImpl.viewModel?.let { viewModel ->
                viewModel.newPassword?.let { text ->
                    text.set(textString)
                }
            }
        }
    }

    // Bits 0x1-0x10 mark the observed fields, 0x20 the view model and 0x40 a full rebind.
    @JvmField
    var dirtyFlags: Long = -1L
    /**
     * The root view and the two clear icons come from bindings indexes 0, 2 and 4 and are held
     * only here, because the superclass does not take them.
     */
    @JvmField
    val mboundView0: RelativeLayout
    @JvmField
    val firstClearIcon: ImageView
    @JvmField
    val secondClearIcon: ImageView

    /**
     * mapBindings fills a 10-slot array from the views under root. sViewsWithIds places the views
     * with ids iv_back, tv, iv_eye1 and iv_eye at indexes 6 to 9.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds)
    )

    /**
     * Tags on the bound views are cleared, then setRootTag ties this binding to root.
     * invalidateAll then replaces the initial -1 flags with 64, so the first pass is a full one.
     */
    init {
        this.submitButton.setTag(null)
        this.etConfirm.setTag(null)
        this.etPassword.setTag(null)
        this.mboundView0 = bindings[0] as RelativeLayout
        this.mboundView0.setTag(null)
        this.firstClearIcon = bindings[2] as ImageView
        this.firstClearIcon.setTag(null)
        this.secondClearIcon = bindings[4] as ImageView
        this.secondClearIcon.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Returns true from construction until the first executeBindings, and again after any field or
     * model change sets a bit.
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
     * Sets only bit 0x40. Every mask in executeBindings contains 0x40, so the next pass rereads
     * each field, reattaches each listener and also installs the inverse text listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 64
        }
        requestRebind()
    }

    /**
     * Maps each updateRegistration slot to its dirty bit: 0 newPassword 0x1, 1 codeValid 0x2, 2
     * confirmPassword 0x4, 3 newPasswordVisible 0x8, 4 confirmPasswordVisible 0x10. Returning true
     * tells the base class that a rebind is needed; an unknown slot returns false.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onFirstTextChanged(fieldId)
            }
            1 -> {
                return onEnabledChanged(fieldId)
            }
            2 -> {
                return onSecondTextChanged(fieldId)
            }
            3 -> {
                return onFirstVisibleChanged(fieldId)
            }
            4 -> {
                return onSecondVisibleChanged(fieldId)
            }
            else -> {
                return false
            }
        }
    }

    /**
     * BR.viewModel is the only variable handled here; any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (BR.viewModel != variableId) {
            return false
        } else {
            setViewModel(variable as ResetPasswordViewModel?)
            return true
        }
    }

    /**
     * The model is stored before bit 0x20 is set so that the rebind sees it. Because 0x20 is in
     * every field mask, a new or null model rereads all five fields and swaps every listener, but
     * it does not reinstall the inverse text listeners, since those need bit 0x40.
     */
    override fun setViewModel(vm: ResetPasswordViewModel?) {
        this.viewModel = vm
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 32
        }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    /**
     * Each of the five handlers reacts only to BR._all, the id that ObservableField.set reports.
     * It ORs in its slot's bit, and any other id is ignored with false.
     */
    fun onEnabledChanged(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 2
            }
            return true
        }
        return false
    }

    fun onSecondTextChanged(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 4
            }
            return true
        }
        return false
    }

    fun onSecondVisibleChanged(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 16
            }
            return true
        }
        return false
    }

    fun onFirstVisibleChanged(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 8
            }
            return true
        }
        return false
    }

    /**
     * For example, typing into etPassword sets newPassword, this handler adds 0x1, and the next
     * pass takes the 0x61 branch to reread the field and set etPassword's text.
     */
    fun onFirstTextChanged(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 1
            }
            return true
        }
        return false
    }

    /**
     * dirtyFlags is copied and zeroed under the lock, so a change that arrives during the pass
     * sets fresh bits for the next pass; the rest of the method works only on the copy.
     */
    public override fun executeBindings() {
        var mDirtyFlags = 0L
        synchronized(this) {
            mDirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val resetPasswordViewModel = this.viewModel
        var newPasswordText: String? = null
        var newPasswordWatcher: NewPasswordWatcher? = null
        var confirmPasswordWatcher: ConfirmPasswordWatcher? = null
        var clearFirst: ClearFirstListener? = null
        var submit: SubmitListener? = null
        var clearSecond: ClearSecondListener? = null
        var submitEnabled = false
        var confirmPasswordText: String? = null
        var firstIconVisibility = 0
        var secondIconVisibility = 0
        // 0x7f covers bits 0x1 to 0x40. Each mask below is one field's bit plus 0x20 and 0x40, so
        // a field is reread when it changed, when the model changed or when everything was
        // invalidated.
        if ((0x7fL and mDirtyFlags) != 0L) {
            if ((mDirtyFlags and 0x61L) != 0L) {
                val newPassword = resetPasswordViewModel?.newPassword
                // updateRegistration moves slot 0's observer to the current field, or drops it
                // when the model is null, so that later sets on that field reach onFieldChange.
                updateRegistration(0, newPassword)
                if (newPassword != null) {
                    newPasswordText = newPassword.get()
                }
            }
            // This block runs only on a model change or a full rebind, and only when there is a
            // model. Watchers are built new each time, while the click listeners are reused and
            // repointed. With a null model all of them stay null, and the views below get null
            // listeners.
            if ((mDirtyFlags and 0x60L) != 0L && resetPasswordViewModel != null) {
                newPasswordWatcher = NewPasswordWatcher(resetPasswordViewModel)
                confirmPasswordWatcher = ConfirmPasswordWatcher(resetPasswordViewModel)
                clearFirst = this.clearFirstListener ?: run {
                    val listener = ClearFirstListener()
                    this.clearFirstListener = listener
                    listener
                }
                clearFirst.viewModel = resetPasswordViewModel
                submit = this.submitListener ?: run {
                    val listener = SubmitListener()
                    this.submitListener = listener
                    listener
                }
                submit.viewModel = resetPasswordViewModel
                clearSecond = this.clearSecondListener ?: run {
                    val listener = ClearSecondListener()
                    this.clearSecondListener = listener
                    listener
                }
                clearSecond.viewModel = resetPasswordViewModel
            }
            if ((mDirtyFlags and 0x62L) != 0L) {
                val codeValid = resetPasswordViewModel?.codeValid
                updateRegistration(1, codeValid)
                // safeUnbox turns a missing model or a null value into false, so the submit button
                // stays disabled in that case.
                submitEnabled = ViewDataBinding.safeUnbox(codeValid?.get())
            }
            if ((mDirtyFlags and 0x64L) != 0L) {
                val confirmPassword = resetPasswordViewModel?.confirmPassword
                updateRegistration(2, confirmPassword)
                if (confirmPassword != null) {
                    confirmPasswordText = confirmPassword.get()
                }
            }
            val firstVisibleFlags = mDirtyFlags and 0x68L
            if (firstVisibleFlags != 0L) {
                val newPasswordVisible = resetPasswordViewModel?.newPasswordVisible
                updateRegistration(3, newPasswordVisible)
                // A missing model or a null value counts as hidden, giving GONE.
                val visible = ViewDataBinding.safeUnbox(newPasswordVisible?.get())
                if (firstVisibleFlags != 0L) {
                    mDirtyFlags = if (visible) {
                        mDirtyFlags or 256
                    } else {
                        mDirtyFlags or 128
                    }
                }
                if (!visible) {
                    firstIconVisibility = View.GONE
                } else {
                    firstIconVisibility = View.VISIBLE
                }
            }
            val secondVisibleFlags = mDirtyFlags and 0x70L
            if (secondVisibleFlags != 0L) {
                val confirmPasswordVisible = resetPasswordViewModel?.confirmPasswordVisible
                updateRegistration(4, confirmPasswordVisible)
                val visible = ViewDataBinding.safeUnbox(confirmPasswordVisible?.get())
                if (secondVisibleFlags != 0L) {
                    mDirtyFlags = if (visible) {
                        mDirtyFlags or 1024
                    } else {
                        mDirtyFlags or 512
                    }
                }
                secondIconVisibility = if (visible) View.VISIBLE else View.GONE
            }
        }
        // The view writes use the same masks as the reads above, so each view is touched only when
        // its value was just recomputed.
        if ((mDirtyFlags and 0x62L) != 0L) {
            this.submitButton.setEnabled(submitEnabled)
        }
        if ((mDirtyFlags and 0x60L) != 0L) {
            this.submitButton.setOnClickListener(submit)
            this.etConfirm.swapTextWatcher(confirmPasswordWatcher)
            this.etPassword.swapTextWatcher(newPasswordWatcher)
            this.firstClearIcon.setOnClickListener(clearFirst)
            this.secondClearIcon.setOnClickListener(clearSecond)
        }
        if ((mDirtyFlags and 0x64L) != 0L) {
            TextViewBindingAdapter.setText(this.etConfirm, confirmPasswordText)
        }
        // The inverse listeners look up this binding's viewModel at call time, so a later
        // setViewModel does not need to reattach them.
        if ((mDirtyFlags and 0x40L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.etConfirm, null, null, null, this.etConfirmandroidTextAttrChanged)
            TextViewBindingAdapter.setTextWatcher(this.etPassword, null, null, null, this.etPasswordandroidTextAttrChanged)
        }
        if ((mDirtyFlags and 0x61L) != 0L) {
            // TextViewBindingAdapter.setText skips the write when the view already shows the same
            // text, so text that came from the inverse listener is not pushed back again.
            TextViewBindingAdapter.setText(this.etPassword, newPasswordText)
        }
        if ((mDirtyFlags and 0x68L) != 0L) {
            this.firstClearIcon.setVisibility(firstIconVisibility)
        }
        if ((mDirtyFlags and 0x70L) != 0L) {
            this.secondClearIcon.setVisibility(secondIconVisibility)
        }
    }

    /**
     * Submits only when both passwords are non-blank and equal by String.equals, with case and
     * spaces counting. A blank field does nothing, and "abc1" against "abc1 " posts
     * password_inconsistent. The request carries the model's phoneNum, new password and code; the
     * response passes through stringTransformer, and ResetPasswordObserver receives the model, its
     * disposables and successState.
     */
    class SubmitListener : View.OnClickListener {
        @JvmField
        var viewModel: ResetPasswordViewModel? = null

        override fun onClick(view: View) {
            // The listener is attached only after executeBindings has given it a model, so
            // viewModel is set whenever a click can arrive.
            val viewModel = this.viewModel!!
            if (!viewModel.newPassword.get().isNullOrBlank()) {
                if (!viewModel.confirmPassword.get().isNullOrBlank()) {
                    if (viewModel.newPassword.get().equals(viewModel.confirmPassword.get())) {
                        val dataSource = viewModel.dataSource
                        dataSource!!.forgetPassword(ForgetPasswordRequest(viewModel.phoneNum, viewModel.newPassword.get()!!, viewModel.code))
                            .compose(ResponseTransformers.stringTransformer)
                            .subscribe(ResetPasswordObserver(viewModel, viewModel.disposables, viewModel.successState))
                    } else {
                        viewModel.codeLiveData.postValue(R.string.password_inconsistent)
                    }
                }
            }
        }
    }

    class ClearFirstListener : View.OnClickListener {
        @JvmField
        var viewModel: ResetPasswordViewModel? = null

        /**
         * Clearing newPassword reports through slot 0, so the next rebind empties etPassword.
         */
        override fun onClick(view: View) {
            val viewModel = this.viewModel!!
            viewModel.newPassword.set("")
        }
    }

    class ClearSecondListener : View.OnClickListener {
        @JvmField
        var viewModel: ResetPasswordViewModel? = null

        /**
         * Same for confirmPassword through slot 2, which empties etConfirm.
         */
        override fun onClick(view: View) {
            val viewModel = this.viewModel!!
            viewModel.confirmPassword.set("")
        }
    }

    companion object {

        /**
         * Maps view ids that have no binding expression to their indexes in the bindings array;
         * one array is shared by every instance.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.iv_back, 6)
            sViewsWithIds.put(R.id.tv, 7)
            sViewsWithIds.put(R.id.iv_eye1, 8)
            sViewsWithIds.put(R.id.iv_eye, 9)
        }
    }
}
