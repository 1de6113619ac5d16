/*
 * Turns one server response into a one-item stream: on success it emits the data and completes,
 * otherwise it fails. Exceptions thrown in subscribe reach subscribers through onError, because
 * Observable.create catches them.
 */
package app.core.rx

import com.pelribex.operateplatform.http.bean.response.BaseResponseKt
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class BaseResponseEmitter<T : Any>(val response: BaseResponseKt<T>) : ObservableOnSubscribe<T> {

    override fun subscribe(e: ObservableEmitter<T>) {
        if (response.success!!) {
            if (response.data != null) {
                e.onNext(response.data!!)
                e.onComplete()
            } else {
                throw RuntimeException("data is null!")
            }
        } else {
            // Code "1403" becomes LoginExpiredException, which LoginAwareObserver handles apart
            // from other errors; any other failure becomes a RuntimeException with the server
            // message.
            if ("1403" == response.code) {
                throw LoginExpiredException(response.message)
            } else {
                throw RuntimeException(response.message)
            }
        }
    }

}
