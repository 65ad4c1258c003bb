/*
 * Checks FGameActivity under Robolectric through GameCase: first the state after setup, then the
 * numbered requests sent as JSON through answers. Each request is checked by the nativeCall3 reply
 * number its answer must contain, and by the intents, content inserts and device services it
 * touches. Request and reply numbers often differ, so each assertion pairs them explicitly.
 */
package com.peltevio.fgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.facebook.FacebookSdk;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

public class FGameActivityTest extends GameCase {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each call takes the next intent the application started, so checks must follow the order in
     * which activities were started.
     */
    private static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void startsWithCrashReportingScreenOnBillingFacebookAndGLView() {
        FGameActivity activity = game.get();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("com.crashlytics"));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertNotNull(activity.getGLSurfaceView().getParent());
        // Billing setup must be the first line logged under IAPManager3, which needs the bound
        // service to report code 0.
        assertEquals("In-app Billing is set up OK", ShadowLog.getLogsForTag("IAPManager3").get(0).msg);
        assertTrue(FacebookSdk.isInitialized());
        // Destroying the activity must unbind exactly one service connection. game is then
        // replaced with a freshly built activity, since this one is destroyed.
        game.pause().stop().destroy();
        assertEquals(1, shadowOf(app()).getUnboundServiceConnections().size());
        game = Robolectric.buildActivity(FGameActivity.class).setup();
    }

    @Test
    public void answersDeviceIdWithSerial() throws Exception {
        // The device ID in reply 1 is the fixed digit prefix followed by Build.SERIAL.
        assertTrue(answers("{'functionName':1,'params':[]}").contains("nativeCall3 1 358240051111110" + Build.SERIAL));
    }

    @Test
    public void answersCarrierCode() throws Exception {
        // Each network operator code maps to one reply digit; the last pair shows an operator
        // outside the known ones answering 0.
        String[][] carriers = {{"45204", "1"}, {"45202", "2"}, {"45201", "3"}, {"45205", "4"}, {"45101", "0"}};
        for (String[] carrier : carriers) {
            shadowOf(app().getSystemService(TelephonyManager.class)).setNetworkOperator(carrier[0]);
            assertTrue(answers("{'functionName':2,'params':[]}").contains("nativeCall3 2 " + carrier[1] + "\n"));
        }
    }

    @Test
    public void opensLinkDialsAndComposesSms() throws Exception {
        // Functions 5, 17 and 13 open a link, a dialer and an SMS composer, and each started
        // intent is taken in turn.
        answers("{'functionName':5,'params':['http://example.com/news']}");
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/news", view.getDataString());

        answers("{'functionName':17,'params':['0912345678']}");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0912345678", dial.getDataString());

        // Parameters come message first, then address.
        answers("{'functionName':13,'params':['code 123','8088']}");
        Intent sms = started();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("8088", sms.getStringExtra("address"));
        assertEquals("code 123", sms.getStringExtra("sms_body"));
    }

    @Test
    public void answersConnection() throws Exception {
        // Reply 5 is 1 with the default shadow networks, and 0 once WiFi, mobile and the active
        // network are all cleared.
        assertTrue(answers("{'functionName':9,'params':[]}").contains("nativeCall3 5 1"));
        ShadowConnectivityManager networks = shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE));
        networks.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        networks.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        networks.setActiveNetworkInfo(null);
        assertTrue(answers("{'functionName':9,'params':[]}").contains("nativeCall3 5 0"));
    }

    @Test
    public void answersMemoryAndroidVersionPackageAndVersionName() throws Exception {
        // Function 11 answers with reply 15. Function 16 answers with two lines: 16 for the
        // package and 17 for the version name.
        assertTrue(answers("{'functionName':10,'params':[]}").contains("nativeCall3 10 1"));
        assertTrue(answers("{'functionName':11,'params':[]}").contains("nativeCall3 15 " + Build.VERSION.RELEASE));
        String pack = answers("{'functionName':16,'params':[]}");
        assertTrue(pack.contains("nativeCall3 16 com.peltevio.fgame\n"));
        assertTrue(pack.contains("nativeCall3 17 1.0\n"));
    }

    @Test
    public void vibrates() throws Exception {
        // Function 12 must vibrate for 800 ms.
        answers("{'functionName':12,'params':[]}");
        assertEquals(800, ((ShadowVibrator) shadowOf(app().getSystemService(Vibrator.class))).getMilliseconds());
    }

    @Test
    public void savesScreenshotToGallery() throws Exception {
        // The screenshot must already exist in the app's files directory. A 4x4 PNG is enough for
        // function 18 to insert it into the external image store and answer 1.
        File screenshot = new File("/data/data/com.peltevio.fgame/files/screenshot.png");
        screenshot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(answers("{'functionName':18,'params':[]}").contains("nativeCall3 18 1"));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority(),
                shadowOf(app().getContentResolver()).getInsertStatements().get(0).getUri().getAuthority());
    }

    @Test
    public void runsDecoysAndGoesOnAfterBadRequest() throws Exception {
        // The loop runs from -1000 down to -1007, eight codes in all. The expected counts are the
        // log lines each class receives across all eight requests.
        for (int code = -1000; code >= -1007; code--) {
            answers("{'functionName':" + code + ",'params':[]}");
        }
        assertEquals(5, ShadowLog.getLogsForTag("CarGTSActivity").size());
        assertEquals(4, ShadowLog.getLogsForTag("ListDetailsGTSActivity").size());
        assertEquals(9, ShadowLog.getLogsForTag("ComProfileActivityMain").size());
        assertEquals(1, ShadowLog.getLogsForTag("SplashScreenGTSActivity").size());
        // A request that is not JSON must not stop later requests from being answered.
        answers("not json");
        assertTrue(answers("{'functionName':11,'params':[]}").contains("nativeCall3 15"));
    }

    @Test
    public void bundleParserTurnsEveryValueIntoAString() {
        // Numbers and booleans come back as strings, for example 4 as "4" and true as "true".
        Bundle bundle = FGameActivity.jsonStringToBundleParser3("{\"level\":4,\"hero\":\"tam\",\"boss\":true}");
        assertEquals("4", bundle.getString("level"));
        assertEquals("tam", bundle.getString("hero"));
        assertEquals("true", bundle.getString("boss"));
    }
}
