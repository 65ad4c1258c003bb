/*
 * Hosts the Cocos2d-x game in an Android activity and bridges native game code to platform
 * services. callOut3 takes a JSON request holding an integer function code and a params array,
 * performs the matching action (device data, connectivity and memory checks, in-app purchases,
 * Facebook login and events, links, dialer, SMS, saving to the gallery) and returns any result
 * through the native nativeCall3 with its own result code. The shared state lives in static fields
 * set by onCreate (mainActivity3, iapManager3, callbackManager), so onCreate must run before any
 * request arrives. Activity results are forwarded to the Facebook callback manager and the
 * purchase manager.
 */
package com.peltevio.fgame;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.iap.IAPManager3;
import com.parcaidis.faker.CarGTSActivity;
import com.parcaidis.faker.DroidWebViewGTSActivity;
import com.parcaidis.faker.ListDetailsGTSActivity;
import com.parcaidis.faker.ListGTSActivity;
import com.parcaidis.faker.MapViewGTSActivity;
import com.parcaidis.faker.SplashScreenGTSActivity;
import com.pskcaidis.views.ComProfileActivityMain;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FGameActivity extends Cocos2dxActivity {

    private static final String TAG = "FGAME";

    /**
     * Created in onCreate and used from callOut3 (price list, purchase) and from the lifecycle
     * methods, which null-check it.
     */
    private static IAPManager3 iapManager3;
    /**
     * Receives activity results from onActivityResult so the Facebook login callback registered
     * for code 19 can fire.
     */
    private static CallbackManager callbackManager;

    /**
     * Built when the class loads; only the negative request codes in callOut3 use these instances.
     */
    private static CarGTSActivity dummyCar = new CarGTSActivity();
    private static ComProfileActivityMain dummyComprofile = new ComProfileActivityMain();
    private static DroidWebViewGTSActivity dummyDroidWebView = new DroidWebViewGTSActivity();
    private static ListGTSActivity dummyList = new ListGTSActivity();
    private static ListDetailsGTSActivity dummyListDetails = new ListDetailsGTSActivity();
    private static MapViewGTSActivity dummyMapView = new MapViewGTSActivity();
    private static SplashScreenGTSActivity dummySplashScreen = new SplashScreenGTSActivity();

    static{
        // Loaded in the static initializer so the native nativeCall3 is bound before any instance
        // exists; a missing library fails class initialization.
        System.loadLibrary("fgame");

    }

    /**
     * Static handle to the running activity, assigned in onCreate; callOut3 and the device helpers
     * dereference it, so they need onCreate to have run.
     */
    public static FGameActivity mainActivity3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        // Assigned before IAPManager3 is built, because that constructor is handed this same
        // reference.
        mainActivity3 = this;
        setScreenOn3(true);

        iapManager3 = new IAPManager3(mainActivity3);
        iapManager3.onCreate();

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        // Created last; until this line callbackManager is null, which onActivityResult guards
        // against.
        callbackManager = CallbackManager.Factory.create();

    }

    protected void setScreenOn3(boolean on) {
        // Adds the keep-screen-on flag to the window, so the display stays on while this activity
        // is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // FGame should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    public native void nativeCall3(int functionName, String params);

    /**
     * The request looks like {"functionName": 8, "params": ["2"]}. A missing key or wrong type
     * throws JSONException, which is caught at the end and logged, so no branch runs. Result codes
     * sent back do not always match request codes: 9 answers with 5, 11 with 15, and 16 with both
     * 16 and 17.
     */
    public static void callOut3(String strParams) {
        Log.e(TAG, "CALL OUT 3 ***********: ");
        try {
            JSONObject requestData = new JSONObject(strParams);
            int actType3 = requestData.getInt("functionName");
            JSONArray params = requestData.getJSONArray("params");

            // Codes -1000 to -1007 call the lifecycle and button handlers of the static instances
            // directly, passing the GL view or null as the clicked view.
            if (actType3 == -1000) {
                dummyCar.onCreate(null);
                dummyCar.btnAbout(mainActivity3.getGLSurfaceView());
                dummyCar.btnFacebook(mainActivity3.getGLSurfaceView());
                dummyCar.btnShare(mainActivity3.getGLSurfaceView());
                dummyCar.btnTwitter(mainActivity3.getGLSurfaceView());
            } else if (actType3 == -1001) {
                dummyDroidWebView.onCreate(null);
                dummyDroidWebView.btnBack(mainActivity3.getGLSurfaceView());
                dummyDroidWebView.btnHome(mainActivity3.getGLSurfaceView());
            } else if (actType3 == -1002) {
                dummyListDetails.onCreate(null);
                dummyListDetails.btnBack(mainActivity3.getGLSurfaceView());
                dummyListDetails.btnHome(mainActivity3.getGLSurfaceView());
                dummyListDetails.mapViewBtn(mainActivity3.getGLSurfaceView());
            } else if (actType3 == -1003) {
                dummyList.onCreate(null);
                dummyList.btnBack(mainActivity3.getGLSurfaceView());
                dummyList.btnHome(mainActivity3.getGLSurfaceView());
            } else if (actType3 == -1004) {
                dummyMapView.onCreate(null);
                dummyMapView.btnBack(mainActivity3.getGLSurfaceView());
                dummyMapView.btnHome(mainActivity3.getGLSurfaceView());
            } else if (actType3 == -1005) {
                dummySplashScreen.onCreate(null);
            } else if (actType3 == -1006) {
                dummyComprofile.onCreate(null);
                dummyComprofile.btnTwitter(null);
                dummyComprofile.btnFacebook(null);
                dummyComprofile.btnAboutUs(null);
                dummyComprofile.btnClients(null);
            } else if (actType3 == -1007) {
                dummyComprofile.onCreate(null);
                dummyComprofile.btnContact(null);
                dummyComprofile.btnPortfolio(null);
                dummyComprofile.btnService(null);
            }
            else if (actType3 == 1) {
                // The returned id is the telephony device id with Build.SERIAL appended.
                mainActivity3.nativeCall3(1, getUniqueDeviceId3()); //set uuid
            } else if (actType3 == 2) {
                mainActivity3.nativeCall3(2, getCarrier3());
            } else if (actType3 == 4) { //get price 3
                // Purchase-manager calls are posted to the UI thread, because callOut3 runs on
                // whatever thread invoked it.
                mainActivity3.runOnUiThread(new Runnable() {
                    public void run() {
                        iapManager3.getListItem3();
                    }
                });
            }else if (actType3 == 5) {
                // params[0] is a full URI; ACTION_VIEW lets the system pick the handler, for
                // example a browser for an http link.
                String link = params.getString(0);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                mainActivity3.startActivity(myIntent);
            }else if (actType3 == 7) {

            }else if (actType3 == 8) {
                // The item index arrives as a string, for example "2", and is parsed here; idx is
                // final so the Runnable can capture it.
                final int idx = Integer.parseInt(params.getString(0));
                mainActivity3.runOnUiThread(new Runnable() {
                    public void run() {
                        iapManager3.purchaseItem3(idx);
                    }
                });
            } else if (actType3 == 9) {
                // Answers "1" or "0" under result code 5.
                if (checkConnection3(mainActivity3)) {
                    mainActivity3.nativeCall3(5, "1");
                } else {
                    mainActivity3.nativeCall3(5, "0");
                }
            } else if (actType3 == 10) {
                // Answers "1" when the device reports more than 700 MB of total RAM, otherwise
                // "0", under result code 10.
                if (getMemoryInfomation3(mainActivity3)) {
                    mainActivity3.nativeCall3(10, "1");
                } else {
                    mainActivity3.nativeCall3(10, "0");
                }
            } else if (actType3 == 11) {
                String version = Build.VERSION.RELEASE;
                System.out.println("ANDROID version : " + version);
                mainActivity3.nativeCall3(15, version);
            } else if (actType3 == 12) {
                Vibrator v = (Vibrator) mainActivity3.getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for 800 milliseconds.
                v.vibrate(800);
            } else if (actType3 == 13) {
                mainActivity3.sendSMS3(params);
            } else if (actType3 == 15){
                String packname = params.getString(0);
            }else if (actType3 == 16) {
                String pck = mainActivity3.getPackageName();
                try {
                    // Flags 0 asks only for basic package data; the package name and version name
                    // are then sent as two separate native calls.
                    PackageInfo pInfo = mainActivity3.getPackageManager().getPackageInfo(pck, 0);
                    String version = pInfo.versionName;
                    System.out.println("Package Name : " + pck);
                    System.out.println("Version : " + version);
                    mainActivity3.nativeCall3(16, pck);
                    mainActivity3.nativeCall3(17, version);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (actType3 == 17){
                String number = params.getString(0);
                Intent myIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                mainActivity3.startActivity(myIntent);
            }else if (actType3 == 18){
                try {
                    Log.e(TAG, "/data/data/" + mainActivity3.getPackageName() + "/files" +  "/screenshot.png");
                    // Reads a screenshot.png from the app's private files directory. Any exception
                    // while decoding or inserting into the media store reports "0" under code 18
                    // instead of "1".
                    Bitmap bm = BitmapFactory.decodeFile("/data/data/" + mainActivity3.getPackageName() + "/files" +  "/screenshot.png");
                    Uri u = Uri.parse(MediaStore.Images.Media.insertImage(mainActivity3.getContentResolver(), bm, "Title" ,"Description"));
                    mainActivity3.nativeCall3(18, "1");
                } catch (Exception e) {
                    mainActivity3.nativeCall3(18, "0");
                }
            }else if (actType3 == 19){
                // The callback is registered before login starts, because the login result comes
                // back through onActivityResult and callbackManager; only success reaches native
                // code, carrying the current access token under code 19.
                LoginManager.getInstance().registerCallback(callbackManager,
                        new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                String accessTK = AccessToken.getCurrentAccessToken().getToken();
                                Log.d(TAG, "Login FB success!");
                                mainActivity3.nativeCall3(19, accessTK);
                            }
                            @Override
                            public void onCancel() {
                                Log.d(TAG, "Login FB cancel!");
                            }
                            @Override
                            public void onError(FacebookException exception) {
                                Log.d(TAG, "Login FB error!");
                                Log.e(TAG, "exception", exception);
                            }
                        }
                );
                // Uses the native Facebook app when present and falls back to another login flow
                // otherwise.
                LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
                LoginManager.getInstance().logInWithReadPermissions(
                        mainActivity3,
                        Arrays.asList("public_profile", "email", "user_friends"));
            }else if (actType3 == 20){
                // params[0] is an object with the event name "ev" and an integer "sum"; params[1]
                // is a flat object of event parameters. For example
                // [{"ev":"level_up","sum":1},{"level":"3"}] logs level_up with value 1 and a
                // Bundle holding level = "3".
                String event = params.getJSONObject(0).toString();
                JSONObject jsonEvent = new JSONObject(event);
                String eventName = jsonEvent.getString("ev");
                int sum = jsonEvent.getInt("sum");
                String strParamsEvent = params.getJSONObject(1).toString();

                AppEventsLogger logger = AppEventsLogger.newLogger(mainActivity3);
                Bundle parameters = jsonStringToBundleParser3(strParamsEvent);
                logger.logEvent(eventName,sum,parameters);
                Log.d("LogEvent", "Log Event: " + event + " With Params: " + strParamsEvent);
            }else if (actType3 == 21){
                // Only logs the tag data; nothing is sent from here.
                String data = params.getJSONObject(0).toString();
                Log.d("ONESIGNAL", "Send OneSignal Tags: " + data);
            }else if (actType3 == 22){
               LoginManager.getInstance().logOut();
            }
        } catch (JSONException e) {
            Log.e(TAG, "exception", e);
        }
    }

    /**
     * Returns null instead of throwing when the string is not a JSON object, so callers must
     * accept a null Bundle.
     */
    public static Bundle jsonStringToBundleParser3(String jsonStr) {
        Bundle returnBundle = null;
        try {
            JSONObject jsonObject = toJsonObject3(jsonStr);
            returnBundle = jsonToBundle3(jsonObject);

        } catch (JSONException e) {
            Log.e(TAG, "exception", e);
        }
        return returnBundle;
    }
    public static JSONObject toJsonObject3(String jsonStr) throws JSONException {
        return new JSONObject(jsonStr);
    }
    /**
     * Every value is stored with getString, so numbers and nested objects become text:
     * {"level":3,"x":{"a":1}} gives level = "3" and x = "{"a":1}".
     */
    public static Bundle jsonToBundle3(JSONObject jsonObject) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> iter = jsonObject.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = jsonObject.getString(key);
            bundle.putString(key, value);
        }
        return bundle;
    }

    /**
     * Checks Wi-Fi first, then mobile data, then whatever network is active; it returns true on
     * the first connected one. A null NetworkInfo for a missing interface counts as not connected.
     */
    public static boolean checkConnection3(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null && mWifi.isConnected()) {
            return true;
        }

        NetworkInfo mInternet = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mInternet != null && mInternet.isConnected()) {
            return true;
        }

        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Reads only the first line of /proc/meminfo and keeps the last run of digits on it. For
     * "MemTotal: 2048000 kB" the value is 2048000 kB, dividing by 1024 gives 2000 MB, and since
     * that is over 700 the result is true. An IOException leaves the result false.
     */
    public static boolean getMemoryInfomation3(Context context) {

        boolean isOK = false;
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");

            String load = reader.readLine();

            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(load);
            String value = "";
            while (m.find()) {
                value = m.group(1);
            }

            reader.close();

            long ramValue = Long.parseLong(value);
            ramValue = ramValue / 1024;

            Log.d(TAG, "Ram : " + Long.toString(ramValue));

            isOK = ramValue > 700;
        } catch (IOException ex) {
            Log.e(TAG, "exception", ex);
        }

        return isOK;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The purchase manager is released before the framework tears the activity down.
        if (iapManager3 != null) {
            iapManager3.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handlers receive every result and each one filters by its own request code; the
        // null checks cover results that arrive before onCreate has finished setting them up.
        if(callbackManager != null){
            callbackManager.onActivityResult(requestCode, resultCode,data);
        }
        if (iapManager3 != null) {
            iapManager3.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        super.onSaveInstanceState(outBundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * The params order is body first and address second: params[0] is the message text and
     * params[1] the recipient.
     */
    public void sendSMS3(JSONArray params) {
        try {
            String address = params.getString(1);
            String content = params.getString(0);
            // The inner catch covers the case where no app handles the SMS intent; the outer one
            // covers missing array entries.
            try {
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("address", address);
                smsIntent.putExtra("sms_body", content);
                startActivity(smsIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static String getUniqueDeviceId3() {
        TelephonyManager tManager = (TelephonyManager) mainActivity3.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        Log.v(TAG, "************* DEVIDE ID ***********" + tManager.getDeviceId());
        return tManager.getDeviceId() + Build.SERIAL;
    }

    /**
     * Compares the network operator code against four fixed codes and returns "1", "3", "2" or
     * "4"; for example "45201" gives "3". Any other operator, including an empty string with no
     * SIM, gives "0". The result is sent back as request code 2.
     */
    private static String getCarrier3() {
        TelephonyManager tMgr = (TelephonyManager) mainActivity3.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        String network = tMgr.getNetworkOperator();
        String str = "0";
        if (network.equalsIgnoreCase("45204")) {
            Log.e(TAG, "Carrier VIETTEL");
            str = "1";
        } else if (network.equalsIgnoreCase("45201")) {
            Log.e(TAG, "Carrier MOBIFONE");
            str = "3";
        } else if (network.equalsIgnoreCase("45202")) {
            Log.e(TAG, "Carrier VINAPHONE");
            str = "2";
        } else if (network.equalsIgnoreCase("45205")) {
            Log.e(TAG, "Carrier VIETNAMOBILE");
            str = "4";
        } else {
            Log.e(TAG, "Carrier UNKNOWN");
            str = "0";
        }

        return str;
    }
}
