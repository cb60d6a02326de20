/*
 * Binder interface carrying one callback, onInstallComplete(returnCode, packageName, msg), across
 * processes. A caller holding an IBinder gets it through Stub.asInterface: the local Stub itself
 * when in the same process, otherwise a Proxy that writes the interface token and the three
 * arguments into a Parcel and transacts code 1. The receiving Stub's onTransact checks the token,
 * reads the arguments in the same order and calls the implementation's onInstallComplete. Both
 * sides must agree on DESCRIPTOR, the transaction code and the argument order.
 */
package com.zenlerel.otaservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPackageInstallComplete extends IInterface {

    abstract class Stub extends Binder implements IPackageInstallComplete {
        private static final String DESCRIPTOR = "com.zenlerel.otaservice.IPackageInstallComplete";
        static final int TRANSACTION_onInstallComplete = 1;

        private static class Proxy implements IPackageInstallComplete {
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

            public void onInstallComplete(int returnCode, String packageName, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(returnCode);
                    _data.writeString(packageName);
                    _data.writeString(msg);
                    // Flags 0 make this call wait for the reply instead of being one-way.
                    this.mRemote.transact(TRANSACTION_onInstallComplete, _data, _reply, 0);
                    // Rethrows an exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Recycled in finally so both parcels return to the pool even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPackageInstallComplete asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only when the Stub lives in this process, so local calls skip parceling
            // entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IPackageInstallComplete)) {
                return new Proxy(obj);
            }
            return (IPackageInstallComplete) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onInstallComplete:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads int, string, string in the order the Proxy writes them; changing one
                    // side alone shifts the values into the wrong arguments.
                    onInstallComplete(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                // Answers the standard query for the interface descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void onInstallComplete(int returnCode, String packageName, String msg) throws RemoteException;
}
