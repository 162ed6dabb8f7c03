/*
 * Serves the calling side, wrapping a remote IBinder. A caller gets a request parcel from
 * obtainRequestParcel, which starts with the descriptor token that InterfaceStub checks. The
 * caller writes its arguments, then hands the parcel to transact. transact makes the call,
 * recycles the request and returns the reply.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements  IInterface{
    private final IBinder remote;
    private final String descriptor;

    protected RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    // The request parcel is always recycled; the caller owns the returned reply.
    protected final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes this a two-way call that blocks until the reply is filled.
            remote.transact(code, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply header, so a failed call
            // never returns a reply.
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            // On failure the reply is recycled here, because no caller will receive it.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }
}
