package g.a;

import common.util.Utils;

import java.util.Objects;

public abstract class b implements d_2 {
    @Override
    public final void b(c obs) {
        Objects.requireNonNull(obs, "observer is null");
        try {
            // A NullPointerException passes through unchanged. Any other non-fatal error goes to
            // a0 and is then rethrown as the cause of a NullPointerException, because this method
            // declares no checked exceptions.
            c(obs);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Throwable e) {
            Utils.throwIfFatal(e);
            g.a.e0.a.a0(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            npe.initCause(e);
            throw npe;
        }
    }

    public abstract void c(c obs);
}
