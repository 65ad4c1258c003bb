/*
 * Each call is logged under TAG at debug level and nothing else happens; onCreate and the two
 * button handlers change no state.
 */
package com.parcaidis.faker;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class DroidWebViewGTSActivity {

    private static final String TAG = "DroidWebViewGTSActivity";

    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
    }

    public void btnBack(View view) {
        Log.d(TAG, "btnBack");
    }

    public void btnHome(View view) {
        Log.d(TAG, "btnHome");
    }
}
