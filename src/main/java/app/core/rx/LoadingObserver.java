/*
 * Base RxJava observer that adds each subscription to a shared CompositeDisposable and publishes a
 * loading flag through LiveData. Subclasses supply onNext. The flag goes true on subscribe and
 * false on completion or error, and an error is also shown as a toast.
 */
package app.core.rx;

import androidx.lifecycle.MutableLiveData;

import app.settings.ToastUtils;

import common.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * LoadingObserver 显示加载状态,添加订阅关系,处理错误,统一处理Toast
 */
public abstract class LoadingObserver<T> implements Observer<T> {
    public CompositeDisposable disposables;
    public MutableLiveData<Boolean> loadingState;

    /**
     * loading 状态改变的订阅者
     */
    public LoadingObserver(CompositeDisposable disposables, MutableLiveData<Boolean> loadingState) {
        this.disposables = disposables;
        this.loadingState = loadingState;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Either argument may be null; that part is then skipped.
        if (disposables != null) disposables.add(d);
        // postValue is used so the flag can be set from a background scheduler thread.
        if (loadingState != null) loadingState.postValue(true);
    }

    @Override
    public void onComplete() {
        if (loadingState != null) loadingState.postValue(false);
    }

    @Override
    public void onError(Throwable e) {

        if (loadingState != null) loadingState.postValue(false);

        ToastUtils.showToast(LogUtils.errorText(e));
    }
}
