/*
 * Passes a BaseResponse through unchanged when its return code is 1, and fails with its error text
 * otherwise.
 */
package app.core.rx;

import androidx.annotation.NonNull;

import com.pelribex.operateplatform.bean.wx.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ValueOnSubscribe<T> implements ObservableOnSubscribe<T> {
    public final Object value;

    public ValueOnSubscribe(Object value) {
        this.value = value;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<T> emitter) {

        // A value that is not a BaseResponse, including null, emits nothing and never terminates.
        if (value instanceof BaseResponse) {
            if (((BaseResponse) value).getReturnCode() != 1) {
                throw new RuntimeException(((BaseResponse) value).getErrorText());
            }
            emitter.onNext((T) value);
            emitter.onComplete();
        }
    }
}
