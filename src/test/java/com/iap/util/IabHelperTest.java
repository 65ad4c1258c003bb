/*
 * Checks IabHelper.verifyPurchase with a freshly generated RSA key pair. Data signed by the
 * private key with SHA1withRSA must verify against the Base64 public key, while changed data or a
 * different signature must not. Both are encoded with Base64.DEFAULT, the same flag verifyPurchase
 * decodes with.
 */
package com.iap.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {

    @Test
    public void acceptsOnlyPurchaseDataSignedByTheKey() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT);
        String data = "{\"productId\":\"fgame.and.golditem.pack1\",\"purchaseToken\":\"t\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes());
        String signature = Base64.encodeToString(signer.sign(), Base64.DEFAULT);

        assertTrue(IabHelper.verifyPurchase(publicKey, data, signature));
        // Changing a single character of the signed data is enough to fail the check.
        assertFalse(IabHelper.verifyPurchase(publicKey, data.replace("pack1", "pack5"), signature));
        // A well-formed Base64 value that is not this key's signature must also fail.
        assertFalse(IabHelper.verifyPurchase(publicKey, data, "bm90IHNpZ25lZA=="));
    }
}
