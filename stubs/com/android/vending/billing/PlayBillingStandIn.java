package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Play Store's billing service, which is not rebuilt here. It answers from its own
 * catalogue (catalogue.json beside it) and answers unpaid: getBuyIntent sells nothing (the user
 * cancelled) unless a test's own call has set {@link #paid}. It holds no key and signs nothing.
 */
public class PlayBillingStandIn extends IInAppBillingService.Stub {

    private static final String TAG = "PlayBillingStandIn";
    private static final int OK = 0, USER_CANCELED = 1, BILLING_UNAVAILABLE = 3,
            ITEM_UNAVAILABLE = 4, ITEM_NOT_OWNED = 8;

    /** Set only by a test's own call: then getBuyIntent sells what the catalogue holds. */
    public static boolean paid;

    private final Context mContext;
    private final JSONArray mCatalogue;
    private final Set<String> mSold = new HashSet<String>();
    private int mSales;

    public PlayBillingStandIn(Context context) {
        mContext = context;
        try (InputStream in = PlayBillingStandIn.class.getResourceAsStream("catalogue.json")) {
            mCatalogue = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new IllegalStateException("catalogue.json unreadable", e);
        }
    }

    private JSONObject find(String sku) {
        for (int i = 0; i < mCatalogue.length(); i++) {
            JSONObject product = mCatalogue.optJSONObject(i);
            if (sku.equals(product.optString("productId"))) {
                return product;
            }
        }
        return null;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // The Play service also supports "subs" and API versions above 3; this one answers OK only
        // for version 3 "inapp".
        return apiVersion == 3 && "inapp".equals(type) ? OK : BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            JSONObject product = find(sku);
            if (product != null) {
                details.add(product.toString());
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        Log.i(TAG, "getBuyIntent " + sku + (paid ? " (paid)" : " (unpaid: the user cancelled)"));
        Bundle answer = new Bundle();
        if (!paid || find(sku) == null) {
            // The Play service answers a valid request with OK and a BUY_INTENT, and a cancel
            // comes later in the purchase activity's result; here the cancel is this response code
            // itself.
            answer.putInt("RESPONSE_CODE", paid ? ITEM_UNAVAILABLE : USER_CANCELED);
            return answer;
        }
        String token = "token." + sku + "." + mSales++;
        mSold.add(token);
        String purchaseData;
        try {
            purchaseData = new JSONObject().put("packageName", packageName).put("productId", sku)
                    .put("purchaseToken", token).put("developerPayload", developerPayload).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Intent purchase = new Intent("com.android.vending.billing.PURCHASE")
                .putExtra("INAPP_PURCHASE_DATA", purchaseData);
        answer.putInt("RESPONSE_CODE", OK);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(mContext, 0, purchase,
                PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return mSold.remove(purchaseToken) ? OK : ITEM_NOT_OWNED;
    }
}
