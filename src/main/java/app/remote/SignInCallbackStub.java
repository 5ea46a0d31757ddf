/*
 * Binder stub that receives sign-in callback transactions from another process. onTransact checks
 * the descriptor, reads the typed arguments for each known code and answers with an empty success
 * reply. Only code 8 acts on its data: it posts a SignInResponseTask to the coordinator's handler,
 * so the response is processed on that handler's thread rather than on a binder thread.
 */
package app.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.internal.SignInCoordinator;
import com.google.android.gms.common.api.internal.SignInResponseTask;
import com.google.android.gms.signin.internal.AuthAccountResult;
import com.google.android.gms.signin.internal.BaseSignInCallbacks;
import com.google.android.gms.signin.internal.RecordConsentByConsentResultResponse;
import com.google.android.gms.signin.internal.SignInResponse;

public class SignInCallbackStub extends Binder implements IInterface {

    public SignInCallbackStub() {
        // Registering the descriptor lets queryLocalInterface return this object to in-process
        // callers and lets super.onTransact answer interface queries.
        this.attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 0x00FFFFFF, the last user call code, are Binder system transactions and go
        // to super first; any it leaves unhandled match no case below and return false. Lower
        // codes must carry this descriptor, or enforceInterface throws.
        if (code > 16777215) {

            boolean handled = super.onTransact(code, data, reply, flags);
            if (handled)
                return true;
        } else data.enforceInterface(this.getInterfaceDescriptor());

        // The cast requires this instance to be a BaseSignInCallbacks, and code 8 further requires
        // it to be a SignInCoordinator.
        BaseSignInCallbacks callbacks = (BaseSignInCallbacks) this;
        switch (code) {
            case 3:
                ConnectionResult connectionResult = ParcelReader.readTyped(data, ConnectionResult.CREATOR);
                AuthAccountResult authAccountResult = ParcelReader.readTyped(data, AuthAccountResult.CREATOR);
                break;
            case 4:
                Status status = ParcelReader.readTyped(data, Status.CREATOR);
                break;
            case 6:
                Status otherStatus = ParcelReader.readTyped(data, Status.CREATOR);
                break;
            case 7:
                Status signInStatus = ParcelReader.readTyped(data, Status.CREATOR);
                GoogleSignInAccount account = ParcelReader.readTyped(data, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                SignInResponse response = ParcelReader.readTyped(data, SignInResponse.CREATOR);
                SignInCoordinator coordinator = (SignInCoordinator) callbacks;
                coordinator.handler.post(new SignInResponseTask(coordinator, response));
                break;
            case 9:
                RecordConsentByConsentResultResponse consentResponse = ParcelReader.readTyped(data, RecordConsentByConsentResultResponse.CREATOR);
                break;
            default:
                return false;
        }

        // Marks the reply as successful, so the caller's readException returns normally.
        reply.writeNoException();
        return true;
    }
}
