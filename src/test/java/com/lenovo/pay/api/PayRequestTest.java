/*
 * Checks how PayRequest turns added parameters into a signed order string with
 * genSignedUrlParamString. Pairs come out URL-encoded and sorted by key, and a signvalue pair is
 * appended last. Null comes back when the order number or the key is refused.
 */
package com.lenovo.pay.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2: the order string a game hands to the cashier. */
@RunWith(RobolectricTestRunner.class)
public class PayRequestTest {

    /**
     * Every case shares these six parameters and changes only the order number, so each refusal
     * below comes from exorderno or from the key.
     */
    private static PayRequest order(String exorderno) {
        PayRequest request = new PayRequest();
        request.addParam("appid", "app-1");
        request.addParam("waresid", "7");
        request.addParam("exorderno", exorderno);
        request.addParam("price", 100);
        request.addParam("cpprivateinfo", "a b&c");
        request.addParam("rsaVer", "1");
        return request;
    }

    @Test
    public void ordersPairsByKeyAndAppendsTheJoinedSignValue() {
        // The key goes out as cpprivatekey (k=1 encoded as k%3D1), and quantity=1 appears although
        // order() never sets it. The expected signvalue joins values with no separator and leaves
        // out the key.
        assertEquals("appid=app-1&cpprivateinfo=a+b%26c&cpprivatekey=k%3D1&exorderno=ord-9&price=100"
                        + "&quantity=1&rsaVer=1&waresid=7&signvalue=7a+b%26cord-910011app-1",
                order("ord-9").genSignedUrlParamString("k=1"));
    }

    @Test
    public void sendsANullValueAsAnEmptyOne() {
        PayRequest request = order("ord-9");
        request.addParam("notifyurl", null);
        // The null notifyurl still sorts between exorderno and price.
        assertTrue(request.genSignedUrlParamString("k").contains("&notifyurl=&price=100&"));
    }

    @Test
    public void refusesBadOrderNumbersAndAnEmptyKey() {
        // Refused here: an empty order number, a 51-character one, one holding = or &, and an
        // empty key.
        assertNull(order("").genSignedUrlParamString("k"));
        assertNull(order("123456789012345678901234567890123456789012345678901").genSignedUrlParamString("k"));
        assertNull(order("a=b").genSignedUrlParamString("k"));
        assertNull(order("a&b").genSignedUrlParamString("k"));
        assertNull(order("ok").genSignedUrlParamString(""));
    }
}
