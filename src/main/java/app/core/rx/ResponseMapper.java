/*
 * Turns each BaseResponse into an Observable that emits its data or fails, by way of
 * ResponseOnSubscribe; it suits flatMap.
 */
package app.core.rx;

import com.pelribex.operateplatform.bean.wx.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ResponseMapper<T> implements Function<BaseResponse<T>, Observable<T>> {
    @Override
    public Observable<T> apply(BaseResponse<T> response) throws Exception {
        return Observable.create(new ResponseOnSubscribe<>(response));
    }
}
