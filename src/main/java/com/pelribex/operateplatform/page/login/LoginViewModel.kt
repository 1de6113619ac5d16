/*
 * Login screen state: the account text, the agreement checkbox (initially false), and a LiveData
 * string that LoginActivity observes to open the auth dialog.
 */
package com.pelribex.operateplatform.page.login

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.pelribex.operateplatform.base.BaseViewModel

class LoginViewModel: BaseViewModel() {

    var accountField: ObservableField<String> = ObservableField()

    var agreementChecked: ObservableField<Boolean> = ObservableField(false)

    /**
     * Emits a value to show the auth dialog
     */
    val authDialogData: MutableLiveData<String> = MutableLiveData()
}
