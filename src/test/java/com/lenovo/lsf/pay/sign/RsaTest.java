/*
 * Makes a fresh 1024-bit RSA key pair, Base64-encodes both keys, signs a fee text with Tools.sign
 * and checks it with Rsa.verify.
 */
package com.lenovo.lsf.pay.sign;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request signature: SHA1withRSA over Base64 keys, sent in one header line. */
@RunWith(RobolectricTestRunner.class)
public class RsaTest {

    @Test
    public void signatureVerifiesOnlyForItsContentAndHasNoLineBreak() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String privateKey = Base64.encode(pair.getPrivate().getEncoded());
        String publicKey = Base64.encode(pair.getPublic().getEncoded());

        String sign = Tools.sign("feeID:7,fee:100", privateKey, "utf-8");

        assertNotNull(sign);
        // A line break inside the sign would split the one header line it is sent in.
        assertFalse(sign.contains("\n"));
        assertTrue(Rsa.verify("feeID:7,fee:100", sign, publicKey, "utf-8"));
        // Changing only the fee from 100 to 101 must make the same sign fail.
        assertFalse(Rsa.verify("feeID:7,fee:101", sign, publicKey, "utf-8"));
    }
}
