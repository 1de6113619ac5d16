/*
 * Used in flatMap, it casts the response to WxTokenResponse and returns an Observable driven by
 * WxTokenEmitter; any other type throws.
 */
package app.message

import app.core.rx.WxTokenEmitter
import com.pelribex.operateplatform.bean.http.WxTokenResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

object WxTokenMapper : Function<Any, Observable<*>> {
    override fun apply(response: Any): Observable<*> {
        return Observable.create(WxTokenEmitter(response as WxTokenResponse))
    }
}
