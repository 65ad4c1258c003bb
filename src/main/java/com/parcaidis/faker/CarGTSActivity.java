/*
 * A plain class with no superclass and no state. Each method only writes its own name to the debug
 * log under TAG, so calls in any order have the same effect.
 */
package com.parcaidis.faker;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class CarGTSActivity {

    private static final String TAG = "CarGTSActivity";

    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
    }

    public void btnAbout(View view) {
        Log.d(TAG, "btnAbout");
    }

    public void btnFacebook(View view) {
        Log.d(TAG, "btnFacebook");
    }

    public void btnShare(View view) {
        Log.d(TAG, "btnShare");
    }

    public void btnTwitter(View view) {
        Log.d(TAG, "btnTwitter");
    }
}
