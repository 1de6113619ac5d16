/*
 * RxJava function that wraps each BaseResponseKt in a NullableResponseEmitter stream; its T? items
 * are never null, because null data ends the stream with an error.
 */
package app.core.rx

import com.pelribex.operateplatform.http.bean.response.BaseResponseKt
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * 数据为空时以 DataEmptyException 报错，其余同 BaseResponseMapper。
 */
open class NullableResponseMapper<T : Any> : Function<BaseResponseKt<T>, ObservableSource<T?>> {

    override fun apply(baseResponse: BaseResponseKt<T>): ObservableSource<T?> {
        return Observable.create(NullableResponseEmitter(baseResponse))
    }

}
