package app.page.main.loader

import app.core.rx.ListResponseEmitter
import com.pelribex.operateplatform.http.bean.response.BaseResponseListDataKt
import io.reactivex.Observable
import io.reactivex.functions.Function

class ListDataEmitterMapperTwo : Function<Any, Observable<*>> {

    override fun apply(response: Any): Observable<*> {
        return Observable.create(
            ListResponseEmitter(response as BaseResponseListDataKt<Any>)
        )
    }

    companion object {
        /**
         * GroupListMapper flatMaps the menu response through this shared, stateless instance; a
         * non-list response fails the cast.
         */
        val instance = ListDataEmitterMapperTwo()
    }
}
