package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Small replacement for Crashlytics crash reporting, which no registry here serves: once Fabric
 * starts it, it logs each uncaught exception and hands it on to the handler that was there before.
 */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    @Override
    protected void onStart(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable e) {
                // Crashlytics itself also reports the crash to its service; this one only logs it.
                Log.e(TAG, "Crash in thread " + thread.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
