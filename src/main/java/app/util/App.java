package app.util;

import android.app.Application;
import android.content.Context;

/**
 * Base Application: keeps the application context where code without its own context can reach it.
 */
public class App extends Application {
    public static Context appContext;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Static, so it is null until onCreate runs. context refers to the same object.
        appContext = getApplicationContext();
        context = appContext;
    }
}
