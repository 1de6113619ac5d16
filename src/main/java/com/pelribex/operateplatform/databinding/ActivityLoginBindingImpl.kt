/*
 * Binds the password login screen to a LoginViewModel through a bit mask of pending changes. Field
 * callbacks from the five observed ObservableFields, setViewModel and invalidateAll each OR a bit
 * into mDirtyFlags under a lock. executeBindings later takes and clears that mask and refreshes
 * only the views whose expressions depend on a set bit. State flows out of the view model into the
 * login button, the two inputs and the two clear buttons, while two inverse listeners carry typed
 * text back into phoneNum and password. Three nested click listeners are cached on the binding and
 * repointed at the current view model.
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
import app.net.rx.ResponseTransformers
import app.page.login.password.listener.LoginErrorObserver
import com.pelribex.operateplatform.page.login.password.LoginViewModel
import app.page.login.password.listener.PasswordTextWatcher
import app.page.login.password.listener.UsernameTextWatcher

/**
 * The 5 passed to the base class is the number of observable slots, matching localFieldId 0 to 4
 * in onFieldChange; the casts pick named views out of the mapped array by index.
 */
class ActivityLoginBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, dataBinder: Array<Any?>) : ActivityLoginBinding(bindingComponent, root, 5, dataBinder[5] as Button, dataBinder[3] as EditText, dataBinder[1] as EditText, dataBinder[8] as ImageView, dataBinder[6] as ImageView, dataBinder[12] as ImageView, dataBinder[11] as ImageView, dataBinder[9] as TextView, dataBinder[10] as TextView, dataBinder[7] as TextView) {

	/**
	 * mapBindings walks the inflated hierarchy into a 13-slot array, using sViewsWithIds for slots
	 * 6 to 12, before the private constructor casts the slots.
	 */
	constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds))

	/**
	 * Kept between passes so each rebind reuses one instance and only swaps its viewModel field.
	 */
	var clearAllListener: ClearAllListener? = null

	var loginClickListener: LoginClickListener? = null

	var clearPasswordListener: ClearPasswordListener? = null

	/**
	 * Bits: 1 loading, 2 checked, 4 phoneNum, 8 password, 16 enabled, 32 view model, 64 full
	 * refresh; it starts with every bit set, and init then replaces it with 64.
	 */
	var mDirtyFlags: Long = -1

	/**
	 * Slots 0, 2 and 4 are not among the views handed to the base constructor, so they are held
	 * here.
	 */
	val rootLayout:RelativeLayout = dataBinder[0] as RelativeLayout

	val clearButton:ImageView = dataBinder[2] as ImageView

	val passwordClearButton:ImageView = dataBinder[4] as ImageView

	init {
		loginButton.tag = null
		passwordInput.tag = null
		accountInput.tag = null
		rootLayout.tag = null
		clearButton.tag = null
		passwordClearButton.tag = null
		// Tags are nulled once mapBindings has read them; invalidateAll then schedules the first
		// full pass.
		this.setRootTag(root)
		invalidateAll()
	}


	/**
	 * Bit 32 refreshes every expression that reads the view model. BR.viewModel is the same id
	 * that setVariable accepts.
	 */
	override fun setViewModel(variable:LoginViewModel?) {
		this.viewModel = variable
		synchronized(this) {
			mDirtyFlags = mDirtyFlags or 32L
		}
		notifyPropertyChanged(BR.viewModel)
		super.requestRebind()
	}
	/**
	 * True while any bit is pending, including the 64 set during init.
	 */
	override fun hasPendingBindings():Boolean {
		synchronized(this) {
			if(mDirtyFlags != 0L) return true
		}
		return false
	}

	/**
	 * Assigns rather than ORs: bit 64 lies inside every mask tested in executeBindings, so it
	 * alone refreshes every view and also installs the inverse listeners.
	 */
	override fun invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 64L
		}
		requestRebind()
	}

	/**
	 * localFieldId is the slot given to updateRegistration: 0 loading, 1 checked, 2 phoneNum, 3
	 * password, 4 enabled; any other slot reports no change.
	 */
	public override fun onFieldChange(localFieldId:Int, obj: Any?, fieldId:Int):Boolean {
		when (localFieldId) {
			0 ->
			return onLoginEnabledChanged(fieldId)
			1 ->
			return onPasswordClearVisibleChanged(fieldId)
			2 ->
			return onPhoneTextChanged(fieldId)
			3 ->
			return onPasswordTextChanged(fieldId)
			4 ->
			return onClearButtonVisibleChanged(fieldId)
		}	
		return false
	}
	// only changes of the whole observable (BR._all) mark the binding dirty
	fun onLoginEnabledChanged(fieldId:Int):Boolean {
	    if(fieldId != BR._all) return false
		synchronized(this) {
			// Slot 0 is registered to viewModel.loading, so this bit reruns the loading block and
			// the login button's isEnabled.
			mDirtyFlags = mDirtyFlags or 1L
		}
		return true
	}
	fun onPasswordClearVisibleChanged(fieldId:Int):Boolean {
	    if(fieldId != BR._all) return false
		synchronized(this) {
			// Slot 1 holds viewModel.checked; bit 2 refreshes the password clear button's
			// visibility.
			mDirtyFlags = mDirtyFlags or 2L
		}
		return true
	}
	fun onPhoneTextChanged(fieldId:Int):Boolean {
	    if(fieldId != BR._all) return false
		synchronized(this) {
			// Bit 4 re-reads phoneNum and rewrites accountInput's text.
			mDirtyFlags = mDirtyFlags or 4L
		}
		return true
	}
	fun onPasswordTextChanged(fieldId:Int):Boolean {
	    if(fieldId != BR._all) return false
		synchronized(this) {
			// Bit 8 re-reads password into passwordInput.
			mDirtyFlags = mDirtyFlags or 8L
		}
		return true
	}
	fun onClearButtonVisibleChanged(fieldId:Int):Boolean {
	    if(fieldId != BR._all) return false
		synchronized(this) {
			// Slot 4 holds viewModel.enabled; bit 16 refreshes clearButton's visibility.
			mDirtyFlags = mDirtyFlags or 16L
		}
		return true
	}

	/**
	 * Only BR.viewModel is accepted; other ids return false so the caller knows the variable was
	 * not bound.
	 */
	override fun setVariable(variableId: Int, variable: Any?): Boolean {
		if (BR.viewModel == variableId) {
			setViewModel(variable as LoginViewModel?)
			return true
		}
		return false
	}

	public override fun executeBindings() {
		var dirtyFlags = 0L
		// Snapshot and clear under the lock so that changes arriving during this pass set fresh
		// bits and schedule another rebind instead of being lost.
		synchronized(this) {
			dirtyFlags = mDirtyFlags
			mDirtyFlags = 0
		}
		var androidxDatabindingViewDataBindingSafeUnboxLoadingGet = false
		var viewModelGetPasswordClearVisibleState = 0
		var viewModelGetPhoneText:String? = null
		var viewModel = viewModel
		var viewModelGetPasswordText:String? = null
		var viewModelLoadingGet: ObservableField<Boolean>? = null
		var viewModelGetClearButtonVisibleState = 0
		var viewModelEnabledGet: ObservableField<Boolean>? = null
		var viewModelPhoneNumGet: ObservableField<String>? = null
		var viewModelPasswordGet: ObservableField<String>? = null
		var viewModelCheckedGet: ObservableField<Boolean>? = null
		var viewModelUsernameTextWatcher: UsernameTextWatcher? = null
		var viewModelPasswordTextWatcher: PasswordTextWatcher? = null
		var viewModelClearAllListener: ClearAllListener? = null
		var viewModelLoginClickListener: LoginClickListener? = null
		var viewModelClearPasswordListener: ClearPasswordListener? = null

		// Runs on bit 32 or 64; with a null view model every handler local stays null, so the
		// later 0x60 block passes null to each setOnClickListener. The text watchers, unlike the
		// click listeners, are new objects on every such pass.
		if ((dirtyFlags and 0x60L) != 0L && viewModel != null) {
			// listener instances are reused and pointed at the current view model
			viewModelUsernameTextWatcher = UsernameTextWatcher(viewModel)
			viewModelClearAllListener = clearAllListener ?: ClearAllListener().also { clearAllListener = it }
			viewModelClearAllListener.viewModel = viewModel
			viewModelLoginClickListener = loginClickListener ?: LoginClickListener().also { loginClickListener = it }
			viewModelLoginClickListener.viewModel = viewModel
			viewModelClearPasswordListener = clearPasswordListener ?: ClearPasswordListener().also { clearPasswordListener = it }
			viewModelClearPasswordListener.viewModel = viewModel
			viewModelPasswordTextWatcher = PasswordTextWatcher(viewModel)
		}
		// Example: a loading change alone gives dirtyFlags 1, so only this block and the isEnabled
		// update run, since 1 and 0x62, 0x64, 0x68 and 0x70 are all 0.
		val dirtyFlagsLoading = dirtyFlags and 0x61L
		if (dirtyFlagsLoading != 0L) {
				if (viewModel != null) {
					// read viewModel.loading
					viewModelLoadingGet = viewModel.loading
				}
			// Re-registering on each pass moves observation to the current view model's field;
			// safeUnbox below turns a null field or value into false.
			updateRegistration(0, viewModelLoadingGet)


				// read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.get())
				androidxDatabindingViewDataBindingSafeUnboxLoadingGet = ViewDataBinding.safeUnbox(viewModelLoadingGet?.get())
		}
		val dirtyFlagsChecked = dirtyFlags and 0x62L
		// checked decides the password clear button: true gives VISIBLE, false or null gives GONE.
		if (dirtyFlagsChecked != 0L) {
				if (viewModel != null) {
					// read viewModel.checked
					viewModelCheckedGet = viewModel.checked
				}
			updateRegistration(1, viewModelCheckedGet)


				// read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.checked.get())
				val androidxDatabindingViewDataBindingSafeUnboxCheckedGet = ViewDataBinding.safeUnbox(viewModelCheckedGet?.get())
				if((dirtyFlags and 0x62L) != 0L) {
					if(androidxDatabindingViewDataBindingSafeUnboxCheckedGet) {
							dirtyFlags = dirtyFlags or 256
					}
					else {
							dirtyFlags = dirtyFlags or 128
					}
				}


					// read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.checked.get()) ? View.VISIBLE : View.GONE
					viewModelGetPasswordClearVisibleState = if (androidxDatabindingViewDataBindingSafeUnboxCheckedGet) View.VISIBLE else View.GONE
		}
		// With no view model or a null phoneNum field, the text stays null and null is passed to
		// setText.
		val dirtyFlagsPhoneText = dirtyFlags and 0x64L
		if (dirtyFlagsPhoneText != 0L) {
				if (viewModel != null) {
					// read viewModel.phoneNum
					viewModelPhoneNumGet = viewModel.phoneNum
				}
			updateRegistration(2, viewModelPhoneNumGet)


				if (viewModelPhoneNumGet != null) {
					// read viewModel.phoneNum.get()
					viewModelGetPhoneText = viewModelPhoneNumGet.get()
				}
		}
		val dirtyFlagsPasswordText = dirtyFlags and 0x68L
		if (dirtyFlagsPasswordText != 0L) {
				if (viewModel != null) {
					// read viewModel.password
					viewModelPasswordGet = viewModel.password
				}
			updateRegistration(3, viewModelPasswordGet)


				if (viewModelPasswordGet != null) {
					// read viewModel.password.get()
					viewModelGetPasswordText = viewModelPasswordGet.get()
				}
		}
		// enabled decides clearButton the same way: true gives VISIBLE, false or null gives GONE.
		val dirtyFlagsEnabled = dirtyFlags and 0x70L
		if (dirtyFlagsEnabled != 0L) {
				if (viewModel != null) {
					// read viewModel.enabled
					viewModelEnabledGet = viewModel.enabled
				}
			updateRegistration(4, viewModelEnabledGet)


				// read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enabled.get())
				val androidxDatabindingViewDataBindingSafeUnboxEnabledGet = ViewDataBinding.safeUnbox(viewModelEnabledGet?.get())
				if((dirtyFlags and 0x70L) != 0L) {
					if(androidxDatabindingViewDataBindingSafeUnboxEnabledGet) {
							dirtyFlags = dirtyFlags or 1024
					}
					else {
							dirtyFlags = dirtyFlags or 512
					}
				}


					// read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enabled.get()) ? View.VISIBLE : View.GONE
					viewModelGetClearButtonVisibleState = if (androidxDatabindingViewDataBindingSafeUnboxEnabledGet) View.VISIBLE else View.GONE
		}
		// loginButton is enabled exactly when loading holds true; a null field or view model
		// disables it.
		if ((dirtyFlags and 0x61L) != 0L) {
			this.loginButton.isEnabled = androidxDatabindingViewDataBindingSafeUnboxLoadingGet
		}
		if ((dirtyFlags and 0x60L) != 0L) {
			this.loginButton.setOnClickListener(viewModelLoginClickListener)
			this.passwordInput.swapTextWatcher(viewModelPasswordTextWatcher)
			this.accountInput.swapTextWatcher(viewModelUsernameTextWatcher)
			this.clearButton.setOnClickListener(viewModelClearAllListener)
			this.passwordClearButton.setOnClickListener(viewModelClearPasswordListener)
		}
		if ((dirtyFlags and 0x68L) != 0L) {
			TextViewBindingAdapter.setText(this.passwordInput, viewModelGetPasswordText)
		}
		// Only a full refresh installs the inverse listeners; they read viewModel on every edit,
		// so a later setViewModel needs no reinstall.
		if ((dirtyFlags and 0x40L) != 0L) {
			TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordInputandroidTextAttrChanged)
			TextViewBindingAdapter.setTextWatcher(this.accountInput, null, null, null, accountInputandroidTextAttrChanged)
		}
		if ((dirtyFlags and 0x64L) != 0L) {
			TextViewBindingAdapter.setText(this.accountInput, viewModelGetPhoneText)
		}
		if ((dirtyFlags and 0x70L) != 0L) {
			this.clearButton.setVisibility(viewModelGetClearButtonVisibleState)
		}
		if ((dirtyFlags and 0x62L) != 0L) {
			this.passwordClearButton.setVisibility(viewModelGetPasswordClearVisibleState)
		}
	}
	/**
	 * Edits made before a view model is set, or while its password field is null, are dropped.
	 */
	val passwordInputandroidTextAttrChanged = object: InverseBindingListener {
			override fun onChange() {
				// writes the edited text back to viewModel.password
				val passwordInputText = TextViewBindingAdapter.getTextString(passwordInput)
				val viewModel = viewModel
				if (viewModel != null) {
					val viewModelPassword = viewModel.password
					if (viewModelPassword != null) {
						viewModelPassword.set(passwordInputText)
					}
				}

			}
	}
	val accountInputandroidTextAttrChanged = object: InverseBindingListener {
			override fun onChange() {
				// writes the edited text back to viewModel.phoneNum
				val phoneInputText = TextViewBindingAdapter.getTextString(accountInput)


				val viewModel = viewModel

				val viewModelPhoneNum = viewModel?.phoneNum
				// Setting phoneNum notifies slot 2, which marks bit 4 and schedules a pass that
				// sets the same text on accountInput.
				if (viewModel != null)	viewModelPhoneNum?.set(phoneInputText)


			}
	}
	/**
	 * Slots for views that receive no bound values: ids map to indices 6 to 12, which the private
	 * constructor casts and passes to the base class.
	 */
	companion object {
		@JvmField
		val sViewsWithIds:SparseIntArray? = SparseIntArray()
 		init {
			sViewsWithIds?.put(R.id.iv_logo, 6)
			sViewsWithIds?.put(R.id.tv_welcome, 7)
			sViewsWithIds?.put(R.id.iv_eye, 8)
			sViewsWithIds?.put(R.id.tv_forget_password, 9)
			sViewsWithIds?.put(R.id.tv_register, 10)
			sViewsWithIds?.put(R.id.iv_wechat, 11)
			sViewsWithIds?.put(R.id.iv_phone, 12)
		}
	}

	/**
	 * Clears both password and phone number; executeBindings assigns viewModel before attaching
	 * this listener.
	 */
	class ClearAllListener: View.OnClickListener{
		var viewModel:LoginViewModel? = null

		override fun onClick(view:View) {
			viewModel!!.apply {
				password.set("")
				phoneNum.set("")
			}
		}
	}

	/**
	 * Clears only the password, leaving the phone number in place.
	 */
	class ClearPasswordListener: View.OnClickListener{
		var viewModel:LoginViewModel? = null

		override fun onClick(view:View) {
			viewModel!!.apply {
				password.set("")
			}
		}
	}

	class LoginClickListener: View.OnClickListener{
		var viewModel:LoginViewModel? = null

		override fun onClick(view:View) {
			viewModel!!.apply {
				// A number passes only if it is non-blank, exactly 11 characters and starts with
				// "1"; for example "12345" fails on length and posts a message to messageLiveData
				// instead of logging in.
				if (phoneNum.get().isNullOrBlank() || phoneNum.get()!!.length != 11 || !phoneNum.get()!!.startsWith("1")) {
					messageLiveData.postValue("请输入正确手机号")
				} else {
					// The request pairs the validated number with the current password, and the
					// result goes to a LoginErrorObserver built from the view model, its
					// disposables and successState.
					dataSource!!.login(LoginRequest(phoneNum.get()!!, password.get()!!))
							.compose(ResponseTransformers.dataTransformer)
							.subscribe(LoginErrorObserver(this, disposables, successState))

				}
			}
		}
	}
}
