/*
 * Keeps the JSON and signature exactly as received and reads the product ID and purchase token
 * from it once, in the constructor. Missing fields become empty strings, and JSON that does not
 * parse throws JSONException.
 */
package com.iap.util;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the billing service returns it: its signed JSON and the signature of that JSON. */
public class Purchase {

    private final String mOriginalJson;
    private final String mSignature;
    private final String mSku;
    private final String mToken;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mSku = o.optString("productId");
        mToken = o.optString("purchaseToken");
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }
}
