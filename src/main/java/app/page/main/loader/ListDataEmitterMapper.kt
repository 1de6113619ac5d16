/*
 * Wraps each response, cast to BaseResponseListDataKt, in a new Observable driven by
 * ListResponseEmitter. The shared instance serves as a flatMap step.
 */
package app.page.main.loader

import app.core.rx.ListResponseEmitter
import com.pelribex.operateplatform.http.bean.response.BaseResponseListDataKt
import io.reactivex.Observable
import io.reactivex.functions.Function

class ListDataEmitterMapper : Function<Any, Observable<*>> {

    override fun apply(response: Any): Observable<*> {
        return Observable.create(
            ListResponseEmitter(response as BaseResponseListDataKt<Any>)
        )
    }

    companion object {
        val instance = ListDataEmitterMapper()
    }
}
