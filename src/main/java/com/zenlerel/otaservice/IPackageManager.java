/*
 * Binder interface with one call, installPackage, which passes a package location and an optional
 * completion callback to another process. Stub.asInterface returns the local object when the
 * binder lives in this process and otherwise wraps it in Proxy. Proxy writes the interface token,
 * the string and the callback's binder into a parcel and sends code FIRST_CALL_TRANSACTION.
 * onTransact checks the token, reads the fields in the same order and calls the implementation, so
 * writer and reader order must match.
 */
package com.zenlerel.otaservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPackageManager extends IInterface {

    abstract class Stub extends Binder implements IPackageManager {
        private static final String DESCRIPTOR = "com.zenlerel.otaservice.IPackageManager";
        /**
         * Has the same value as FIRST_CALL_TRANSACTION, which both the proxy and onTransact use
         * directly.
         */
        static final int TRANSACTION_installPackage = 1;

        private static class Proxy implements IPackageManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void installPackage(String packageLocation, IPackageInstallComplete obs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(packageLocation);
                    // A null callback travels as a null binder.
                    IBinder iBinder = obs != null ? obs.asBinder() : null;
                    _data.writeStrongBinder(iBinder);
                    // Flags 0 makes the call block until the remote side has replied.
                    this.mRemote.transact(FIRST_CALL_TRANSACTION, _data, _reply, 0);
                    // Rethrows here any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Pooled parcels go back in finally, even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in the same process
            // finds it.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPackageManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local match returns the object itself, so calls in the same process skip
            // parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IPackageManager)) {
                return new Proxy(obj);
            }
            return (IPackageManager) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case FIRST_CALL_TRANSACTION:
                    // Throws SecurityException when the caller's interface token differs from
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    installPackage(data.readString(), com.zenlerel.otaservice.IPackageInstallComplete.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // Answers descriptor queries with DESCRIPTOR.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void installPackage(String packageLocation, IPackageInstallComplete iPackageInstallComplete) throws RemoteException;
}
