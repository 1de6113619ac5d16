/*
 * Reusable RxJava transformers that unwrap response objects and set threading. Each of the first
 * four flatMaps the upstream through its own mapper: message, data, nullable data or list. It then
 * subscribes on the io scheduler and delivers results on the Android main thread.
 * simpleTransformer applies only the threading, leaving items unchanged.
 */
package app.net.rx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.pelribex.operateplatform.http.bean.response.BaseResponseKt;

import app.core.rx.BaseResponseMapper;
import app.core.rx.ListResponseMapper;
import app.core.rx.NullableResponseMapper;
import app.core.rx.MessageResponseMapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class ResponseTransformers {

    /**
     * Only this transformer is typed: it takes BaseResponseKt items and emits the String produced
     * by MessageResponseMapper.
     */
    public static final ObservableTransformer<BaseResponseKt<?>, String> stringTransformer = new ObservableTransformer<BaseResponseKt<?>, String>() {
        @Override
        public ObservableSource<String> apply(Observable<BaseResponseKt<?>> upstream) {
            return upstream.flatMap(new MessageResponseMapper())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * Declared with raw types, so the emitted element type is whatever BaseResponseMapper
     * produces, unchecked at compile time.
     */
    public static final ObservableTransformer dataTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.flatMap(new BaseResponseMapper())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    public static final ObservableTransformer nullableDataTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.flatMap(new NullableResponseMapper())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    public static final ObservableTransformer listTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.flatMap(new ListResponseMapper())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    public static final ObservableTransformer simpleTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            // The position of subscribeOn does not change where the upstream subscribes: it runs
            // on io wherever it sits, while observeOn moves only the delivery that follows it.
            return upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

}
