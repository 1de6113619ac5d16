/*
 * Defines a one-method Binder interface and the server-side Stub that turns incoming transactions
 * into calls on it. A caller writes the interface descriptor, then an int, a long, an int-encoded
 * boolean, a float, a double and a string. The Stub checks the descriptor, reads the values back
 * in exactly that order, calls keepAlive, and writes an exception-free reply. Implementations
 * subclass Stub and supply keepAlive.
 */
package app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface KeepAliveRemote extends IInterface {

    void keepAlive(int alivePackageAliveSecond, long checkInterval, boolean checkServiceAlive,
            float alivePixel, double aliveRatio, String password) throws RemoteException;

    abstract class Stub extends Binder implements KeepAliveRemote {

        private static final String DESCRIPTOR = "com.pelribex.operateplatform.KeepAliveConnection";
        /**
         * The first user transaction code; the calling side must send this same code for
         * keepAlive.
         */
        private static final int TRANSACTION_keepAlive = (IBinder.FIRST_CALL_TRANSACTION);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_keepAlive: {
                    // Throws if the parcel's interface token is not DESCRIPTOR, so a call meant
                    // for another interface is not misread.
                    data.enforceInterface(DESCRIPTOR);
                    int alivePackageAliveSecond = data.readInt();
                    long checkInterval = data.readLong();
                    // Booleans travel as ints, so any non-zero value reads as true.
                    boolean checkServiceAlive = data.readInt() != 0;
                    float alivePixel = data.readFloat();
                    double aliveRatio = data.readDouble();
                    String password = data.readString();
                    this.keepAlive(alivePackageAliveSecond, checkInterval, checkServiceAlive, alivePixel, aliveRatio, password);
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other code falls through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
