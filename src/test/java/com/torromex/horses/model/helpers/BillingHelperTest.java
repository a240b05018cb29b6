/*
 * Checks BillingHelper.verifyPurchase, which takes a Base64 public key, the purchase JSON and a
 * Base64 signature, and returns whether the signature matches. Each test generates a fresh RSA key
 * pair to act as the store and signs DATA with it. Only the right key, unchanged data and a
 * well-formed signature may give true. Missing or malformed input must give false rather than
 * throw.
 */
package com.torromex.horses.model.helpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rule behind the shop: only purchase data the store signed is taken. */
@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {
    /**
     * The tampered case changes the productId in this JSON by replacing "1000".
     */
    private static final String DATA = "{\"productId\":\"coins_1000\",\"purchaseToken\":\"t\"}";

    @Test
    public void takesTheStoresSignatureAndRefusesAForgedOneOrTamperedData() throws Exception {
        KeyPair store = keys();
        String key = Base64.getEncoder().encodeToString(store.getPublic().getEncoded());
        assertTrue(BillingHelper.verifyPurchase(key, DATA, sign(store, DATA)));
        // A signature made by a second, newly generated key pair must fail against the store's
        // key.
        assertFalse(BillingHelper.verifyPurchase(key, DATA, sign(keys(), DATA)));
        // The signature covers only the original text, so changing the product id must make the
        // check fail.
        assertFalse(BillingHelper.verifyPurchase(key, DATA.replace("1000", "40000"), sign(store, DATA)));
    }

    @Test
    public void refusesEmptyOrMalformedInputWithoutThrowing() throws Exception {
        KeyPair store = keys();
        String key = Base64.getEncoder().encodeToString(store.getPublic().getEncoded());
        String signature = sign(store, DATA);
        assertFalse(BillingHelper.verifyPurchase(null, DATA, signature));
        assertFalse(BillingHelper.verifyPurchase("", DATA, signature));
        assertFalse(BillingHelper.verifyPurchase(key, "", signature));
        assertFalse(BillingHelper.verifyPurchase(key, DATA, ""));
        // A key string that is not an encoded RSA public key, and a signature that is not Base64
        // at all, must both give false.
        assertFalse(BillingHelper.verifyPurchase("bm90IGEga2V5", DATA, signature));
        assertFalse(BillingHelper.verifyPurchase(key, DATA, "%%%"));
    }

    private static KeyPair keys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // The pair is 2048-bit and generated anew on each call, so each call gives a different
        // pair.
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    private static String sign(KeyPair keys, String data) throws Exception {
        // Signs the UTF-8 bytes with SHA1withRSA; the true result in the first test relies on
        // verifyPurchase checking this same scheme.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes("UTF-8"));
        return Base64.getEncoder().encodeToString(signer.sign());
    }
}
