/*
 * Wraps the billing service's binder in callbacks. startSetup binds the service and stores the
 * binder in mService, which every later call reads; it stays null until the service connects, and
 * becomes null again after a disconnect or after dispose. queryInventoryAsync and consumeAsync
 * make their binder calls on a new thread and post the listener back through mHandler.
 * launchPurchaseFlow instead starts an activity, and that activity's result must be handed to
 * handleActivityResult. The mAsyncInProgress flag, guarded by the instance lock, lets only one of
 * these operations run at a time. Each operation sets it with flagStartAsync and clears it with
 * flagEndAsync before its listener runs, so a listener may start the next operation.
 */
package com.iap.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Google Play in-app billing, version 3, over the billing service's binder: set-up, the details of
 * products, the purchase flow with its signature check, and consumption. One asynchronous
 * operation runs at a time; listeners are called on the main thread.
 */
public class IabHelper {

    /**
     * Codes 0 and up follow the billing service's own response codes, and this class also reports
     * 3 itself when the service is not bound. The negative codes from -1001 on are made here for
     * failures on this side.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;

    private static final String TAG = "IabHelper";
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String RESPONSE_CODE = "RESPONSE_CODE";

    /**
     * This is the application context, so the helper holds no Activity; it binds and unbinds the
     * service and supplies the package name to every billing call.
     */
    private final Context mContext;
    private final String mSignatureBase64;
    /**
     * Bound to the main looper, so results computed on worker threads reach listeners on the main
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    /**
     * Set and cleared only under the instance lock, in flagStartAsync and flagEndAsync; dispose
     * also reads it under that lock. mAsyncOperation names the running operation for exception
     * messages.
     */
    private boolean mAsyncInProgress;
    private String mAsyncOperation = "";
    /**
     * Together with mPurchaseListener, records the pending purchase. handleActivityResult accepts
     * a result only while mPurchaseListener is non-null and the request code matches.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** Thrown when an asynchronous operation is started, or the helper disposed, while one runs. */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        // ctx must be non-null.
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    /** Binds the billing service and reports whether it supports in-app billing version 3. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Kept in mServiceConn so dispose can unbind it. The listener is called only once the
        // service connects, or at once if binding fails.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Later calls then see a null mService and report code 3 instead of calling the
                // binder.
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                int response;
                try {
                    // Any nonzero response, such as 3, gives a failed result. mService stays set
                    // either way.
                    response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(),
                            ITEM_TYPE_INAPP);
                } catch (RemoteException e) {
                    // A binder failure is reported to the listener as -1001 rather than thrown.
                    response = IABHELPER_REMOTE_EXCEPTION;
                }
                listener.onIabSetupFinished(new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                        ? "Setup successful." : "Error checking for billing v3 support."));
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // The intent names the Play Store package explicitly, as Android requires for bindService.
        serviceIntent.setPackage("com.android.vending");
        // bindService returns false when no matching service can be bound. The connection is then
        // dropped, so dispose does not unbind a connection that was never made.
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            mServiceConn = null;
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    /**
     * Refuses while an operation runs, checking under the same lock as flagStartAsync. A second
     * call does nothing more, since mServiceConn is null after the first.
     */
    public void dispose() throws IabAsyncInProgressException {
        synchronized (this) {
            if (mAsyncInProgress) {
                throw new IabAsyncInProgressException("Can't dispose because an async operation ("
                        + mAsyncOperation + ") is in progress.");
            }
        }
        if (mServiceConn != null) {
            mContext.unbindService(mServiceConn);
        }
        mServiceConn = null;
        mService = null;
        // With the listener cleared, a later handleActivityResult returns false.
        mPurchaseListener = null;
    }

    /** Asks the service for the details of the given SKUs on a background thread. */
    public void queryInventoryAsync(final boolean querySkuDetails, final List moreSkus,
            final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        // Throws before any thread starts if another operation is running.
        flagStartAsync("refresh inventory");
        new Thread(new Runnable() {
            public void run() {
                final Inventory inv = new Inventory();
                int response;
                try {
                    // With querySkuDetails false no service call is made, and an empty Inventory
                    // comes back with code 0.
                    response = querySkuDetails ? querySkuDetails(inv, moreSkus) : BILLING_RESPONSE_RESULT_OK;
                } catch (RemoteException e) {
                    response = IABHELPER_REMOTE_EXCEPTION;
                } catch (JSONException e) {
                    response = IABHELPER_BAD_RESPONSE;
                }
                // The message is fixed and the code carries the outcome; for example, a JSON parse
                // failure reads "Inventory refresh (response: -1002)".
                final IabResult result = new IabResult(response, "Inventory refresh");
                flagEndAsync();
                mHandler.post(new Runnable() {
                    public void run() {
                        listener.onQueryInventoryFinished(result, inv);
                    }
                });
            }
        }).start();
    }

    /**
     * Fills inv from a single getSkuDetails call and returns the billing code. Every SKU in skus
     * is copied into the ArrayList that Bundle requires.
     */
    private int querySkuDetails(Inventory inv, List skus) throws RemoteException, JSONException {
        if (mService == null) {
            return BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
        }
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
        Bundle skuDetails = mService.getSkuDetails(API_VERSION, mContext.getPackageName(),
                ITEM_TYPE_INAPP, query);
        // The service's code is checked before the list, so a nonzero code is returned as is. An
        // OK code with no DETAILS_LIST gives -1002.
        int response = skuDetails.getInt(RESPONSE_CODE);
        ArrayList<String> detailsList = skuDetails.getStringArrayList("DETAILS_LIST");
        if (response != BILLING_RESPONSE_RESULT_OK) {
            return response;
        }
        if (detailsList == null) {
            return IABHELPER_BAD_RESPONSE;
        }
        // A malformed entry throws JSONException, which the caller maps to -1002. Entries parsed
        // before it stay in inv, and inv still reaches the listener.
        for (String json : detailsList) {
            inv.addSkuDetails(new SkuDetails(json));
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * Starts the Play purchase screen for sku; its result comes back through
     * handleActivityResult with requestCode.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        // On success the flag stays set until handleActivityResult clears it, so nothing else can
        // start while the purchase screen is open.
        flagStartAsync("launchPurchaseFlow");
        int response;
        try {
            // A null service is treated like a null bundle and reported as 3.
            Bundle buyIntentBundle = mService == null ? null : mService.getBuyIntent(API_VERSION,
                    mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            response = buyIntentBundle == null ? BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE
                    : buyIntentBundle.getInt(RESPONSE_CODE);
            if (response == BILLING_RESPONSE_RESULT_OK) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                // The request code and listener are stored before the screen starts, so the result
                // can be matched when it comes back.
                mRequestCode = requestCode;
                mPurchaseListener = listener;
                act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode,
                        new Intent(), 0, 0, 0);
                return;
            }
        } catch (RemoteException e) {
            response = IABHELPER_REMOTE_EXCEPTION;
        } catch (IntentSender.SendIntentException e) {
            // The stored listener is dropped, so a stray result for requestCode is ignored.
            mPurchaseListener = null;
            response = IABHELPER_SEND_INTENT_FAILED;
        }
        // Every failure path reaches here. The flag is cleared and the listener is called at once,
        // on the caller's thread, with a null purchase.
        flagEndAsync();
        listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item " + sku), null);
    }

    /** Takes the result of the purchase screen; false when it is not the pending purchase's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false when no purchase is pending (for example after dispose or after a finished
        // purchase) or when the request code differs.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        // The listener is taken and cleared first, so each pending purchase is answered once even
        // if the same result arrives twice.
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        flagEndAsync();

        // A missing RESPONSE_CODE extra reads as 0; with no data at all the code is -1002.
        int response = data == null ? IABHELPER_BAD_RESPONSE : data.getIntExtra(RESPONSE_CODE, 0);
        // Cancelling takes precedence over any service code. Examples: RESULT_CANCELED gives
        // -1005; resultCode 5 with data code 0 gives -1006; RESULT_OK with data code 7 keeps 7.
        if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK) {
            if (resultCode == Activity.RESULT_CANCELED) {
                response = IABHELPER_USER_CANCELLED;
            } else if (response == BILLING_RESPONSE_RESULT_OK) {
                response = IABHELPER_UNKNOWN_PURCHASE_RESPONSE;
            }
            listener.onIabPurchaseFinished(new IabResult(response, "Purchase failed."), null);
            return true;
        }
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        Purchase purchase = null;
        try {
            // Both extras must be present and the data must parse; otherwise the result is -1002
            // with no purchase.
            purchase = purchaseData == null || signature == null ? null : new Purchase(purchaseData, signature);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to parse purchase data.", e);
        }
        if (purchase == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE,
                    "Bad purchase data or signature."), null);
            return true;
        }
        // The signature is checked against the raw purchaseData string rather than the parsed
        // Purchase, so the bytes that were signed are the bytes verified.
        if (!verifyPurchase(mSignatureBase64, purchaseData, signature)) {
            Log.e(TAG, "Purchase signature verification FAILED for sku " + purchase.getSku());
            // The parsed purchase is still passed along with code -1003, so a listener must check
            // the result before using the purchase.
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED,
                    "Signature verification failed for sku " + purchase.getSku()), purchase);
            return true;
        }
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        return true;
    }

    /** True when signature is the RSA/SHA1 signature of signedData by the Base64 X.509 key. */
    static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Any failure, such as a key that does not decode as an X.509 RSA key, a bad Base64
        // signature or null signedData, is logged and returns false instead of throwing.
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "Signature check error", e);
            return false;
        }
    }

    /** Consumes the purchase on a background thread, so that it can be bought again. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        flagStartAsync("consume");
        new Thread(new Runnable() {
            public void run() {
                int response;
                try {
                    // A Purchase whose JSON lacked purchaseToken sends an empty token, because
                    // Purchase reads it with optString.
                    response = mService == null ? BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE
                            : mService.consumePurchase(API_VERSION, mContext.getPackageName(),
                                    purchase.getToken());
                } catch (RemoteException e) {
                    response = IABHELPER_REMOTE_EXCEPTION;
                }
                // For example, service code 8 for sku x gives the message "Consume of sku x
                // (response: 8)".
                final IabResult result = new IabResult(response, "Consume of sku " + purchase.getSku());
                flagEndAsync();
                mHandler.post(new Runnable() {
                    public void run() {
                        listener.onConsumeFinished(purchase, result);
                    }
                });
            }
        }).start();
    }

    /**
     * The check and the set happen under one lock, so two threads cannot both start; the second
     * one gets an exception naming both operations.
     */
    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
    }

    /**
     * Clears the flag unconditionally, without checking which operation is ending.
     */
    private synchronized void flagEndAsync() {
        mAsyncOperation = "";
        mAsyncInProgress = false;
    }
}
