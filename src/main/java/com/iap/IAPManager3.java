/*
 * Wraps the Play in-app billing helper to sell five consumable gold packs and reports results to
 * the game's native side through FGameActivity.mainActivity3.nativeCall3. onCreate builds the
 * helper and, once setup succeeds asynchronously, fills the SKU list. getListItem3 queries
 * inventory, and its listener sends titles (code 6) and prices (code 7), or code 8 on failure.
 * purchaseItem3 maps an index to a SKU and launches the purchase flow, which only completes if the
 * activity forwards results to onActivityResult. A successful purchase sends code 20, then is
 * consumed.
 */
package com.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.peltevio.fgame.FGameActivity;
import com.iap.util.IabHelper;
import com.iap.util.IabResult;
import com.iap.util.Inventory;
import com.iap.util.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class IAPManager3 {

	private final String TAG = IAPManager3.class.getSimpleName();
	private Context mContext;

	/**
	 * Null before onCreate and after onDestroy; purchase, query and activity-result paths check it
	 * first.
	 */
	public IabHelper mHelper;

	/**
	 * Public key handed to IabHelper so it can check purchase signatures.
	 */
	public String iap_key3 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiVOT2QQ++wo233eBKDay7wnUzc1dqnDdij9FqI3kyK2kCWb8WQMvnutt7xewzlI6h4AuUEWuJ5Kozh5tMGquFXPIQaje1hbiss0h1t1mLuSqNCt5447BixqNzN1dcRAG0I8m/PA0eL3SYZeHwxSSGTmgCNAxjzKJx8w/TbL3Z1QvJxBXwNPDHEdTyhqHDMUdVc3Kczr6uaHHeGDe/TmNVf47jGaH5+rG8Pu2mXmE52yuqx+5YtIjktE2dICymIqounUZqMz4AuAvtsXOwAGEM6ZrLCgQq7Ao6UUFU0+rCSUpUYb7h/h2ym5y7rwdkqN48IaSzNoCW97GkoMRB3YtzQIDAQAB";

    /**
     * The order of these SKUs is the id used by purchaseItem3 and the order of the titles and
     * prices sent to native code.
     */
    public List<String> SKU_ITEMS = new ArrayList<String>();

	/**
	 * Last SKU passed to launchPurchaseFlow, compared again when consumption finishes.
	 */
	private String ITEM_SKU = "";
	
	public IAPManager3(Context context)
	{
		mContext = context;
	}
	
	/**
	 * Must run before the other methods; setup completes later on a callback, so the SKU list may
	 * still be empty right after this returns.
	 */
	public void onCreate() {
		// Create the helper, passing it our context and the public key to
		// verify signatures with
		mHelper = new IabHelper(mContext, iap_key3);

		// Sets up in app billing
		mHelper
				.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					public void onIabSetupFinished(IabResult result) {
						if (!result.isSuccess()) {
							// Oh no, there was a problem.
							Log.d(TAG, "Problem setting up In-app Billing: "
									+ result);
						} else {
							Log.d(TAG,"In-app Billing is set up OK");
							// List position is the purchase id: pack1 is 0 and pack5 is 4, so
							// purchaseItem3(2) buys pack3.
							SKU_ITEMS.add("fgame.and.golditem.pack1");
							SKU_ITEMS.add("fgame.and.golditem.pack2");
							SKU_ITEMS.add("fgame.and.golditem.pack3");
							SKU_ITEMS.add("fgame.and.golditem.pack4");
							SKU_ITEMS.add("fgame.and.golditem.pack5");

						}
					}

				});

	}

	public void purchaseItem3(int id) {

		Log.d("buyItem", Integer.toString(id));
		// Before setup succeeds or getListItem3 runs, the list is empty and every id is ignored.
		if (id >= SKU_ITEMS.size() || id < 0) {
			return;
		}

		ITEM_SKU = SKU_ITEMS.get(id);
		if (mHelper != null) {
			try {
				// Request code 10001 identifies this flow when the result comes back through
				// onActivityResult; the cast requires the context to be an Activity.
				mHelper.launchPurchaseFlow((Activity) mContext, ITEM_SKU, 10001,
						mPurchaseFinishedListener, "");
			} catch (IabHelper.IabAsyncInProgressException e) {
				Log.e(TAG, "BUY IAP ERROR");
				Log.e(TAG, "exception", e);
			} catch (Exception e) {
				Log.e(TAG, "BUY IAP ERROR");
				Log.e(TAG, "exception", e);
			}
		}

	}

	public void getListItem3() {
		if (mHelper != null) {
			try {				
				// Fills the list here too when the setup callback has not yet done so.
				if(SKU_ITEMS.size() == 0)
				{
					SKU_ITEMS.add("fgame.and.golditem.pack1");
					SKU_ITEMS.add("fgame.and.golditem.pack2");
					SKU_ITEMS.add("fgame.and.golditem.pack3");
					SKU_ITEMS.add("fgame.and.golditem.pack4");
					SKU_ITEMS.add("fgame.and.golditem.pack5");
				}
				Log.d(TAG, "QUERY LIST IAP ITEMS");
				// Passing true asks for SKU details (titles and prices) along with owned
				// purchases.
				mHelper.queryInventoryAsync(true, SKU_ITEMS,
						mGotInventoryListener);
			} catch (IabHelper.IabAsyncInProgressException e) {
				Log.e(TAG, "QUERY LIST IAP ERROR");
				Log.e(TAG, "exception", e);
			} catch (Exception e) {
				Log.e(TAG, "QUERY LIST IAP ERROR");
				Log.e(TAG, "exception", e);
			}
		}
	}

	public void onDestroy() {
		if (mHelper != null) {
			try {
				// Disposing releases the billing connection; nulling the field afterwards makes
				// later calls no-ops.
				mHelper.dispose();
			} catch (IabHelper.IabAsyncInProgressException e) {
				e.printStackTrace();
			}
		}
		mHelper = null;
	}
	

	/**
	 * True only when the helper exists and recognises the request; otherwise the activity should
	 * handle the result itself.
	 */
	public boolean onActivityResult(int requestCode, int resultCode,
			Intent data) {
		return mHelper != null && mHelper.handleActivityResult(
				requestCode, resultCode, data);
	}

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// With no purchase object nothing is reported to native code, even on failure.
			if (purchase == null) {
				return;
			}

			Log.d(TAG, "onIabPurchaseFinished => " + purchase.getSku());
			if (result.isFailure()) {
				Log.d(TAG, "onIabPurchaseFinished -> isFailure");

			} else {

				Log.d(TAG, "onIabPurchaseFinished -> success");

				// signature and content of the purchase are handed to native code
		    	String signature = purchase.getSignature();
		    	String content = purchase.getOriginalJson();
		    	List<String> data = new ArrayList<String>();
		    	data.add(signature);
		    	data.add(content);
		    	
		    	// Code 20 carries a two-element JSON array: signature first, then the purchase
		    	// JSON.
		    	FGameActivity.mainActivity3.nativeCall3(20, new JSONArray(data).toString());

				try {
					// Consuming the pack lets the same SKU be bought again.
					mHelper.consumeAsync(purchase,mOnConsumeFinishedListener);
				} catch (IabHelper.IabAsyncInProgressException e) {
					Log.d(TAG, "BUY IAP ERROR");
					Log.d(TAG, "exception", e);
				}
			}
		}
	};

	IabHelper.OnConsumeFinishedListener mOnConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "mOnConsumeFinishedListener: " + result);
			if (result.isFailure()) {
				Log.d(TAG, "Error consuming");
			} else {
				// A SKU mismatch is not reported anywhere; this only affects logging.
				if (purchase.getSku().equals(ITEM_SKU)) {
					Log.d(TAG, "Successful consuming");
				}
			}
		}
	};

	public IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {
			if (result.isSuccess() && mHelper != null) {
				ArrayList<String> titles = new ArrayList<String>();
				ArrayList<String> prices = new ArrayList<String>();

				Log.d(TAG, "Got iaps!");

				// A SKU without details is skipped, so later entries shift: if pack2 is missing,
				// pack3's title lands at index 1 while purchaseItem3(1) still buys pack2.
				for (int i = 0; i < SKU_ITEMS.size(); i++) {
					String sku = SKU_ITEMS.get(i);
					if(inv.getSkuDetails(sku) != null)
					{
						Log.d(TAG, "SKU = " + sku);
						Log.d(TAG, "SKU " + sku + "= " + inv.getSkuDetails(sku));
						titles.add(inv.getSkuDetails(sku).getTitle());
						prices.add(inv.getSkuDetails(sku).getPrice());
					}else{
						Log.d(TAG, "SKU RETURNED NULL " + sku);
					}						
				}

				// When no SKU returned details, neither list nor code 8 is sent.
				if (titles.size() > 0) {
					FGameActivity.mainActivity3.nativeCall3(6,
							new JSONArray(titles).toString());
					FGameActivity.mainActivity3.nativeCall3(7,
							new JSONArray(prices).toString());
				}
				return;
			}

			// Reached when the query failed or the helper was disposed before the callback ran.
			FGameActivity.mainActivity3.nativeCall3(8, "");
		}
	};

}
