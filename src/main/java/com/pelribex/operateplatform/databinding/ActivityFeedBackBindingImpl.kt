/*
 * Binds the feedback screen: the feedback text box stays in two-way sync with the view model's
 * content field, the submit button gets a click listener, and the included action bar binding is
 * driven from here. Setters and observed-field callbacks only OR bits into _dirtyFlags under the
 * object lock and then request a rebind. executeBindings takes and clears those bits once and
 * redoes only the view updates whose mask matches. The submit listener is cached in a field and
 * pointed at whichever view model is current. On click it settles a device id, builds a
 * FeedbackInfo and starts an Rx chain from LogZipper through LogZipMapper, whose result goes to
 * FeedbackObserver.
 */
package com.pelribex.operateplatform.databinding

import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import app.feedback.FeedbackInfo
import app.feedback.LogZipMapper
import app.feedback.LogZipper
import app.StoragePaths
import app.net.rx.SchedulerTransformers
import app.feedback.FeedbackObserver
import com.pelribex.operateplatform.BR
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.page.feedback.FeedBackViewModel
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import java.io.FileInputStream
import java.util.Properties
import java.util.UUID

/**
 * Views are mapped by index: 0 root, 1 linearLayout, 2 feedbackInput, 3 submit, 4 the included action
 * bar binding. The 2 is the number of observed slots, matching local field ids 0 and 1 in
 * onFieldChange.
 */
class ActivityFeedBackBindingImpl private constructor(component: DataBindingComponent?, view: View, bindings: Array<out Any?>) : com.pelribex.operateplatform.databinding.ActivityFeedBackBinding(component, view, 2, bindings[3] as android.widget.Button, bindings[2] as android.widget.EditText, bindings[4] as com.pelribex.operateplatform.databinding.LayoutActionBarBinding) {
    /**
     * mapBindings walks the inflated view into five slots, and sIncludes places the included
     * action bar binding in slot 4.
     */
    constructor(component: DataBindingComponent?, view: View): this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, null)){

    }

    /**
     * Cached so rebinding reuses one listener instance; only its value is switched to the current
     * view model.
     */
    var viewModelClickListenerAndroidViewViewOnClickListener: SubmitClickListenerImpl? = null

    // bit 0 for content
    var _dirtyFlags : Long = -1

    val layoutRoot: RelativeLayout = bindings[0] as RelativeLayout
    val linearLayout: LinearLayout = bindings[1] as LinearLayout

    init {
        // The layout tags only let mapBindings find these views, so they are cleared once the
        // views are held.
        this.submitButton.setTag(null);
        this.feedbackInput.setTag(null);
        this.layoutRoot.setTag(null);
        this.linearLayout.setTag(null);
        // Registers the action bar as a child binding of this one.
        setContainedBinding(this.actionBar);
        setRootTag(view);
        // This overwrites the -1 start value with 8, the full-rebind bit, so the first
        // executeBindings runs every block, including the one that installs the text watcher.
        invalidateAll();
    }

    override fun invalidateAll() {
        synchronized(this) {
            _dirtyFlags = 8
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (_dirtyFlags != 0L) {
                return true
            }
        }
        // Pending work in the included action bar also counts, because executeBindings drives it
        // too.
        if (actionBar.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes its fields with the same lifecycle.
        actionBar.setLifecycleOwner(lifecycleOwner);
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelContent(fieldId)
            }
            1 -> {
                return onChangeActionBar(fieldId)
            }
        }
        return false
    }

    fun onChangeViewModelContent(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                _dirtyFlags = _dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    fun onChangeActionBar(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                _dirtyFlags = _dirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            BR.viewModel -> {
                setViewModel(variable as FeedBackViewModel?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    override fun setViewModel(viewModel: FeedBackViewModel?) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass register on the new content field and point the click
            // listener at the new view model.
            _dirtyFlags = _dirtyFlags or 0x4L
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public override fun executeBindings() {
        var viewModelClickListenerAndroidViewViewOnClickListener: SubmitClickListenerImpl? = null
        var viewModelContentGet: String? = null
        // The flags are copied and zeroed under the lock, so changes that arrive during binding
        // set fresh bits for the next pass instead of being lost.
        val dirtyFlags: Long = synchronized(this) {
            val flags = this._dirtyFlags
            this._dirtyFlags = 0
            flags
        }
        val viewModel = mViewModel
        // 0xd covers content (0x1), view model (0x4) and full rebind (0x8). For example, a content
        // change alone gives 0x1: the text is refreshed, but the 0xc listener block is skipped.
        if ((0xdL and dirtyFlags) != 0L) {
            val viewModelContent: ObservableField<String>? = viewModel?.content
            // Observes the current content field in slot 0, so its changes reach onFieldChange;
            // with a null view model the slot is left unobserved.
            this.updateRegistration(0, viewModelContent)
            viewModelContentGet = viewModelContent?.get()

            if ((0xcL and dirtyFlags) != 0L && viewModel != null) {
                viewModelClickListenerAndroidViewViewOnClickListener = this.viewModelClickListenerAndroidViewViewOnClickListener
                if (viewModelClickListenerAndroidViewViewOnClickListener == null) {
                    viewModelClickListenerAndroidViewViewOnClickListener = SubmitClickListenerImpl()
                    this.viewModelClickListenerAndroidViewViewOnClickListener = viewModelClickListenerAndroidViewViewOnClickListener
                }
                viewModelClickListenerAndroidViewViewOnClickListener.value = viewModel
            }
        }
        if ((0xcL and dirtyFlags) != 0L) {
            // With no view model the local stays null, so the button's click handler is removed.
            this.submitButton.setOnClickListener(viewModelClickListenerAndroidViewViewOnClickListener)
        }
        if ((0xdL and dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.feedbackInput, viewModelContentGet)
        }
        if ((0x8L and dirtyFlags) != 0L) {
            // Only on full rebind: the watcher that feeds edits back into content is attached
            // once, not on every text change.
            TextViewBindingAdapter.setTextWatcher(this.feedbackInput, null, null, null, feedbackInputandroidTextAttrChanged)
        }

        // The included binding is executed in the same pass, whatever the flags are.
        ViewDataBinding.executeBindingsOn(actionBar)
    }
    /**
     * Two-way binding pushes user edits in feedbackInput back into viewModel.content. Edits are
     * dropped while no view model is set.
     */
    val feedbackInputandroidTextAttrChanged: androidx.databinding.InverseBindingListener = object: androidx.databinding.InverseBindingListener{
            override fun onChange() {
                var text: String? = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(this@ActivityFeedBackBindingImpl.feedbackInput)
                var viewModelContent: ObservableField<String>? = null
               val viewModel = mViewModel
                if((viewModel != null)){
                    viewModelContent = viewModel.content
                   viewModelContent?.set(text)
                }
            }
        }
    companion object {
        private  val  sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(5).apply {
            // The include sits inside view 1 (linearLayout), and its binding is stored in slot 4,
            // which becomes actionBar.
            setIncludes(1, arrayOf("layout_action_bar"), intArrayOf(4), intArrayOf(R.layout.layout_action_bar))
        }
    }
     class  SubmitClickListenerImpl:android.view.View.OnClickListener {
          var  value:FeedBackViewModel? = null
         override fun onClick(view: View) {
            // submit
            val viewModel = value
             // Throws if the button is clicked before a view model has been bound.
             viewModel!!
              var devId = viewModel.mmkv.decodeString("devId")
              // An id is only worked out when none is stored; a stored id is used as it is.
              if(TextUtils.isEmpty(devId)) {

                  try {
                      val property = Properties()
                      FileInputStream(StoragePaths.codePropertiesFile).use { property.load(it) }
                      // A read error is printed and skipped, which falls through to the random id
                      // below.
                      devId = property.getProperty("device_id")

                  }catch (e: Exception){
                      e.printStackTrace()
                  }
                  if(devId.isNullOrEmpty()){
                      devId = UUID.randomUUID().toString().replace("-","")
                  }
                  // Only ids longer than 16 characters are cut and uppercased. A 32-character UUID
                  // without hyphens, such as 123e4567e89b12d3a456426614174000, becomes
                  // 123E4567E89B12D3, while a 12-character device_id is kept unchanged.
                  if (devId!!.length>16) {
                      devId=devId.substring(0,16).toUpperCase()
                  }
                  // Saved under the same key that is read above.
                  MMKV.defaultMMKV().encode("devId", devId)
              }
              // Content is read at click time, so the submitted text is whatever two-way binding
              // last pushed into it.
              val feedbackInfo =
                      FeedbackInfo(viewModel.versionInfo.get().toString(),
                              "1.2.4",
                              viewModel.getStringById(R.string.app_name),
                              viewModel.getStringById(R.string.app_name),
                              devId,
                              viewModel.content.get()
                      )
              // The unchecked cast lets LogZipMapper serve as a Function over Any. The
              // subscription is not kept here; FeedbackObserver receives the view model's
              // disposables and successState.
              Observable.create(LogZipper.INSTANCE).flatMap(LogZipMapper(feedbackInfo) as io.reactivex.functions.Function<Any, io.reactivex.ObservableSource<Any>>)
                      .compose(SchedulerTransformers.plainTransformer)
                      .subscribe(FeedbackObserver(viewModel, viewModel.disposables, viewModel.successState))

          }

      }
}
