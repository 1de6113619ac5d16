/*
 * Applies a permission list to the MainViewModel, then sets msgBadgeVisibility to 0 and refreshing
 * to true. Errors handed to passError end in the same state, and they also set showLoading to
 * false.
 */
package app.page.main.loader

import com.pelribex.operateplatform.bean.PermissionResponse

import androidx.lifecycle.MutableLiveData
import app.core.rx.LoginAwareObserver
import com.pelribex.operateplatform.page.main.MainViewModel
import io.reactivex.disposables.CompositeDisposable

class MainListObserver(
    disposables: CompositeDisposable,
    loadingState: MutableLiveData<Boolean>,
    showLoading: MutableLiveData<Boolean>,
    private val viewModel: MainViewModel
) : LoginAwareObserver<Any>(disposables, loadingState, showLoading) {

    override fun passError(throwable: Throwable) {
        showLoading.value = false
        viewModel.msgBadgeVisibility.set(0)
        viewModel.refreshing.value = true
    }

    override fun onNext(response: Any) {
        MainViewModel.applyPermissions(viewModel, response as List<PermissionResponse>)
        viewModel.msgBadgeVisibility.set(0)
        viewModel.refreshing.value = true
    }
}
