/*
 * Serves the receiving side of a Binder interface and registers itself as the local object for the
 * given descriptor. Every incoming call goes through onTransact. System codes go to Binder first.
 * User codes must carry the matching interface token. Whatever Binder does not handle goes to
 * handleTransaction, which subclasses override.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {
    protected InterfaceStub(String descriptor) {
        // Registering here lets a same-process queryLocalInterface with this descriptor return
        // this object rather than a proxy.
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Returning false reports the code as unhandled; subclasses return true for the codes they
        // serve.
        return false;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes above the user range are system transactions handled by Binder first.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            // When Binder does not handle the system code, it still falls through to
            // handleTransaction.
            if (super.onTransact(code, data, reply, flags)) return true;
        } else {
            // Throws SecurityException if the caller's token differs from this descriptor, so
            // handleTransaction never sees a mismatched request.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(code, data, reply, flags);
    }
}
