/*
 * RxJava function, suited to flatMap, that turns each list response into a ListResponseEmitter
 * stream carrying one List<T>.
 */
package app.core.rx

import com.pelribex.operateplatform.http.bean.response.BaseResponseListDataKt
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

open class ListResponseMapper<T> : Function<BaseResponseListDataKt<T>, ObservableSource<List<T>>> {

    override fun apply(baseResponse: BaseResponseListDataKt<T>): ObservableSource<List<T>> {
        return Observable.create(ListResponseEmitter(baseResponse))
    }

}
