/*
 * Writes one debug line per call, named after the method, under TAG. None of the four methods
 * reads its argument, so a null View or Bundle is fine.
 */
package com.parcaidis.faker;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class ListDetailsGTSActivity {

    private static final String TAG = "ListDetailsGTSActivity";

    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
    }

    public void btnBack(View view) {
        Log.d(TAG, "btnBack");
    }

    public void btnHome(View view) {
        Log.d(TAG, "btnHome");
    }

    public void mapViewBtn(View view) {
        Log.d(TAG, "mapViewBtn");
    }
}
