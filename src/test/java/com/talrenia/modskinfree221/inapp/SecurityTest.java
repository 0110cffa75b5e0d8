/*
 * Checks Security.verifyPurchase against a freshly generated RSA key pair. A SHA1withRSA signature
 * over a purchase JSON is accepted only for the exact JSON it signed. An empty signature is
 * rejected, and the app's Config.BASE64 key string makes the call throw IOException.
 */
package com.talrenia.modskinfree221.inapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Test
    public void acceptsTheKeysOwnSignatureOnlyOverTheSignedData() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        String data = "{\"productId\":\"" + Config.PRODUCT_ID_IAP + "\",\"purchaseState\":1}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes());
        String signature = Base64.getEncoder().encodeToString(signer.sign());
        // The public key goes in as Base64 of its X.509-encoded bytes, the form getEncoded gives
        // for an RSA public key.
        String key = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());

        assertTrue(Security.verifyPurchase(key, data, signature));
        // Changing purchaseState from 1 to 2 alters the signed bytes, so the same signature must
        // no longer verify.
        assertFalse(Security.verifyPurchase(key, data.replace(":1", ":2"), signature));
        assertFalse(Security.verifyPurchase(key, data, ""));
        assertThrows(IOException.class, () -> Security.verifyPurchase(Config.BASE64, data, signature));
    }
}
