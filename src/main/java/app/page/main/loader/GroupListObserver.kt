/*
 * Applies each permission list to the MainViewModel and reports what changed through its LiveData
 * fields. The order permission is read before and after MainViewModel.applyPermissions. Only when
 * the value differs is orderPermissionUpdate set, and orderPermissionRevoked is also raised if it
 * went from true to false. secondPermissionUpdate is set on every emission. The values are
 * assigned with .value, so onNext must run on the main thread.
 */
package app.page.main.loader

import com.pelribex.operateplatform.bean.PermissionResponse

import androidx.lifecycle.MutableLiveData
import app.core.rx.LoginAwareObserver
import app.core.rx.api.RequestService
import com.pelribex.operateplatform.page.main.MainViewModel
import io.reactivex.disposables.CompositeDisposable

class GroupListObserver(
    disposables: CompositeDisposable,
    loadingState: MutableLiveData<Boolean>,
    showLoading: MutableLiveData<Boolean>,
    private val requestService: RequestService,
    private val viewModel: MainViewModel
) : LoginAwareObserver<Any>(disposables, loadingState, showLoading) {

    override fun onNext(response: Any) {
        val hadOrderPermission = viewModel.hasOrderPermission
        MainViewModel.applyPermissions(viewModel, response as List<PermissionResponse>)
        // Only report the order permission when it changed with the new list
        if (viewModel.hasOrderPermission != hadOrderPermission) {
            if (hadOrderPermission) {
                viewModel.orderPermissionRevoked.value = true
            }
            viewModel.orderPermissionUpdate.value = viewModel.hasOrderPermission
        }
        viewModel.secondPermissionUpdate.value = viewModel.hasSecondPermission
    }
}
