package app.page.main.loader

import app.core.rx.ListResponseEmitter
import com.pelribex.operateplatform.http.bean.response.BaseResponseListDataKt
import io.reactivex.Observable
import io.reactivex.functions.Function

class ListDataEmitterMapperAlt : Function<Any, Observable<*>> {

    /**
     * Input must be a BaseResponseListDataKt, or the cast throws ClassCastException before any
     * emitter is built.
     */
    override fun apply(response: Any): Observable<*> {
        return Observable.create(
            ListResponseEmitter(response as BaseResponseListDataKt<Any>)
        )
    }

    companion object {
        val instance = ListDataEmitterMapperAlt()
    }
}
