/*
 * onCreate logs one debug line under TAG and ignores the saved state.
 */
package com.parcaidis.faker;

import android.os.Bundle;
import android.util.Log;

public class SplashScreenGTSActivity {

    private static final String TAG = "SplashScreenGTSActivity";

    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
    }
}
