package io.fabric.sdk.android;

import android.content.Context;

/**
 * Small replacement for Fabric's kit loader, which no registry here serves: the first call starts
 * each kit it is given; later calls find them started.
 */
public class Fabric {

    private static boolean started;

    /**
     * Returns nothing, unlike Fabric.with, which returns the Fabric instance.
     */
    public static synchronized void with(Context context, Kit... kits) {
        if (started) {
            return;
        }
        started = true;
        for (Kit kit : kits) {
            kit.onStart(context.getApplicationContext());
        }
    }
}
