/*
 * RxJava function, suited to flatMap, that turns any BaseResponseKt into a MessageResponseEmitter
 * stream of its message string.
 */
package app.core.rx

import com.pelribex.operateplatform.http.bean.response.BaseResponseKt
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

open class MessageResponseMapper : Function<BaseResponseKt<*>, ObservableSource<String>> {

    override fun apply(baseResponse: BaseResponseKt<*>): ObservableSource<String> {
        return Observable.create(MessageResponseEmitter(baseResponse))
    }

}
