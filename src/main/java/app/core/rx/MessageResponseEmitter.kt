/*
 * Emits the server message of a successful response and completes. A failed response errors, with
 * code "1403" giving LoginExpiredException.
 */
package app.core.rx

import com.pelribex.operateplatform.http.bean.response.BaseResponseKt
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class MessageResponseEmitter(val response: BaseResponseKt<*>) : ObservableOnSubscribe<String> {

    override fun subscribe(e: ObservableEmitter<String>) {
        if (response.success!!) {
            // A null message becomes an empty string, since RxJava 2 streams cannot carry null.
            e.onNext(if (response.message == null) "" else response.message!!)
            e.onComplete()
        } else {
            if ("1403" == response.code) {
                throw LoginExpiredException(response.message)
            } else {
                throw RuntimeException(response.message)
            }
        }
    }

}
