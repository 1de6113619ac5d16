/*
 * Login screen that binds a LoginViewModel to its layout and requests the server configuration
 * when no RSA public key is stored. It also shows an authorization dialog whenever the view model
 * emits a value. onCreate casts the result of createViewModel to LoginViewModel, so the two must
 * stay in agreement.
 */
package com.pelribex.operateplatform.page.login

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.core.main.http.rx.RxSchedulers
import app.core.main.page.login.AuthDialogListener
import app.core.main.page.login.LoginSubscriber
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseBindingActivity
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.databinding.ActivityLoginBinding

class LoginActivity: BaseBindingActivity() {

    private val layoutId = R.layout.activity_login
    override fun getLayoutId(): Int = layoutId
    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(LoginViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as ActivityLoginBinding).setViewModel(viewModel as LoginViewModel)

        /**
         *  fetch the RSA public key when none is stored
         */
        val model = viewModel as LoginViewModel
        // A null value and a blank value both trigger the request. LoginSubscriber receives the
        // result together with the view model's disposables and loading state.
        val rsaPubKey = model.getPreferences().getString("RSAPub")
        if (rsaPubKey.isNullOrBlank()) {
            val api = model.getApi()
            // The !! throws if getApi returns null.
            api!!.getConfig("")
                    .compose(RxSchedulers.ioToMain)
                    .subscribe(LoginSubscriber(model, model.getCompositeDisposable(), model.loadingData))
        }

        (viewModel as LoginViewModel).authDialogData.observe(this, AuthDialogObserver(this))
    }


    class AuthDialogObserver(private val activity: LoginActivity): Observer<String> {
        /**
         * Each emission builds and shows a new dialog. A null value is passed to the listener
         * unchanged as the url.
         */
        override fun onChanged(t: String?) {
            val url = t
            val authDialog =  AuthDialog()
            authDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogStyle)
            authDialog.listener =
                AuthDialogListener(
                    this,
                    url
                )
            authDialog.show(activity.supportFragmentManager, "AuthDialog")
        }
    }

}
