/*
 * Observer that turns LoginExpiredException into a true value on loginExpired and sends every
 * other error through passError.
 */
package app.core.rx

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable

abstract class LoginAwareObserver<T>(
        disposables: CompositeDisposable,
        var showLoading: MutableLiveData<Boolean>,
        var loginExpired: MutableLiveData<Boolean>
) : LoadingObserver<T>(disposables,showLoading) {

    /**
     * Override to handle other errors; the default goes on to LoadingObserver.onError.
     */
    open fun passError(e:Throwable){
        super.onError(e)
    }

    override fun onError(e: Throwable) {
        if(e is LoginExpiredException){
            // LiveData value is set synchronously, so this needs to run on the main thread.
            loginExpired.value = true
        }else{
            passError(e)
        }
    }

}
