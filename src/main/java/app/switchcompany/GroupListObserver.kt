/*
 * Turns the group-list response into rows for the switch-company list and posts them to the view
 * model. Loading and login-expiry state go to LoginAwareObserver through its constructor.
 */
package app.switchcompany

import androidx.lifecycle.MutableLiveData
import app.core.rx.LoginAwareObserver
import com.pelribex.operateplatform.bean.GroupResponse
import com.pelribex.operateplatform.bean.convert.SwitchCompanyItem
import com.pelribex.operateplatform.page.setting.SwitchCompanyViewModel
import io.reactivex.disposables.CompositeDisposable

/** The user's groups, as the rows of the switch-company list. */
class GroupListObserver(
    disposables: CompositeDisposable,
    showLoading: MutableLiveData<Boolean>,
    loginExpired: MutableLiveData<Boolean>,
    private val viewModel: SwitchCompanyViewModel
) : LoginAwareObserver<Any>(disposables, showLoading, loginExpired) {
    override fun onNext(response: Any) {
        // Entries that are not GroupResponse, nulls included, are dropped, and a response that is
        // not a List throws ClassCastException. Three groups give three rows, each labelled with
        // its groupName. postValue allows a background thread.
        viewModel.companies.postValue((response as List<*>).filterIsInstance<GroupResponse>().map {
            SwitchCompanyItem(it.groupName, it)
        })
    }
}
