/*
 * Handler subclass that adds no behavior of its own.
 */
package app.remote;

import android.os.Handler;

public class MainHandler extends Handler { }
