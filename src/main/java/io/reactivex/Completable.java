/*
 * Base class for Completable sources. The final subscribe checks the observer and passes it to the
 * subclass's subscribeActual. A non-fatal error is reported to RxJavaPlugins and then rethrown
 * wrapped in a NullPointerException.
 */
package io.reactivex;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Objects;

public abstract class Completable implements CompletableSource {
    @Override
    public final void subscribe(CompletableObserver obs) {
        // A null observer fails here, before subscribeActual runs.
        Objects.requireNonNull(obs, "observer is null");
        try {
            // A NullPointerException passes through unchanged. Any other non-fatal error goes to
            // RxJavaPlugins.onError and is then rethrown as the cause of a NullPointerException,
            // because this method declares no checked exceptions.
            subscribeActual(obs);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Throwable e) {
            // Fatal errors such as VirtualMachineError are rethrown as they are, before the plugin
            // hook sees them.
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            npe.initCause(e);
            throw npe;
        }
    }

    /**
     * Subclasses do the real work here and get an observer that is never null.
     */
    public abstract void subscribeActual(CompletableObserver obs);
}
