/*
 * Drives a merchant's product screen through Robolectric and checks the results both on screen and
 * in the StubServer data and recorded requests. setUp goes from the merchant list, filtered by the
 * first entry of its class popup, to the third merchant's page and then to that merchant's product
 * list, and each test then works on that list. Because answers arrive later, every check polls
 * with Backend.waitFor instead of reading the screen at once. The helpers state and productClass
 * open the list's two filter popups, and waitNames compares the visible names exactly. tearDown
 * closes every screen so that each test starts from setUp again.
 */
package com.torlano.shequbaohehuoren.Activity.ShopActivity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.torlano.shequbaohehuoren.Activity.PaperActivity;
import com.torlano.shequbaohehuoren.Activity.PaperTwoActivity;
import com.torlano.shequbaohehuoren.Activity.ProductActivity.ProductKuActivity;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.MyApplication;
import com.torlano.shequbaohehuoren.R;
import com.torlano.shequbaohehuoren.testing.Backend;
import com.torlano.shequbaohehuoren.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.Data;
import stubserver.Req;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static com.torlano.shequbaohehuoren.testing.Screens.back;
import static com.torlano.shequbaohehuoren.testing.Screens.click;
import static com.torlano.shequbaohehuoren.testing.Screens.find;
import static com.torlano.shequbaohehuoren.testing.Screens.next;
import static com.torlano.shequbaohehuoren.testing.Screens.popup;
import static com.torlano.shequbaohehuoren.testing.Screens.product;
import static com.torlano.shequbaohehuoren.testing.Screens.row;
import static com.torlano.shequbaohehuoren.testing.Screens.rows;
import static com.torlano.shequbaohehuoren.testing.Screens.tapRow;
import static com.torlano.shequbaohehuoren.testing.Screens.text;
import static com.torlano.shequbaohehuoren.testing.Screens.type;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A merchant's products (ShopProductActivity) and what it opens, against the backend stand-in
 * (the search of a merchant's products is in ProductsTest.aShopsSearchRowsActOnTheShopsProducts).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopProductsTest {
    private PaperActivity merchants;
    private ShopManageActivity page;
    private ShopProductActivity products;
    /**
     * The product list view, kept so that helpers and tests can read its rows after each filter
     * change.
     */
    private View list;

    /** 老王烧烤's products, reached through the merchant list filtered to 餐饮 and its page. */
    @Before
    public void setUp() {
        merchants = Screens.merchants();
        Backend.waitFor(merchants.findViewById(R.id.shopmanagefragment_rb_fl)::hasOnClickListeners);  // set by the classes' answer
        // Opens the class popup, where item 0 of its first list gives the filtered merchant list
        // that is awaited next.
        merchants.findViewById(R.id.shopmanagefragment_rb_fl).performClick();
        ((ListView) popup().findViewById(R.id.pop_class_big)).performItemClick(null, 0, 0);
        // The exact list in this order makes row index 2 below stand for 老王烧烤.
        Backend.waitFor(() -> merchants().equals(asList("甜心蛋糕", "张记包子", "老王烧烤")));
        tapRow(merchants.findViewById(R.id.shopmanagefragment_rb_ls_goods), 2, false);
        page = next(ShopManageActivity.class);
        // Waits for the page to load the merchant's name before moving on to its products.
        Backend.waitFor(() -> text(page, R.id.shop_manage_bt_name).equals("老王烧烤"));
        page.findViewById(R.id.shop_manage_tv_product).performClick();
        products = next(ShopProductActivity.class);
        list = products.findViewById(R.id.productfragment_ls_goods);
        // setUp returns only once the default list shows just 羊肉串, so every test starts from that
        // one row.
        waitNames("羊肉串");
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /**
     * Names of the merchant list rows, in display order.
     */
    private List<String> merchants() {
        return rows(merchants.findViewById(R.id.shopmanagefragment_rb_ls_goods), R.id.shop_manage_fragment_date_tv_name);
    }

    /**
     * Polls until the product names equal names exactly and in order, so a call with no arguments
     * waits for an empty list.
     */
    private void waitNames(String... names) {
        Backend.waitFor(() -> rows(list, R.id.productfragment_tv_name).equals(asList(names)));
    }

    /**
     * Opens the state popup and picks the entry labelled name, such as 在售, 售空 or 下架.
     */
    private void state(String name) {
        products.findViewById(R.id.productfragment_rb_cp).performClick();
        click(popup(), name);
    }

    /**
     * Picks class index k, but only after the class button has a listener, because a click made
     * before that does nothing.
     */
    private void productClass(int k) {
        View classes = products.findViewById(R.id.productfragment_rb_fl);
        Backend.waitFor(classes::hasOnClickListeners);
        classes.performClick();
        ((ListView) popup().findViewById(R.id.pop_class_big)).performItemClick(null, k, k);
    }

    @Test
    public void listByStateAndClassWithRowActionsLeavesTheMerchantListAlone() {
        // Tapping the first row opens the detail, which must show 羊肉串 at ¥3.00.
        tapRow(list, 0, false);
        PaperActivity detail = next(PaperActivity.class);
        Backend.waitFor(() -> text(detail, R.id.product_detail_tv_name).equals("羊肉串"));
        assertEquals("¥3.00", text(detail, R.id.product_detail_price));
        detail.finish();
        back();
        // The 售空 filter leaves only 冰镇酸梅汤.
        state("售空");
        waitNames("冰镇酸梅汤");
        // Counts the list requests sent so far, so the wait below can tell that the class pick
        // sent a new one.
        int asked = Backend.sent("/sqhhr/shop/product_list.php").size();
        productClass(1);
        Backend.waitFor(() -> Backend.sent("/sqhhr/shop/product_list.php").size() > asked);
        long answered = System.currentTimeMillis() + 200;  // the same rows come back: let the answer land
        Backend.waitFor(() -> System.currentTimeMillis() > answered);
        // Class 1 keeps the same single row and puts the label 饮品 on the class button.
        waitNames("冰镇酸梅汤");
        assertEquals("饮品", text(products, R.id.productfragment_rb_fl));
        // Class 0 empties the list, and switching back to 在售 brings 羊肉串 back.
        productClass(0);
        waitNames();
        state("在售");
        waitNames("羊肉串");

        // The stock edit uses the popup's first input, and the wait checks product 201's stored
        // stock rather than the screen.
        row(list, 0).findViewById(R.id.productfragment_tv_amend_kucun).performClick();
        type(popup(), R.id.pop_input_et1, "150");
        popup().findViewById(R.id.pop_input_ok).performClick();
        Backend.waitFor(() -> "150".equals(product("201").get("pro_stock")));
        // The price edit uses the popup's second input, and its effect is checked together with
        // the promotion change below.
        row(list, 0).findViewById(R.id.productfragment_tv_amend_price).performClick();
        type(popup(), R.id.pop_input_et2, "2.5");
        popup().findViewById(R.id.pop_input_ok).performClick();
        // Cancels the promotion and then shelves the product, and each step sends its own request.
        click(row(list, 0), "推广");
        click(popup(), "取消推荐");
        click(row(list, 0), "下架");
        Backend.waitFor(() -> "0".equals(product("201").get("pro_visible")));
        // The typed 2.5 is stored as 2.50, and tj_id is 0 after the cancel.
        Backend.waitFor(() -> "2.50".equals(product("201").get("pro_hot_price")) && "0".equals(product("201").get("tj_id")));
        Backend.settle();  // the actions' reloads of 在售 land before the list turns to 下架
        state("下架");
        waitNames("羊肉串");
        // tapRow with true, followed by pop_dh in the popup, removes product 201 from the data and
        // empties the list.
        tapRow(list, 0, true);
        popup().findViewById(R.id.pop_dh).performClick();
        Backend.waitFor(() -> product("201") == null);
        waitNames();
        // The first request of each of the five actions must carry the merchant's shop_id 51, and
        // the path is the assertion message.
        for (String path : new String[]{"stock_edit", "price_edit", "tj_edit", "visible", "del"}) {
            assertEquals(path, "51", Backend.sent("/sqhhr/shop/product_" + path + ".php").get(0).p("shop_id"));
        }

        // After the product screen and the merchant page are closed, the merchant list below must
        // still read 餐饮.
        products.finish();
        page.finish();
        back();
        assertEquals("餐饮", text(merchants, R.id.shopmanagefragment_rb_fl));
        assertMerchantsStayFiltered();
    }

    /** What the merchant's screens post (class picks, a shelved product) leaves the merchant list below at 餐饮. */
    private static void assertMerchantsStayFiltered() {
        // Every recorded zb_shop request must have class_id 0 or 1, and the value found is the
        // assertion message.
        for (Req r : Backend.sent("/sqhhr/shop/zb_shop.php")) assertTrue(r.p("class_id"), asList("0", "1").contains(r.p("class_id")));
    }

    @Test
    public void editKeepsTheProductInOneOfTheMerchantsClasses() {
        // 编辑 opens the edit screen, which loads the product along with the merchant and its class
        // 招牌烧烤.
        click(row(list, 0), "编辑");
        ShopProductDetialActivity edit = next(ShopProductDetialActivity.class);
        View f = edit.getWindow().getDecorView();
        Backend.waitFor(() -> text(f, R.id.product_detail_add_goods_et_name).equals("羊肉串"));
        assertEquals(asList("老王烧烤", "招牌烧烤"), asList(text(f, R.id.pruduct_detail_f), text(f, R.id.pruduct_detail_fl)));
        // The class button works only once its listener is set, so the test waits before clicking
        // it.
        Backend.waitFor(() -> f.findViewById(R.id.product_fenl).hasOnClickListeners());
        f.findViewById(R.id.product_fenl).performClick();
        ((ListView) popup().findViewById(R.id.pop_class_big)).performItemClick(null, 0, 0);
        // Item 0 in the first popup list and then 饮品 in the next one change the class label.
        click(popup(), "饮品");
        assertEquals("饮品", text(f, R.id.pruduct_detail_fl));
        // An empty stock is refused with a toast, and after that the stock and a new name are
        // filled in.
        type(f, R.id.product_detail_add_goods_et_stock, "");
        f.findViewById(R.id.product_detail_add_goods_bt_up).performClick();
        assertEquals("请输入商品库存", ShadowToast.getTextOfLatestToast());
        type(f, R.id.product_detail_add_goods_et_stock, "120");
        type(f, R.id.product_detail_add_goods_et_name, "羊肉串10串");
        f.findViewById(R.id.product_detail_add_goods_bt_up).performClick();
        // Advances the main looper by 200 ms so that work posted by the submit runs before polling
        // starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        Backend.waitFor(() -> !Backend.sent("/sqhhr/shop/product_edit_an.php").isEmpty());
        Backend.waitFor(() -> "羊肉串10串".equals(product("201").get("pro_name")));
        // The stored row keeps shop_id 51 and gets class_id 62 and stock 120, while both prices
        // stay at 3.00 and 4.00.
        Map<String, Object> p = product("201");
        assertEquals(asList("51", "62", "120", "3.00", "4.00"), asList(p.get("shop_id"), p.get("class_id"), p.get("pro_stock"),
                p.get("pro_hot_price"), p.get("pro_market_price")));
    }

    @Test
    public void libraryProductGoesOnTheShelfInOneOfTheMerchantsClasses() {
        // The add button's popup offers 从商品库添加, which opens the library list.
        products.findViewById(R.id.productfragment_iv_add).performClick();
        click(popup(), "从商品库添加");
        ProductKuActivity ku = next(ProductKuActivity.class);
        View kuList = ku.findViewById(R.id.productku_product_lv);
        // The appearance of 海南香蕉 shows that the library has loaded.
        Backend.waitFor(() -> find(kuList, "海南香蕉") != null);
        assertNotNull(find(kuList, "已添加"));  // 酸梅汤, which 冰镇酸梅汤 was copied from
        click(kuList, "加入货架");  // the first not yet added: 红富士苹果
        PaperTwoActivity add = next(PaperTwoActivity.class);
        View f = add.getWindow().getDecorView();
        // Waits for the library price 9.90 to be filled in before the first submit.
        Backend.waitFor(() -> text(f, R.id.productku_bt_jg).equals("9.90"));
        // A submit with no class chosen is refused with 种类不能为空.
        f.findViewById(R.id.productku_detail_add_goods_bt_up).performClick();
        assertEquals("种类不能为空", ShadowToast.getTextOfLatestToast());
        Backend.waitFor(() -> f.findViewById(R.id.productku_fenl).hasOnClickListeners());
        f.findViewById(R.id.productku_fenl).performClick();
        // The class picker is a wheel: a drag at x 50 from y 300 to y 0 within 60 ms scrolls it,
        // and enture then confirms 饮品.
        View wheel = popup().findViewById(R.id.fl);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 0, 0));
        popup().findViewById(R.id.enture).performClick();
        assertEquals("饮品", text(f, R.id.pruductku_detail_fl));
        // With stock 40 the submit succeeds, so the screen finishes and the toast reads 添加成功.
        type(f, R.id.productku_bt_kc, "40");
        f.findViewById(R.id.productku_detail_add_goods_bt_up).performClick();
        Backend.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> p = Data.where("products", "lib_id", "301").get(1);  // after the store's own copy
        // The new copy carries shop 51, the library price 9.90, the typed stock 40, visible 1 and
        // class 62.
        assertEquals(asList("51", "9.90", "40", "1", "62"), asList(p.get("shop_id"), p.get("pro_hot_price"), p.get("pro_stock"),
                p.get("pro_visible"), p.get("class_id")));
        // The product list then includes 红富士苹果, and the merchant list filter has not moved.
        Backend.waitFor(() -> rows(list, R.id.productfragment_tv_name).contains("红富士苹果"));
        assertMerchantsStayFiltered();
    }

    @Test
    public void aFailedPageIsAskedAgain() {
        // Adds five copies of product 201 with ids 290 to 294, appending to the shared products
        // table under the StubServer class lock.
        for (int k = 0; k < 5; k++) {
            Map<String, Object> p = product("201");
            p.put("product_id", "29" + k);
            synchronized (StubServer.class) {
                Data.list("products").add(p);
            }
        }
        // Six products now exist, and a pull with false reloads the list to five rows, which is
        // one page.
        Screens.pull(list, false);
        Backend.waitFor(() -> rows(list, R.id.productfragment_tv_name).size() == 5);
        // After the helper's failed pull-up, the list must still reach all six rows.
        Screens.failedPullUpAsksThePageAgain(list, "/sqhhr/shop/product_list.php");
        Backend.waitFor(() -> rows(list, R.id.productfragment_tv_name).size() == 6);
    }

    @Test
    public void libraryProductScreenLeftEarlyOrTimedOutWithTheMainScreenGoneDoesNotFail() {
        products.findViewById(R.id.productfragment_iv_add).performClick();
        click(popup(), "从商品库添加");
        View kuList = next(ProductKuActivity.class).findViewById(R.id.productku_product_lv);
        Backend.waitFor(() -> find(kuList, "海南香蕉") != null);
        // Counts the class requests so far, so that settle can wait for exactly one more.
        int asked = Backend.sent("/sqhhr/shop/product_class.php").size();
        // Inside Backend.slow the add screen is opened and closed before its class request is
        // answered.
        Backend.slow(() -> {
            click(kuList, "加入货架");
            next(PaperTwoActivity.class).finish();
            back();
        });
        // Waits until the class requests settle at asked + 1.
        Backend.settle("/sqhhr/shop/product_class.php", asked + 1);
        // A second add screen is then used normally, up to the submit.
        click(kuList, "加入货架");
        PaperTwoActivity add = next(PaperTwoActivity.class);
        View f = add.getWindow().getDecorView();
        Backend.waitFor(() -> text(f, R.id.productku_bt_jg).equals("9.90") && f.findViewById(R.id.productku_fenl).hasOnClickListeners());
        f.findViewById(R.id.productku_fenl).performClick();
        popup().findViewById(R.id.enture).performClick();
        type(f, R.id.productku_bt_kc, "40");
        MyApplication.activities.clear();  // as when the app was started again on this screen
        // The submit runs with the activity list emptied and a stale login_mark, and the test
        // passes once the screen finishes without throwing.
        Config.login_mark = "stale";
        f.findViewById(R.id.productku_detail_add_goods_bt_up).performClick();
        Backend.waitFor(add::isFinishing);
    }
}
