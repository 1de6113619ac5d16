/*
 * RxJava function, suited to flatMap, that replaces each BaseResponseKt with a BaseResponseEmitter
 * stream of just its data.
 */
package app.core.rx

import com.pelribex.operateplatform.http.bean.response.BaseResponseKt
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

open class BaseResponseMapper<T : Any> : Function<BaseResponseKt<T>, ObservableSource<T>> {

    override fun apply(baseResponse: BaseResponseKt<T>): ObservableSource<T> {
        return Observable.create(BaseResponseEmitter(baseResponse))
    }

}
