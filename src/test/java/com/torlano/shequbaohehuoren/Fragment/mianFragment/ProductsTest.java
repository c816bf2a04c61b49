package com.torlano.shequbaohehuoren.Fragment.mianFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlano.shequbaohehuoren.Activity.PaperActivity;
import com.torlano.shequbaohehuoren.Activity.PaperTwoActivity;
import com.torlano.shequbaohehuoren.Activity.ProductActivity.ProductKuActivity;
import com.torlano.shequbaohehuoren.Activity.ProductActivity.SearchActivity;
import com.torlano.shequbaohehuoren.Activity.ShopActivity.ShopProductActivity;
import com.torlano.shequbaohehuoren.Entries.Product.ProductListviewGoods;
import com.torlano.shequbaohehuoren.MainActivity;
import com.torlano.shequbaohehuoren.MyApplication;
import com.torlano.shequbaohehuoren.R;
import com.torlano.shequbaohehuoren.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.Data;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product tab (ProductManageFragment) and what it opens: C1-C4, C6, C7 against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
    static final List<ActivityController<?>> opened = new ArrayList<>();
    private MainActivity main;
    private PullToRefreshListView list;

    @Before
    public void setUp() {
        main = signedInProductTab();
        list = main.findViewById(R.id.productfragment_ls_goods);
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** Logs in, opens MainActivity on the product tab and waits for its first page (5 rows). */
    public static MainActivity signedInProductTab() {
        Backend.reset();
        Backend.signIn();
        MyApplication.activities.clear();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.mian_rb_cpgl).performClick();
        until(() -> names(main.findViewById(R.id.productfragment_ls_goods)).size() == 5);
        return main;
    }

    /**
     * Lets the app run (answers arrive, views are laid out, timers fire as the clock moves along)
     * until condition holds; fails after 10 s.
     */
    public static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Starts an activity (so that it leaves EventBus again at the end of the test). */
    public static <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Starts the activity that from asked for next (oldest first), checking its class. */
    public static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent i = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), i.getComponent().getClassName());
        return open(type, i);
    }

    public static void closeAll() {
        for (int k = opened.size() - 1; k >= 0; k--) opened.get(k).close();
        opened.clear();
    }

    public static List<String> names(PullToRefreshListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list == null ? null : list.getRefreshableView().getAdapter();
        for (int k = 0; a != null && k < a.getCount(); k++) {
            if (a.getItem(k) instanceof ProductListviewGoods) out.add(((ProductListviewGoods) a.getItem(k)).getProduct_name());
        }
        return out;
    }

    /** The shown view under root whose text is text, or null. */
    public static View find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
            View v = find(((ViewGroup) root).getChildAt(k), text);
            if (v != null) return v;
        }
        return null;
    }

    public static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The content of the popup shown last. */
    public static View popup() {
        shadowOf(getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static Map<String, Object> product(String id) {
        return product("product_id", id);
    }

    /** A copy of the stand-in's product whose key has value (null if none), taken while it answers nothing. */
    public static Map<String, Object> product(String key, String value) {
        synchronized (StubServer.class) {
            Map<String, Object> p = Data.find("products", key, value);
            return p == null ? null : new HashMap<>(p);
        }
    }

    /** The row of lv showing name, or null. */
    public static View rowOf(ListView lv, String name) {
        for (int k = 0; k < lv.getChildCount(); k++) if (find(lv.getChildAt(k), name) != null) return lv.getChildAt(k);
        return null;
    }

    /** The product list's row showing the product named name. */
    private View row(String name) {
        until(() -> names(list).contains(name));
        ListView lv = list.getRefreshableView();
        lv.setSelection(names(list).indexOf(name) + 1);  // scrolled to (after the header row)
        until(() -> rowOf(lv, name) != null);
        return rowOf(lv, name);
    }

    /** A finger drag up over the list scrolled to its end, held still before it lets go. */
    private void pullUp() {
        ListView lv = list.getRefreshableView();
        lv.setSelection(lv.getCount() - 2);  // the last row, before the indicator row
        until(() -> lv.getLastVisiblePosition() >= lv.getCount() - 2);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 320, 0));
        for (int k = 1; k <= 10; k++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, 100, 320 - 30 * k, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, 100, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1110, MotionEvent.ACTION_UP, 100, 20, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listShowsOneStateAndClassPageByPage() {
        // 在售 = on the shelf with stock, newest first, 5 a page.
        assertEquals(asList("橙汁1L", "高筋面粉2.5kg", "西红柿", "纯牛奶250ml×12", "大豆油5L"), names(list));
        pullUp();
        until(() -> names(list).size() == 6);
        assertEquals("红富士苹果", names(list).get(5));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        pullUp();
        assertEquals("没有更多内容", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.productfragment_rb_cp).performClick();
        click(popup(), "售空");
        until(() -> names(list).equals(asList("有机菠菜")));
        main.findViewById(R.id.productfragment_rb_cp).performClick();
        click(popup(), "下架");
        until(() -> names(list).equals(asList("东北大米10kg")));
        assertEquals("下架", text(main, R.id.productfragment_rb_cp));

        // A class of the picker within 在售; the class button then names it.
        main.findViewById(R.id.productfragment_rb_cp).performClick();
        click(popup(), "在售");
        until(() -> names(list).size() == 5);
        View classes = main.findViewById(R.id.productfragment_rb_fl);
        until(classes::hasOnClickListeners);
        classes.performClick();
        ((ListView) popup().findViewById(R.id.pop_class_big)).performItemClick(null, 1, 1);
        click(popup(), "米面");
        until(() -> names(list).equals(asList("高筋面粉2.5kg")));
        assertEquals("米面", text(main, R.id.productfragment_rb_fl));
        classes.performClick();
        click(popup(), "全部分类");
        until(() -> names(list).size() == 5);
        assertEquals("全部分类", text(main, R.id.productfragment_rb_fl));
    }

    @Test
    public void rowActionsPromoteRepriceRestockAndToggleTheShelf() {
        View row = row("大豆油5L");
        click(row, "推广");
        click(popup(), "推荐到首页");
        until(() -> "1".equals(product("103").get("tj_id")));

        row.findViewById(R.id.productfragment_tv_amend_price).performClick();
        View pop = popup();
        assertEquals("69.00", text(pop, R.id.pop_input_et1));
        ((EditText) pop.findViewById(R.id.pop_input_et2)).setText("55.5");
        pop.findViewById(R.id.pop_input_ok).performClick();
        assertEquals("¥55.5", text(row, R.id.productfragment_tv_price));
        until(() -> "55.50".equals(product("103").get("pro_hot_price")));
        assertEquals("69.00", product("103").get("pro_market_price"));

        row.findViewById(R.id.productfragment_tv_amend_kucun).performClick();
        EditText stock = popup().findViewById(R.id.pop_input_et1);
        stock.setText("");
        popup().findViewById(R.id.pop_input_ok).performClick();
        assertEquals("请输入库存", ShadowToast.getTextOfLatestToast());
        stock.setText("12");
        popup().findViewById(R.id.pop_input_ok).performClick();
        until(() -> text(row, R.id.productfragment_tv_kucun).equals("库存：12"));
        assertEquals("12", product("103").get("pro_stock"));

        // 下架 takes it off the shelf: it leaves 在售 and shows under 下架 with 上架, which puts it back.
        click(row, "下架");
        until(() -> !names(list).contains("大豆油5L"));
        assertEquals("0", product("103").get("pro_visible"));
        main.findViewById(R.id.productfragment_rb_cp).performClick();
        click(popup(), "下架");
        click(row("大豆油5L"), "上架");
        until(() -> !names(list).contains("大豆油5L"));
        assertEquals("1", product("103").get("pro_visible"));
    }

    @Test
    public void longPressDeletesAfterConfirming() {
        ListView lv = list.getRefreshableView();
        View row = row("西红柿");
        lv.getOnItemLongClickListener().onItemLongClick(lv, row, lv.getPositionForView(row), 0);
        popup().findViewById(R.id.pop_dh_bake).performClick();
        lv.getOnItemLongClickListener().onItemLongClick(lv, row, lv.getPositionForView(row), 0);
        popup().findViewById(R.id.pop_dh).performClick();
        until(() -> !names(list).contains("西红柿"));
        assertEquals(1, Backend.sent("/partner/product/product_del.php").size());
        assertNull(product("106"));
    }

    @Test
    public void rowOpensTheDetailWithItsPictures() {
        ListView lv = list.getRefreshableView();
        View row = row("大豆油5L");
        lv.performItemClick(row, lv.getPositionForView(row), 0);
        PaperActivity paper = next(main, PaperActivity.class);
        until(() -> text(paper, R.id.product_detail_tv_name).equals("大豆油5L"));
        assertEquals("¥59.00", text(paper, R.id.product_detail_price));
        assertEquals("¥69.00", text(paper, R.id.product_detail_worket_price));
        assertEquals(1, ((ViewPager) paper.findViewById(R.id.product_detail_vp)).getAdapter().getCount());
        assertEquals(1, ((ListView) paper.findViewById(R.id.product_detail_listview)).getAdapter().getCount());
    }

    @Test
    public void libraryProductGoesOnTheShelf() {
        main.findViewById(R.id.productfragment_iv_add).performClick();
        click(popup(), "从商品库添加");
        ProductKuActivity ku = next(main, ProductKuActivity.class);
        ListView kuList = ((PullToRefreshListView) ku.findViewById(R.id.productku_product_lv)).getRefreshableView();
        until(() -> find(kuList, "海南香蕉") != null);
        assertNotNull(find(kuList, "已添加"));  // 红富士苹果, which the store has
        click(kuList, "加入货架");  // the first not yet added: 海南香蕉
        PaperTwoActivity add = next(ku, PaperTwoActivity.class);
        until(() -> text(add, R.id.productku_bt_jg).equals("6.50"));
        ((EditText) add.findViewById(R.id.productku_bt_jg)).setText("");
        add.findViewById(R.id.productku_detail_add_goods_bt_up).performClick();
        assertEquals("价格不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.productku_bt_jg)).setText("5.5");
        ((EditText) add.findViewById(R.id.productku_bt_kc)).setText("30");
        add.findViewById(R.id.productku_detail_add_goods_bt_up).performClick();
        until(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        until(() -> find(rowOf(kuList, "海南香蕉"), "已添加") != null);  // the list reloads
        until(() -> names(list).contains("海南香蕉"));
        Map<String, Object> p = product("lib_id", "302");
        assertEquals(asList("5.50", "30", "1"), asList(p.get("pro_hot_price"), p.get("pro_stock"), p.get("pro_visible")));
    }

    @Test
    public void searchByHotKeyTypedKeyAndHistory() {
        RuntimeEnvironment.getApplication().getSharedPreferences("search_history", 0).edit().clear().commit();
        main.findViewById(R.id.productfragment_iv_search).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        View hot = search.findViewById(R.id.searchfragment_gridview);
        until(() -> find(hot, "苹果") != null);
        click(hot, "苹果");
        until(() -> names(search.findViewById(R.id.searchdate_lv)).equals(asList("红富士苹果")));

        ((EditText) search.findViewById(R.id.search_et)).setText("");
        search.findViewById(R.id.search_iv).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_et)).setText("牛奶");
        search.findViewById(R.id.search_iv).performClick();
        until(() -> names(search.findViewById(R.id.searchdate_lv)).equals(asList("纯牛奶250ml×12")));

        // A later search screen offers the typed keys as history.
        search.finish();
        main.findViewById(R.id.productfragment_iv_search).performClick();
        SearchActivity again = next(main, SearchActivity.class);
        click(again.findViewById(R.id.history_search), "牛奶");
        until(() -> names(again.findViewById(R.id.searchdate_lv)).equals(asList("纯牛奶250ml×12")));
        assertTrue(Backend.sent("/sqhhr/product/product_search_show.php").size() >= 2);
    }

    @Test
    public void aShopsSearchRowsActOnTheShopsProducts() {
        ShopProductActivity shop = open(ShopProductActivity.class, new Intent().putExtra("shop_id", "51"));
        shop.findViewById(R.id.productfragment_iv_search).performClick();
        SearchActivity search = next(shop, SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_et)).setText("羊肉");
        search.findViewById(R.id.search_iv).performClick();
        until(() -> find(search.findViewById(R.id.searchdate_lv), "羊肉串") != null);
        click(search.findViewById(R.id.searchdate_lv), "下架");
        until(() -> "0".equals(product("201").get("pro_visible")));
        assertEquals("51", Backend.sent("/sqhhr/shop/product_visible.php").get(0).p("shop_id"));
    }
}
