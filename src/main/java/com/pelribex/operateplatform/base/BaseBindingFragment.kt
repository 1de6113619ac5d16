/*
 * Fragment base that pairs a data binding with a lazily created view model and turns the model's
 * LiveData into UI reactions. onCreateView builds the binding, creates the model on first access,
 * registers it on the fragment lifecycle and subscribes every stream with the view's lifecycle
 * owner, so subscriptions end with the view. initViews runs after that. onDestroyView clears the
 * model's disposables, while the model itself lasts as long as the fragment.
 */
package com.pelribex.operateplatform.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.core.callback.FragmentClickListener
import app.settings.ToastUtils
import com.pelribex.operateplatform.R

abstract class BaseBindingFragment<T : ViewDataBinding, V : BaseViewModel> : BaseFragment() {
    lateinit var binding: T
    /**
     * Built once, on first read of viewModel, and kept for the fragment's lifetime, so a recreated
     * view gets the same model.
     */
    private val viewModelLazy: Lazy<V> = lazy {
        createViewModel()
    }
    abstract fun createBinding(inflater: LayoutInflater): T
    abstract fun createViewModel(): V
    val viewModel: V
        get() = viewModelLazy.value
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater)
            lifecycle.addObserver(viewModel)
            viewModel.run {
                // true shows the shared loading dialog in the child fragment manager; false
                // dismisses it.
                successState.observe(viewLifecycleOwner, Observer {
                    if (it) {
                        newLoadingDialog.show(childFragmentManager, "NewLoadingDialog")
                    } else {
                        newLoadingDialog.dismiss()
                    }
                })
                loadingState.observe(viewLifecycleOwner, Observer {
                    hostActivity.finish()
                })
                messageLiveData.observe(viewLifecycleOwner, Observer { ToastUtils.showToast(it) })
                dataLiveData.observe(viewLifecycleOwner, Observer { showConfirmDialog(it, null) })
                codeLiveData.observe(
                        viewLifecycleOwner,
                        Observer { ToastUtils.showToast(getString(it)) })
                finishState.observe(viewLifecycleOwner, object : androidx.lifecycle.Observer<Any> {
                    override fun onChanged(t: Any?) {
                        showConfirmDialog(getString(R.string.login_expired), FragmentClickListener(ClickCallback(this@BaseBindingFragment)))
                    }
                })
            }
            initViews()
            return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view goes but the model stays in viewModelLazy, so what the model tracks in
        // disposables is cleared here rather than with the fragment.
        viewModel.disposables.clear()
    }
    /**
     * Runs once per view creation, after the binding and all observers are set, so subclasses can
     * use both.
     */
    abstract fun initViews()

    /** Hands the fragment to the click listeners that act on its host. */
    class ClickCallback(val host: Fragment)
}
