/*
 * Defines a binder interface for sending a notification to a remote side channel. Its Proxy turns
 * each notify call into a one-way transaction. The transaction carries the interface token,
 * package name, id and tag, then a presence flag followed by the flattened notification. The
 * receiving side must read these values in that order. No reply parcel is used, so notify returns
 * without waiting for the remote side.
 */
package app.notifications;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INotificationSideChannel extends IInterface {
    String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');

    /**
     * Sends a notification to the remote side channel.
     */
    void notify(String packageName, int id, String tag, Notification notification) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements INotificationSideChannel {
        private static final int TRANSACTION_notify = 1;

        public static final int NO_FLAGS;

        static {
            NO_FLAGS = 0;
        }

        /** Proxy implementation for remote side. */
        public static final class Proxy implements INotificationSideChannel {
            public final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return mRemote;
            }

            @Override
            public final void notify(String packageName, int id, String tag, Notification notification)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(INotificationSideChannel.DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(id);
                    _data.writeString(tag);
                    // A leading 1 or 0 tells the reader whether notification data follows, so a
                    // null notification is sent as a single 0.
                    if (notification != null) {
                        _data.writeInt(1);
                        notification.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_notify, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel even when transact throws.
                    _data.recycle();
                }
            }
        }
    }
}
