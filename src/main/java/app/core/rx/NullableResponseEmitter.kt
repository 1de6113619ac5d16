/*
 * Like BaseResponseEmitter, but a successful response with null data ends in DataEmptyException.
 */
package app.core.rx

import com.pelribex.operateplatform.http.bean.response.BaseResponseKt
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class NullableResponseEmitter<T : Any>(val response: BaseResponseKt<T>) : ObservableOnSubscribe<T?> {

    override fun subscribe(e: ObservableEmitter<T?>) {
        if (response.success!!) {
            if (response.data != null) {
                e.onNext(response.data!!)
                e.onComplete()
            }else{
                // Sent through onError rather than thrown, so callers can tell empty data apart
                // from a server failure or an expired login.
                e.onError(DataEmptyException("data is null!"))
            }
        } else {
            if ("1403" == response.code) {
                throw LoginExpiredException(response.message)
            } else {
                throw RuntimeException(response.message)
            }
        }
    }

}
