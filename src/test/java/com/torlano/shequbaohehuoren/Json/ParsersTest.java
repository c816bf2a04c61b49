/*
 * Checks the static JSON parsers of ShequbaoJson and ProductflJson directly on hand-built reply
 * strings, with no network or screen involved; each test feeds literal JSON and asserts on the
 * boolean or list that comes back.
 */
package com.torlano.shequbaohehuoren.Json;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The reply rules every screen rests on: the success marks, the paging keys, a missing key. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    @Test
    public void onlyMarkOneIsSuccess() {
        assertTrue(ShequbaoJson.IsSucess("{\"login_sucess_mark\":1}"));
        // Success is accepted whether the mark is the number 1 or the string "1".
        assertTrue(ShequbaoJson.IsSucess("{\"login_sucess_mark\":\"1\"}"));
        assertFalse(ShequbaoJson.IsSucess("{\"login_sucess_mark\":0}"));
        // A reply without the mark, and one that is not JSON at all, both count as failure rather
        // than throwing.
        assertFalse(ShequbaoJson.IsSucess("{}"));
        assertFalse(ShequbaoJson.IsSucess("<html>"));
        // IsSucessuser reads its own key, user_login_sucess, so login_sucess_mark alone does not
        // satisfy it.
        assertTrue(ShequbaoJson.IsSucessuser("{\"user_login_sucess\":1}"));
        assertFalse(ShequbaoJson.IsSucessuser("{\"login_sucess_mark\":1}"));
    }

    @Test
    public void pagingIsReadUnderEachEndpointsKey() {
        assertEquals(2, ProductflJson.ProductcomebakeDateJson("{\"total_page\":3,\"num_page\":2}").get(0).getNum_page());
        assertEquals(3, ProductflJson.ProductcomebakeDatelJson("{\"total_page\":3,\"page_num\":\"3\"}").get(0).getTotal_page());
        // Feeding page_num to the parser that reads num_page yields an empty list, not a default
        // page.
        assertTrue(ProductflJson.ProductcomebakeDateJson("{\"total_page\":3,\"page_num\":2}").isEmpty());
    }

    @Test
    public void aMissingKeyCutsTheListThere() {
        String row = "{\"product_id\":\"5\",\"product_image\":\"\",\"product_name\":\"面包\",\"product_hot_price\":\"3.00\","
                + "\"product_market_price\":\"4.00\",\"product_visible\":\"1\",\"product_stock\":\"9\",\"product_sales\":\"1\"}";
        // Renaming product_stock leaves this row without a key the row parser needs.
        String broken = row.replace("product_stock", "stock");
        assertEquals(2, ProductflJson.ProductlistviewGoodsPullDownToRefreshJson("{\"product_list\":[" + row + "," + row + "]}").size());
        // With the broken row in the middle of three, one item comes back: parsing stops at the
        // first bad row and keeps only what came before it.
        assertEquals(1, ProductflJson.ProductlistviewGoodsPullDownToRefreshJson("{\"product_list\":[" + row + "," + broken + "," + row + "]}").size());
        // A member_login_info holding only these four keys parses to an empty list, so some
        // further key is required.
        assertTrue(ShequbaoJson.LoginSuccessSave("{\"member_login_info\":{\"member_id\":\"1\",\"nick_name\":\"a\","
                + "\"member_photo\":\"\",\"login_mark\":\"m\"}}").isEmpty());
    }
}
