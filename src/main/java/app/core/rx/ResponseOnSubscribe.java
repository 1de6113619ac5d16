/*
 * Unwraps one BaseResponse for a subscriber. It emits the data and completes only when the return
 * code is 1 and the data is non-null.
 */
package app.core.rx;

import androidx.annotation.NonNull;

import com.pelribex.operateplatform.bean.wx.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ResponseOnSubscribe<T> implements ObservableOnSubscribe<T> {
    public final BaseResponse<T> response;

    public ResponseOnSubscribe(BaseResponse<T> response) {
        this.response = response;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<T> emitter) {
        // Any other code becomes an error carrying the server's error text. Observable.create
        // passes the thrown exception to onError.
        if (response.getReturnCode() != 1) {
            throw new RuntimeException(response.getErrorText());
        }
        if (response.getData() == null) {
            throw new RuntimeException("data is null!");
        }
        emitter.onNext(response.getData());
        emitter.onComplete();
    }
}
