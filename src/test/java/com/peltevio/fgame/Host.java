/*
 * Prepares the simulated device and drives the main looper. launch configures the device before
 * building the activity, since setup runs the start-up at once and its binds see only what is
 * registered by then; it returns after settle finds the looper quiet.
 */
package com.peltevio.fgame;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.android.vending.billing.PlayBillingStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** The Android host's part (Robolectric here), for the start and the tests. */
public final class Host {

    static final String BILLING_BIND = "com.android.vending.billing.InAppBillingService.BIND";

    /**
     * The device: a phone with an IMEI, the app's install-time permissions granted, no Google
     * services, and the Play Store's billing service (its stand-in) installed or not.
     */
    private static void device(boolean playStore) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("358240051111110");
        ShadowApplication shadow = shadowOf(app);
        shadow.grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.VIBRATE);
        shadow.declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        if (playStore) {
            shadow.setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(BILLING_BIND).setPackage("com.android.vending"),
                    new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"),
                    new PlayBillingStandIn(app));
        } else {
            shadow.declareActionUnbindable(BILLING_BIND);
        }
    }

    /** Launches FGameActivity on that device as Android does, and lets its start-up settle. */
    public static ActivityController<FGameActivity> launch(boolean playStore) throws InterruptedException {
        device(playStore);
        ActivityController<FGameActivity> game = Robolectric.buildActivity(FGameActivity.class).setup();
        settle();
        return game;
    }

    /** Runs the main looper until the app's background work has answered and all is quiet. */
    public static void settle() throws InterruptedException {
        // Ends after five idle checks in a row, 50 ms apart, giving background threads time to
        // post their results; a busy check resets the count, so there is no upper limit. For
        // example idle, idle, busy, then five idle ends after eight rounds, about 400 ms.
        for (int quiet = 0; quiet < 5; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }
}
