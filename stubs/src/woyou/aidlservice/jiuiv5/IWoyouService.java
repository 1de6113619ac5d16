package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the receipt printer service's interface (an AIDL interface of the device's printer
 * service), with the calls the app makes. Stub is the service side; Proxy carries the calls over
 * a binder in parcels, which Stub reads back.
 */
public interface IWoyouService extends IInterface {
    String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

    void setAlignment(int alignment, ICallback callback) throws RemoteException;

    void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException;

    void printTextWithFont(String text, String typeface, float fontSize, ICallback callback) throws RemoteException;

    void lineWrap(int n, ICallback callback) throws RemoteException;

    void printBarCode(String data, int symbology, int height, int width, int textPosition, ICallback callback)
            throws RemoteException;

    /**
     * This Stub has no static asInterface, which generated AIDL code adds to turn a binder into
     * the local service or a Proxy.
     */
    abstract class Stub extends Binder implements IWoyouService {
        /**
         * These codes are numbered over this stub's five methods only, while generated code
         * numbers every method of the service's AIDL file in declaration order.
         */
        static final int SET_ALIGNMENT = FIRST_CALL_TRANSACTION;
        static final int PRINT_BITMAP = FIRST_CALL_TRANSACTION + 1;
        static final int PRINT_TEXT_WITH_FONT = FIRST_CALL_TRANSACTION + 2;
        static final int LINE_WRAP = FIRST_CALL_TRANSACTION + 3;
        static final int PRINT_BAR_CODE = FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < SET_ALIGNMENT || code > PRINT_BAR_CODE) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case SET_ALIGNMENT:
                    setAlignment(data.readInt(), ICallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case PRINT_BITMAP:
                    printBitmap(data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null,
                            ICallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case PRINT_TEXT_WITH_FONT:
                    printTextWithFont(data.readString(), data.readString(), data.readFloat(),
                            ICallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case LINE_WRAP:
                    lineWrap(data.readInt(), ICallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                default:
                    printBarCode(data.readString(), data.readInt(), data.readInt(), data.readInt(), data.readInt(),
                            ICallback.Stub.asInterface(data.readStrongBinder()));
                    break;
            }
            reply.writeNoException();
            return true;
        }

        /**
         * Public here, while generated AIDL code keeps Proxy private and reaches it through
         * asInterface.
         */
        public static class Proxy implements IWoyouService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private void call(int code, Parcel data, ICallback callback) throws RemoteException {
                data.writeStrongBinder(callback == null ? null : callback.asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setAlignment(int alignment, ICallback callback) throws RemoteException {
                Parcel data = start();
                data.writeInt(alignment);
                call(SET_ALIGNMENT, data, callback);
            }

            @Override
            public void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException {
                Parcel data = start();
                if (bitmap == null) {
                    data.writeInt(0);
                } else {
                    data.writeInt(1);
                    bitmap.writeToParcel(data, 0);
                }
                call(PRINT_BITMAP, data, callback);
            }

            @Override
            public void printTextWithFont(String text, String typeface, float fontSize, ICallback callback)
                    throws RemoteException {
                Parcel data = start();
                data.writeString(text);
                data.writeString(typeface);
                data.writeFloat(fontSize);
                call(PRINT_TEXT_WITH_FONT, data, callback);
            }

            @Override
            public void lineWrap(int n, ICallback callback) throws RemoteException {
                Parcel data = start();
                data.writeInt(n);
                call(LINE_WRAP, data, callback);
            }

            @Override
            public void printBarCode(String text, int symbology, int height, int width, int textPosition,
                    ICallback callback) throws RemoteException {
                Parcel data = start();
                data.writeString(text);
                data.writeInt(symbology);
                data.writeInt(height);
                data.writeInt(width);
                data.writeInt(textPosition);
                call(PRINT_BAR_CODE, data, callback);
            }
        }
    }
}
