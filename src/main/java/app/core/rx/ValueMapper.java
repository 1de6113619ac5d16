/*
 * Wraps any value in an Observable through ValueOnSubscribe, for use as a flatMap function.
 */
package app.core.rx;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ValueMapper<T> implements Function<Object, Observable<T>> {
    @Override
    public Observable<T> apply(Object value) throws Exception {
        return Observable.create(new ValueOnSubscribe<T>(value));
    }
}
