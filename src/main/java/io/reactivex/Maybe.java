/*
 * Base class for Maybe sources. Its final subscribe checks the observer, calls subscribeActual,
 * and rethrows a non-fatal error inside a NullPointerException. Unlike Completable, it does not
 * call RxJavaPlugins.onError.
 */
package io.reactivex;

import io.reactivex.exceptions.Exceptions;

import java.util.Objects;

public abstract class Maybe<T> implements MaybeSource<T> {

    @Override
    public final void subscribe(MaybeObserver<? super T> observer) {
        // A null observer fails here, before subscribeActual runs.
        Objects.requireNonNull(observer, "observer is null");
        try {
            // A NullPointerException passes through unchanged. Any other non-fatal error is
            // rethrown as the cause of a NullPointerException, because this method declares no
            // checked exceptions.
            subscribeActual(observer);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Throwable e) {
            // A fatal error is thrown as it is. Any other error is wrapped below.
            Exceptions.throwIfFatal(e);

            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    /**
     * Subclasses do the work here, with an observer already checked for null.
     */
    public abstract void subscribeActual(MaybeObserver<? super T> s);

}
