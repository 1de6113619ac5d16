/*
 * Dialog-fragment base that pairs an inflated data binding with an optional view model and turns
 * the model's LiveData into UI reactions. onCreateView builds the binding, asks the subclass for a
 * view model, adds it as an observer of this fragment's lifecycle and subscribes to its streams: a
 * boolean toggles the loading dialog, messages and string resource ids become toasts, data text
 * opens the confirm dialog, and the finish signal warns that the login expired. initViews runs
 * last, once the binding and observers exist.
 */
package com.pelribex.operateplatform.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import app.core.callback.DialogClickListener
import app.settings.ToastUtils
import com.pelribex.operateplatform.R

abstract class BaseBindingDialogFragment<V : BaseViewModel> : BaseDialogFragment() {
    var viewModel: V? = null
    /**
     * May return null; then no model is observed or subscribed, but the view is still built and
     * initViews still runs.
     */
    abstract fun createViewModel(): V?
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater)
        viewModel = createViewModel()
        viewModel?.run {
            lifecycle.addObserver(this)
            loadingState.observe(this@BaseBindingDialogFragment) {
                hostActivity.finish()
            }
            successState.observe(this@BaseBindingDialogFragment) {
                if (it) {
                    newLoadingDialog.show(childFragmentManager, "NewLoadingDialog")
                } else {
                    newLoadingDialog.dismiss()
                }
            }
            loadingState.observe(this@BaseBindingDialogFragment) {
                hostActivity.finish()
            }
            messageLiveData.observe(this@BaseBindingDialogFragment) {
                ToastUtils.showToast(it)
            }
            dataLiveData.observe(this@BaseBindingDialogFragment) {
                showConfirmDialog(it, null)
            }
            codeLiveData.observe(this@BaseBindingDialogFragment) {
                ToastUtils.showToast(getString(it))
            }
            // Unlike the streams above, this one is tied to the view's lifecycle, so its observer
            // is removed when the view is destroyed.
            finishState.observe(viewLifecycleOwner, object : androidx.lifecycle.Observer<Any> {
                override fun onChanged(t: Any?) {
                    showConfirmDialog(getString(R.string.login_expired), DialogClickListener(ClickCallback(this@BaseBindingDialogFragment)))
                }
            })
        }
        initViews()
        return binding.root
    }

    /** Hands the dialog to the click listeners that act on its host. */
    class ClickCallback(val host: DialogFragment)
}
