/*
 * Same success, null-data and "1403" rules as BaseResponseEmitter, but for list responses,
 * emitting the whole list as one item. A failed response produces an error instead.
 */
package app.core.rx

import com.pelribex.operateplatform.http.bean.response.BaseResponseListDataKt
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class ListResponseEmitter<T>(val response: BaseResponseListDataKt<T>) : ObservableOnSubscribe<List<T>> {

    override fun subscribe(e: ObservableEmitter<List<T>>) {
        if (response.success!!) {
            if (response.data != null) {
                // Only the List part of this cast is checked at runtime, since T is erased.
                e.onNext(response.data!! as List<T>)
                e.onComplete()
            } else {
                throw RuntimeException("data is null!")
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
