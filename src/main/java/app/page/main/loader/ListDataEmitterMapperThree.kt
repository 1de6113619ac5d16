package app.page.main.loader

import app.core.rx.ListResponseEmitter
import com.pelribex.operateplatform.http.bean.response.BaseResponseListDataKt
import io.reactivex.Observable
import io.reactivex.functions.Function

class ListDataEmitterMapperThree : Function<Any, Observable<*>> {

    /**
     * Expects a BaseResponseListDataKt; any other response type throws ClassCastException before
     * the Observable wraps it.
     */
    override fun apply(response: Any): Observable<*> {
        return Observable.create(
            ListResponseEmitter(response as BaseResponseListDataKt<Any>)
        )
    }

    companion object {
        val instance = ListDataEmitterMapperThree()
    }
}
