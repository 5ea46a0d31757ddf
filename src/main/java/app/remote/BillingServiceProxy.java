/*
 * Wraps a remote IBinder to send parcels tagged with an interface descriptor. A call gets a parcel
 * from obtainRequestParcel, writes its arguments, and passes it to transactAndReadException. That
 * method consumes the parcel and returns the reply for the caller to read and recycle.
 */
package app.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BillingServiceProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BillingServiceProxy(IBinder remote, String descriptor, int variant) {
        // variant 1 always talks to the billing service, any other uses the given descriptor
        if (variant != 1) {
            this.remote = remote;
            this.descriptor = descriptor;
            return;
        }
        this.remote = remote;
        this.descriptor = "com.android.vending.billing.IInAppBillingService";
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * data is recycled in every case, so callers must not touch it afterwards. A failure the
     * remote side wrote into the reply is rethrown by readException, and the reply is then
     * recycled too.
     */
    public final Parcel transactAndReadException(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }

        return reply;
    }
}
