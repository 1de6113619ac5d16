package app.edi

import app.core.rx.ThirdStateEmitter
import com.pelribex.operateplatform.bean.http.ThirdStateResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

object ThirdStateResultMapper : Function<ThirdStateResponse, Observable<String>> {
    override fun apply(response: ThirdStateResponse): Observable<String> {
        // ThirdStateEmitter decides which string, if any, reaches the next step for this response.
        return Observable.create(ThirdStateEmitter(response))
    }
}
