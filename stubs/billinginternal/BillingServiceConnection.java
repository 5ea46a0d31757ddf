// Stand-in for Play Billing's connection to the billing service. Should any service bind, it
// cannot be talked to here, so setup finishes as "billing unavailable" and the client stays idle.
package billinginternal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.e_2;

public final class BillingServiceConnection implements ServiceConnection {
    public final Object lock = new Object();
    public final a_2 client;
    public ConnectionStateListener stateListener;
    public boolean disconnected;

    public BillingServiceConnection(a_2 client, ConnectionStateListener stateListener) {
        this.client = client;
        this.stateListener = stateListener;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        ConnectionStateListener listener;
        synchronized (lock) {
            listener = disconnected ? null : stateListener;
        }
        // Unlike Play Billing, a bound service leaves the client idle (0), not connected.
        client.g = null;
        client.b = 0;
        if (listener != null) {
            listener.onSetupFinished(e_2.c);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        client.g = null;
        client.b = 0;
    }
}
