package g.a;

import common.util.Utils;

import java.util.Objects;

public abstract class h_2<T> implements j_2<T> {

    @Override
    public final void b(i_2<? super T> observer) {
        Objects.requireNonNull(observer, "observer is null");
        try {
            // A NullPointerException passes through unchanged. Any other non-fatal error is
            // rethrown as the cause of a NullPointerException, because this method declares no
            // checked exceptions.
            c(observer);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Throwable e) {
            Utils.throwIfFatal(e);

            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    public abstract void c(i_2<? super T> s);

}
