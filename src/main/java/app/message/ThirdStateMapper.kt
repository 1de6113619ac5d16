/*
 * Rx function that casts a response to ThirdStateResponse and wraps it in an Observable driven by
 * ThirdStateEmitter; any other type throws.
 */
package app.message

import app.core.rx.ThirdStateEmitter
import com.pelribex.operateplatform.bean.http.ThirdStateResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

object ThirdStateMapper : Function<Any, Observable<*>> {
    override fun apply(response: Any): Observable<*> {
        return Observable.create(ThirdStateEmitter(response as ThirdStateResponse))
    }
}
