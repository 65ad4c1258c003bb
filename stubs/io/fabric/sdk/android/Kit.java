package io.fabric.sdk.android;

import android.content.Context;

/** Small replacement for Fabric's kit type, which no registry here serves: what Fabric starts. */
public abstract class Kit {

    /**
     * Fabric's Kit has no onStart; kits run through doInBackground.
     */
    protected abstract void onStart(Context context);
}
