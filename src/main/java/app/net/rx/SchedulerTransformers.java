/*
 * Applies the same threading pattern as the response transformers, using ResponseMapper and
 * ValueMapper. Each of the first two flatMaps through its mapper, subscribes on io and observes on
 * the Android main thread. plainTransformer only switches threads.
 */
package app.net.rx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.core.rx.ResponseMapper;
import app.core.rx.ValueMapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class SchedulerTransformers {

    /**
     * The flatMap comes before observeOn, so the mapper runs before the switch; only the mapped
     * result is delivered on AndroidSchedulers.mainThread().
     */
    public static final ObservableTransformer singleTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            // A new ResponseMapper is created on every apply call, so separate streams never share
            // a mapper instance.
            return upstream.flatMap(new ResponseMapper())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    public static final ObservableTransformer valueTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.flatMap(new ValueMapper())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    public static final ObservableTransformer plainTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

}
