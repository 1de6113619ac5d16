/*
 * Binds the SMS login screen to a MessageLoginViewModel with the same dirty-bit scheme. The two
 * observed fields, setViewModel and invalidateAll OR bits into mDirtyFlags, and executeBindings
 * takes and clears them to refresh only the dependent views. agreed drives both the login button's
 * enabled state and the clear button's visibility. phoneNumber flows into phoneInput and back
 * through the inverse listener, and the two cached click listeners are repointed at the current
 * view model.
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
import app.login.message.InputWatcher
import com.pelribex.operateplatform.page.login.message.MessageLoginViewModel

/**
 * The 2 is the count of observable slots, matching localFieldId 0 and 1.
 */
class ActivityMessageLoginBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, dataBinder: Array<Any?>) : ActivityMessageLoginBinding(bindingComponent, root, 2, dataBinder[3] as Button, dataBinder[1] as EditText, dataBinder[4] as ImageView, dataBinder[5] as TextView) {

	constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds))

	var clearPhoneListener: ClearPhoneListener? = null

	var sendCodeClickListener: SendCodeClickListener? = null

	/**
	 * Bits: 1 agreed, 2 phoneNumber, 4 view model, 8 full refresh.
	 */
	var mDirtyFlags: Long = -1

	val rootLayout:RelativeLayout = dataBinder[0] as RelativeLayout

	val clearButton:ImageView = dataBinder[2] as ImageView

	init {
		loginButton.tag = null
		phoneInput.tag = null
		rootLayout.tag = null
		clearButton.tag = null
		this.setRootTag(root)
		invalidateAll()
	}


	override fun setViewModel(variable:MessageLoginViewModel?) {
		this.viewModel = variable
		synchronized(this) {
			// Bit 4 falls inside all three masks 0xc, 0xd and 0xe, so a new view model refreshes
			// every bound view but not the inverse listener, which needs bit 8.
			mDirtyFlags = mDirtyFlags or 4L
		}
		notifyPropertyChanged(BR.viewModel)
		super.requestRebind()
	}
	override fun hasPendingBindings():Boolean {
		synchronized(this) {
			if(mDirtyFlags != 0L) return true
		}
		return false
	}

	override fun invalidateAll() {
		synchronized(this) {
			// Bit 8 is part of every mask below, so it alone triggers a complete pass, including
			// installation of the inverse listener.
			mDirtyFlags = 8L
		}
		requestRebind()
	}

	/**
	 * Slot 0 is viewModel.agreed and slot 1 is viewModel.phoneNumber.
	 */
	public override fun onFieldChange(localFieldId:Int, obj: Any?, fieldId:Int):Boolean {
		when (localFieldId) {
			0 ->
			return onLoginEnabledChanged(fieldId)
			1 ->
			return onPhoneTextChanged(fieldId)
		}	
		return false
	}
	// only changes of the whole observable (BR._all) mark the binding dirty
	fun onLoginEnabledChanged(fieldId:Int):Boolean {
	    if(fieldId != BR._all) return false
		synchronized(this) {
			// Marks bit 1, so the next pass reruns only the agreed block.
			mDirtyFlags = mDirtyFlags or 1L
		}
		return true
	}

	override fun setVariable(variableId: Int, variable: Any?): Boolean {
		if (BR.viewModel == variableId) {
			setViewModel(variable as MessageLoginViewModel?)
			return true
		}
		return false
	}

	public override fun executeBindings() {
		var dirtyFlags = 0L
		// Taken and reset under the lock, so bits set during the pass survive for the next one.
		synchronized(this) {
			dirtyFlags = mDirtyFlags
			mDirtyFlags = 0
		}
		var androidxDatabindingViewDataBindingSafeUnboxAgreedGet = false
		var viewModelPhoneNumberGet: ObservableField<String>? = null
		var viewModelGetClearButtonVisibleState = 0
		var viewModel = viewModel
		var viewModelGetPhoneNumberText:String? = null
		var viewModelAgreedGet: ObservableField<Boolean>? = null
		var viewModelInputWatcher: InputWatcher? = null
		var viewModelClearPhoneListener: ClearPhoneListener? = null
		var viewModelSendCodeClickListener: SendCodeClickListener? = null

		// 0xc is bits 4 and 8; with a null view model the handlers stay null and null is passed to
		// each setOnClickListener.
		if ((dirtyFlags and 0xcL) != 0L && viewModel != null) {
			// listener instances are reused and pointed at the current view model
			viewModelInputWatcher = InputWatcher(viewModel)
			viewModelClearPhoneListener = clearPhoneListener ?: ClearPhoneListener().also { clearPhoneListener = it }
			viewModelClearPhoneListener.viewModel = viewModel
			viewModelSendCodeClickListener = sendCodeClickListener ?: SendCodeClickListener().also { sendCodeClickListener = it }
			viewModelSendCodeClickListener.viewModel = viewModel
		}
		// Example: agreed flips to true, so dirtyFlags is 1; 1 and 0xd is nonzero while 1 and 0xe
		// and 1 and 0xc are zero, so only the button's enabled state and clearButton's visibility
		// update, to true and VISIBLE.
		val dirtyFlagsAgreed = dirtyFlags and 0xdL
		if (dirtyFlagsAgreed != 0L) {
				if (viewModel != null) {
					// read viewModel.agreed
					viewModelAgreedGet = viewModel.agreed
				}
			updateRegistration(0, viewModelAgreedGet)


				// read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.agreed.get())
				androidxDatabindingViewDataBindingSafeUnboxAgreedGet = ViewDataBinding.safeUnbox(viewModelAgreedGet?.get())
				if((dirtyFlags and 0xdL) != 0L) {
					if(androidxDatabindingViewDataBindingSafeUnboxAgreedGet) {
							dirtyFlags = dirtyFlags or 32
					}
					else {
							dirtyFlags = dirtyFlags or 16
					}
				}


					// read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.agreed.get()) ? View.VISIBLE : View.GONE
					viewModelGetClearButtonVisibleState = if (androidxDatabindingViewDataBindingSafeUnboxAgreedGet) View.VISIBLE else View.GONE
		}
		val dirtyFlagsPhoneNumber = dirtyFlags and 0xeL
		if (dirtyFlagsPhoneNumber != 0L) {
				if (viewModel != null) {
					// read viewModel.phoneNumber
					viewModelPhoneNumberGet = viewModel.phoneNumber
				}
			updateRegistration(1, viewModelPhoneNumberGet)


				if (viewModelPhoneNumberGet != null) {
					// read viewModel.phoneNumber.get()
					viewModelGetPhoneNumberText = viewModelPhoneNumberGet.get()
				}
		}
		// A null agreed or view model unboxes to false, disabling the button and hiding
		// clearButton.
		if ((dirtyFlags and 0xdL) != 0L) {
			this.loginButton.isEnabled = androidxDatabindingViewDataBindingSafeUnboxAgreedGet
			this.clearButton.setVisibility(viewModelGetClearButtonVisibleState)
		}
		if ((dirtyFlags and 0xcL) != 0L) {
			this.loginButton.setOnClickListener(viewModelSendCodeClickListener)
			this.phoneInput.swapTextWatcher(viewModelInputWatcher)
			this.clearButton.setOnClickListener(viewModelClearPhoneListener)
		}
		if ((dirtyFlags and 0xeL) != 0L) {
			TextViewBindingAdapter.setText(this.phoneInput, viewModelGetPhoneNumberText)
		}
		// Installed only on a full refresh; because the listener reads viewModel on each edit,
		// later view model changes need no reinstall.
		if ((dirtyFlags and 8L) != 0L) {
			TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, phoneInputandroidTextAttrChanged)
		}
	}
	val phoneInputandroidTextAttrChanged = object: InverseBindingListener {
			override fun onChange() {
				// writes the edited text back to viewModel.phoneNumber
				val phoneInputText = TextViewBindingAdapter.getTextString(phoneInput)
				val viewModel = viewModel
				// Typed text is dropped when no view model is set.
				if (viewModel != null) {
					val viewModelPhoneNumber = viewModel.phoneNumber
					if (viewModelPhoneNumber != null) {
						viewModelPhoneNumber.set(phoneInputText)
					}
				}

			}
	}
	/**
	 * Bit 2 re-reads phoneNumber and rewrites phoneInput's text.
	 */
	fun onPhoneTextChanged(fieldId:Int):Boolean {
	    if(fieldId != BR._all) return false
		synchronized(this) {
			mDirtyFlags = mDirtyFlags or 2L
		}
		return true
	}
	/**
	 * Slots 4 and 5 hold iv_back and tv_title, which the private constructor passes to the base
	 * class but which receive no bound values.
	 */
	companion object {
		@JvmField
		val sViewsWithIds:SparseIntArray? = SparseIntArray()
 		init {
			sViewsWithIds?.put(R.id.iv_back, 4)
			sViewsWithIds?.put(R.id.tv_title, 5)
		}
	}

	class ClearPhoneListener: View.OnClickListener{
		var viewModel:MessageLoginViewModel? = null

		override fun onClick(view:View) {
			viewModel!!.apply {
				// Emptying phoneNumber notifies slot 1, so the next pass clears phoneInput.
				phoneNumber.set("")
			}
		}
	}

	class SendCodeClickListener: View.OnClickListener{
		var viewModel:MessageLoginViewModel? = null

		override fun onClick(view:View) {
			viewModel!!.apply {
				// Same rule as the password screen: non-blank, 11 characters, leading "1"; a
				// failing number posts the resource id R.string.input_correct_phone, and a passing
				// one posts the number to authRequest.
				if (phoneNumber.get().isNullOrBlank() || phoneNumber.get()!!.length != 11 || !phoneNumber.get()!!.startsWith("1")) {
					codeLiveData.postValue(R.string.input_correct_phone)
				} else {
					authRequest.postValue(phoneNumber.get())
				}
			}
		}
	}
}
