/*
 * Parses one product entry in the constructor; a missing productId, title or price becomes an
 * empty string. toString joins them with spaces, for example "SkuDetails:pack1 100 Gold $0.99".
 */
package com.iap.util;

import org.json.JSONException;
import org.json.JSONObject;

/** The details of an in-app product, as the billing service sends them in its DETAILS_LIST. */
public class SkuDetails {

    private final String mSku;
    private final String mTitle;
    private final String mPrice;

    public SkuDetails(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        mSku = o.optString("productId");
        mTitle = o.optString("title");
        mPrice = o.optString("price");
    }

    public String getSku() {
        return mSku;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPrice() {
        return mPrice;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + mSku + " " + mTitle + " " + mPrice;
    }
}
