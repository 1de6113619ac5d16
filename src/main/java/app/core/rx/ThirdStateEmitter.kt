/*
 * Turns a ThirdStateResponse into a stream of its result string, or an error carrying msg.
 */
package app.core.rx

import com.pelribex.operateplatform.bean.http.ThirdStateResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class ThirdStateEmitter(val response: ThirdStateResponse) : ObservableOnSubscribe<String> {

    override fun subscribe(e: ObservableEmitter<String>) {
        // "0" is the only success code, and a null result is emitted as an empty string.
        if (response.code =="0") {
            e.onNext(response.result?:"")
            e.onComplete()
        }else{
            e.onError(DataEmptyException(response.msg))
        }
    }

}
