/*
 * Turns a WxTokenResponse into a stream of one WxTokenBean when code is "0".
 */
package app.core.rx

import com.pelribex.operateplatform.bean.http.WxTokenBean
import com.pelribex.operateplatform.bean.http.WxTokenResponse
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class WxTokenEmitter(val response: WxTokenResponse) : ObservableOnSubscribe<WxTokenBean> {

    override fun subscribe(e: ObservableEmitter<WxTokenBean>) {
        if (response.code =="0") {
            e.onNext(response.result)
            e.onComplete()
        }else{
            // Other codes fail with DataEmptyException carrying msg, not LoginExpiredException, so
            // LoginAwareObserver treats them as ordinary errors.
            e.onError(DataEmptyException(response.msg))
        }
    }

}
