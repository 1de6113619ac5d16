/*
 * Handles the token reply in the EDI flow. Gson parses the emitted JSON string into TokenResponse,
 * and the parsed s field becomes the view model's urlLiveData value.
 */
package app.edi

import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import com.google.gson.Gson
import com.pelribex.operateplatform.bean.http.TokenResponse
import com.pelribex.operateplatform.page.edi.EdiViewModel
import io.reactivex.disposables.CompositeDisposable

class EdiTokenObserver(
    val viewModel: EdiViewModel, disposables: CompositeDisposable, liveData: MutableLiveData<Boolean>?
) : LoadingObserver<String>(disposables, liveData) {

    override fun onNext(t: String) {
        val response = Gson().fromJson<TokenResponse>(t, TokenResponse::class.java)
        val token = response.s
        // Setting value directly needs the main thread, which EdiCodeObserver's
        // observeOn(mainThread) supplies.
        viewModel.urlLiveData.value = token
    }

}
