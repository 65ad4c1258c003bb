/*
 * Exercises the game's in-app purchase requests under Robolectric. Each test sends a JSON request
 * through answers, inherited from GameCase, then checks the returned nativeCall3 lines, tagged log
 * lines and started intents. Function 4 queries the gold packs and function 8 buys one by index. A
 * bought pack must pass the signature check before anything is answered, so the test calls the
 * manager's listener directly to reach the consume path.
 */
package com.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.PlayBillingStandIn;
import com.iap.util.IabResult;
import com.iap.util.Purchase;
import com.peltevio.fgame.FGameActivity;
import com.peltevio.fgame.GameCase;
import com.peltevio.fgame.Host;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class IAPManager3Test extends GameCase {

    @Test
    public void answersTitlesAndPricesOfTheGoldPacks() throws Exception {
        // Titles come back as reply 6 and prices as reply 7, each a JSON array in pack order on
        // its own line.
        String heard = answers("{'functionName':4,'params':[]}");
        assertTrue(heard.contains("nativeCall3 6 [\"100 Gold\",\"550 Gold\",\"1200 Gold\",\"2500 Gold\",\"6500 Gold\"]\n"));
        assertTrue(heard.contains("nativeCall3 7 [\"$0.99\",\"$4.99\",\"$9.99\",\"$19.99\",\"$49.99\"]\n"));
    }

    @Test
    public void answersQueryFailedWhenBillingIsUnreachable() throws Exception {
        // In the relaunched game the query must end in reply 8 with an empty body.
        game.pause().stop().destroy();
        game = Host.launch(false);
        assertEquals("nativeCall3 8 \n", answers("{'functionName':4,'params':[]}"));
    }

    @Test
    public void buysGoldPackThroughPlayAndChecksItsSignature() throws Exception {
        // Reset in finally so a failing request cannot leave the flag set for later tests.
        PlayBillingStandIn.paid = true;
        try {
            answers("{'functionName':8,'params':['1']}");
        } finally {
            PlayBillingStandIn.paid = false;
        }
        // Index "1" is the second pack: the buy request must carry 10001, and its data must name
        // pack2.
        ShadowActivity.IntentSenderRequest buy = shadowOf(game.get()).getLastIntentSenderRequest();
        assertEquals(10001, buy.requestCode);
        buy.send();
        String json = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra("INAPP_PURCHASE_DATA");
        assertTrue(json.contains("fgame.and.golditem.pack2"));

        // A query while the purchase screen is open must log the error, because the pending
        // purchase still holds IabHelper's single operation slot.
        answers("{'functionName':4,'params':[]}");
        assertTrue(logs("IAPManager3").contains("QUERY LIST IAP ERROR"));

        heard.reset();
        // The purchase must be reported as a failure and produce no answer, so data whose
        // signature fails the check never reaches the game.
        game.get().onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", json).putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVk"));
        assertTrue(logs("IAPManager3").contains("onIabPurchaseFinished -> isFailure"));
        assertEquals("", heard.toString());

        // The manager is read by reflection from a static field, so its listener can be called
        // with a success result and the consume path reached.
        Field manager = FGameActivity.class.getDeclaredField("iapManager3");
        manager.setAccessible(true);
        IAPManager3 iap = (IAPManager3) manager.get(null);
        iap.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "paid"), new Purchase(json, "c2lnbmVk"));
        Host.settle();
        // Reply 20 carries a JSON array holding the signature first, then the purchase JSON.
        assertTrue(heard.toString().contains("nativeCall3 20 " + new JSONArray(Arrays.asList("c2lnbmVk", json))));
        assertTrue(logs("IAPManager3").contains("Successful consuming"));
    }

    @Test
    public void ignoresPackOutOfRangeAndSendsNothingUnpaid() throws Exception {
        // Index 9 is past the five packs, so there is neither an answer nor any billing call.
        // Index 0 asks for pack1 but, while unpaid, must start no buy screen.
        assertEquals("", answers("{'functionName':8,'params':['9']}"));
        assertEquals("[]", logs("PlayBillingStandIn"));
        assertEquals("", answers("{'functionName':8,'params':['0']}"));
        assertTrue(logs("PlayBillingStandIn").contains("getBuyIntent fgame.and.golditem.pack1"));
        assertNull(shadowOf(game.get()).getLastIntentSenderRequest());
    }
}
