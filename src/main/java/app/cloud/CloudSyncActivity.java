/*
 * A base activity that, on each onStart while "pref_sync_cloud" is on, signs in to Google silently
 * and falls back to the interactive flow through SignInResultCallback and onActivityResult; when
 * the flag is off it signs out of Google and Parse. An account goes to signInWithAccount, which
 * logs into Parse unless already linked and then runs one chain: refresh the user, fetch the
 * record, save merged data on the UI thread, report, then call onSynced. The syncInProgress flag
 * keeps two chains from overlapping. Subclasses supply the client id, the upload data and the load
 * callback.
 */
package app.cloud;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.CompletionDispatcher;
import com.google.android.gms.tasks.ListenerQueue;
import com.google.android.gms.tasks.TaskExecutors;
import com.parse.ParseUser;
import bolts.Continuation;
import bolts.Task;

import app.payment.BackupObject;
import app.payment.LoginRetryHandler;
import app.payment.PurchaseUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * Activity that signs in with Google and keeps the user's JSON data
 * in sync with a record on the Parse backend.
 * */
public abstract class CloudSyncActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Must be non-empty: onStart checks it, and the resulting exception is only printed, so no
     * sign-in happens on that start.
     */
    public abstract String getServerClientId();

    /**
     * Called inside SaveDataContinuation on the UI thread; its result replaces the record's "data"
     * field on every sync.
     */
    public abstract JSONObject buildSyncData();

    /**
     * Passed to PurchaseUtils.hasPurchases after each sync; the Boolean that task yields decides
     * whether onSynced runs.
     */
    public String getSyncKey() { return null; }

    /**
     * Called only when an existing record was found, with its stored data and the record's
     * creation time, before the new data is built and saved.
     */
    public abstract void onDataLoaded(JSONObject jsonObject, Date updatedAt);

    /**
     * Called only after the save succeeded, with the data just written, which is what
     * buildSyncData returned.
     */
    public void onDataFetched(JSONObject jsonObject) { }

    /**
     * Called on the UI thread, and only when hasPurchases yields true.
     */
    public void onSynced() { }

    public abstract void onBeforeSignIn();

    /**
     * Built lazily in onStart and set back to null by SignOutCallback, so the next start after a
     * sign-out builds a new client.
     */
    public GoogleSignInClient signInClient;

    public final void signInWithAccount(final GoogleSignInAccount account) {

        // Runs before any Parse call is made.
        onBeforeSignIn();

        HashMap<String, String> authData = new HashMap<>();
        authData.put("id", account.id);
        authData.put("id_token", account.idToken);

        // The credentials are kept in PurchaseUtils fields, which are what logInWithInBackground
        // receives below.
        PurchaseUtils.username = "google";
        PurchaseUtils.authData = authData;

        // An already linked user skips the login call, and the chain continues with the current
        // user.
        Task<ParseUser> loginTask = PurchaseUtils.isGoogleLinked() ?
                Task.forResult(ParseUser.getCurrentUser()) :
                ParseUser.logInWithInBackground(PurchaseUtils.username, PurchaseUtils.authData);

        loginTask.continueWith(new Continuation<ParseUser, Object>() {
            @Override
            public Object then(Task<ParseUser> task) throws Exception {

                // isCompleted is also true for a failed login, so the isGoogleLinked check is what
                // keeps a failed login from starting a sync.
                if (task.isCompleted()) {
                    if (PurchaseUtils.isGoogleLinked()) {

                        // A second sign-in while a chain is running does nothing.
                        // SyncFetchContinuation clears the flag and is reached however the earlier
                        // steps end, because the steps before it are joined with continueWithTask.
                        if (!syncInProgress) {
                            syncInProgress = true;

                            // Shared between SaveDataContinuation, which stores the fetched or
                            // newly created record in it, and SyncFetchContinuation, which reads
                            // that record's data after the save.
                            AtomicReference<BackupObject> backupObjectAtomicReference = new AtomicReference<>(null);

                            (PurchaseUtils.isGoogleLinked() ?
                                    ParseUser.getCurrentUser().fetchInBackground().continueWithTask(new LoginRetryHandler()) :
                                    Task.<ParseUser>forError(new RuntimeException("User not logged id"))).
                                    onSuccessTask(new FetchRecordContinuation()).
                                    continueWithTask(new SaveDataContinuation(CloudSyncActivity.this, backupObjectAtomicReference), Task.UI_THREAD_EXECUTOR).
                                    continueWithTask(new SyncFetchContinuation(CloudSyncActivity.this, backupObjectAtomicReference)).
                                    onSuccess(new OnSyncedContinuation(CloudSyncActivity.this), Task.UI_THREAD_EXECUTOR);

                        }
                    }
                }
            return null;
        }
        });
    }

    /**
     * Fixed, so a result delivered to an activity recreated after the process was killed still
     * matches; request codes need the low 16 bits.
     */
    public final static int REQUEST_SIGN_IN = 9001;

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SIGN_IN) {
            if (resultCode == Activity.RESULT_OK) {
                // Turn the returned intent into a sign-in result
                GoogleSignInResult signInResult;
                // A missing result intent is treated as an internal error.
                if (data == null) {
                    signInResult = new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
                } else {
                    Status status = data.getParcelableExtra("googleSignInStatus");
                    GoogleSignInAccount signedInAccount = data.getParcelableExtra("googleSignInAccount");
                    if (signedInAccount == null) {
                        // Without an account, the returned status is kept, or an internal error is
                        // used if the intent carries none.
                        signInResult = new GoogleSignInResult(null, status == null ? Status.RESULT_INTERNAL_ERROR : status);
                    } else {
                        signInResult = new GoogleSignInResult(signedInAccount, Status.RESULT_SUCCESS);
                    }
                }

                // Complete a task with the account, or with the error of a failed status
                Status resultStatus = signInResult.status;
                GoogleSignInAccount resultAccount;
                com.google.android.gms.tasks.Task<GoogleSignInAccount> task;
                // A success needs both a non-positive status code and an account; anything else
                // becomes a task completed with an ApiException built from the status.
                if (resultStatus.statusCode <= 0 && (resultAccount = signInResult.signInAccount) != null) {
                    task = new com.google.android.gms.tasks.Task<>();
                    // The task is completed under its lock and its queue is dispatched; no
                    // listener is attached here, so the result is read straight from the task
                    // below.
                    synchronized (task.lock) {
                        task.checkNotComplete();
                        task.complete = true;
                        task.result = resultAccount;
                    }
                    task.listenerQueue.dispatch(task);
                } else {
                    ApiException apiException = ApiExceptionUtil.fromStatus(resultStatus);
                    task = new com.google.android.gms.tasks.Task<>();
                    synchronized (task.lock) {
                        task.checkNotComplete();
                        task.complete = true;
                        task.exception = apiException;
                    }
                    task.listenerQueue.dispatch(task);
                }

                // A failed sign-in gives no account, so nothing is signed in.
                GoogleSignInAccount account = task.isSuccessful() ? task.getResult() : null;
                if (account != null)
                    signInWithAccount(account);
            }
            else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled sign-in turns cloud sync off, so the next onStart signs out instead
                // of prompting again.
                PreferenceManager.getDefaultSharedPreferences(this).edit().
                        putBoolean("pref_sync_cloud", false).apply();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // With the default of true, sync stays on until the user or a cancelled sign-in turns it
        // off.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_sync_cloud", true)) {

            try {
                Log.d("### SignIn", "connect");
                if (signInClient == null) {

                    final HashSet<Scope> allScopesToRequest =
                            new HashSet<>();

                    final HashMap<Integer, GoogleSignInOptionsExtensionParcelable> optionalApiSettings =
                            new HashMap<>();

                    allScopesToRequest.add(GoogleSignInOptions.SCOPE_OPEN_ID);

                    String serverClientId = getServerClientId();
                    Preconditions.checkNotEmpty(serverClientId);

                    if(allScopesToRequest.contains(GoogleSignInOptions.SCOPE_GAMES) &&
                            allScopesToRequest.contains(GoogleSignInOptions.SCOPE_GAMES_LITE))
                        allScopesToRequest.remove(GoogleSignInOptions.SCOPE_GAMES_LITE);

                    allScopesToRequest.add(GoogleSignInOptions.SCOPE_OPEN_ID);

                    GoogleSignInOptions apiSignInOptions =
                            new GoogleSignInOptions(3, new ArrayList<Scope>(allScopesToRequest), null, true, false, false, serverClientId, null, optionalApiSettings, null);

                    signInClient = new GoogleSignInClient(CloudSyncActivity.this, apiSignInOptions);
                }


                // A silent sign-in that has already succeeded is used at once; otherwise
                // SignInResultCallback handles the outcome and is bound to this activity's
                // lifecycle.
                com.google.android.gms.tasks.Task<GoogleSignInAccount> task = signInClient.silentSignIn();
                if (task.isSuccessful()) {
                    GoogleSignInAccount account = task.getResult();
                    signInWithAccount(account);

                } else {
                    task.addOnCompleteListener(this, new SignInResultCallback(this));
                }

            } catch (Exception e) {
                // Any failure, including an empty client id, is only printed, and no sync runs for
                // this start.
                e.printStackTrace();
            }

        } else {
            // Google sign-out runs only if a client exists in this instance; the Parse logout
            // below runs either way.
            if (signInClient != null) {
                Log.d("### SignIn", "disconnect");
                com.google.android.gms.tasks.Task<Void> logoutTask = signInClient.signOut();
                SignOutCallback signOutCallback = new SignOutCallback(this);

                // Queue the sign-out listener, then dispatch it at once if sign-out has already completed
                CompletionDispatcher<Void> completionListener = new CompletionDispatcher<>(TaskExecutors.MAIN_THREAD, signOutCallback);
                ListenerQueue listenerQueue = logoutTask.listenerQueue;
                synchronized (listenerQueue.lock) {
                    // The queue is created lazily when the first listener is added.
                    if (listenerQueue.queue == null) {
                        listenerQueue.queue = new ArrayDeque<>();
                    }
                    listenerQueue.queue.add(completionListener);
                }
                boolean complete;
                synchronized (logoutTask.lock) {
                    complete = logoutTask.complete;
                }
                if (complete) {
                    logoutTask.listenerQueue.dispatch(logoutTask);
                }
            }

            // The Parse session is ended only when the user is linked; the returned task is not
            // awaited.
            Task<Void> parseLogoutTask = !PurchaseUtils.isGoogleLinked() ? Task.<Void>forResult(null) :
                    ParseUser.logOutInBackground();

        }
    }

    /**
     * Set when a sync chain starts in signInWithAccount and cleared in SyncFetchContinuation.
     */
    public boolean syncInProgress;
}
