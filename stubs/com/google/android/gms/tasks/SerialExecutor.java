// Stand-in for Google Play services' main-thread executor: runs tasks in order on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
