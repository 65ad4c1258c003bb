/*
 * Maps each SKU to its details. A later entry with the same SKU replaces the earlier one, and an
 * unknown SKU gives null.
 */
package com.iap.util;

import java.util.HashMap;
import java.util.Map;

/** What a query of the billing service found: the details of each product, by SKU. */
public class Inventory {

    private final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    void addSkuDetails(SkuDetails details) {
        mSkuMap.put(details.getSku(), details);
    }
}
