// Stand-in for the Parse Android SDK (in-process, no network): setup. Keeps the configuration; what the SDK keeps
// on the device (current user, installation id) is kept in the given context's preferences, so a fresh device
// starts without them while the in-process server (ParseObject's store) keeps every saved object.
package com.parse;

import android.content.Context;
import android.content.SharedPreferences;

import bolts.Task;

public class Parse {
  static Configuration configuration;
  static SharedPreferences prefs;
  static boolean localDatastore;

  /**
   * Order is not checked here; the Parse SDK throws if this runs after initialize.
   */
  public static void enableLocalDatastore(Context context) { localDatastore = true; }

  public static void initialize(Configuration configuration) {
    Parse.configuration = configuration;
    prefs = configuration.context.getSharedPreferences("com.parse", 0);
    // The device state is read again from this context's preferences.
    ParseUser.current = null;
    ParseInstallation.current = null;
  }

  public static final class Configuration {
    Context context;
    String applicationId;
    String server;
    boolean localDataStore;

    public static final class Builder {
      private final Configuration configuration = new Configuration();

      public Builder(Context context) { configuration.context = context; }
      public Builder applicationId(String applicationId) { configuration.applicationId = applicationId; return this; }
      public Builder server(String server) { configuration.server = server; return this; }
      public Builder enableLocalDataStore() { configuration.localDataStore = true; return this; }
      public Configuration build() { return configuration; }
    }
  }

  // SDK internals called only by the com.parse dispatchers; nothing in the app reaches them.
  public static Object a(Context p0) { return null; }
  public static Object b(Task p0) { return null; }
}
