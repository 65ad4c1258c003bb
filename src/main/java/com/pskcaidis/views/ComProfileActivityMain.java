/*
 * onCreate and seven button handlers each write only their own name to the debug log under TAG.
 * The class extends nothing and keeps no state, so calling them has no effect beyond the log line.
 */
package com.pskcaidis.views;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class ComProfileActivityMain {

    /**
     * FGameActivityTest counts log lines under this exact tag, so renaming it changes what that
     * test sees.
     */
    private static final String TAG = "ComProfileActivityMain";

    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
    }

    public void btnTwitter(View view) {
        Log.d(TAG, "btnTwitter");
    }

    public void btnFacebook(View view) {
        Log.d(TAG, "btnFacebook");
    }

    public void btnAboutUs(View view) {
        Log.d(TAG, "btnAboutUs");
    }

    public void btnClients(View view) {
        Log.d(TAG, "btnClients");
    }

    public void btnContact(View view) {
        Log.d(TAG, "btnContact");
    }

    public void btnPortfolio(View view) {
        Log.d(TAG, "btnPortfolio");
    }

    public void btnService(View view) {
        Log.d(TAG, "btnService");
    }
}
