/*
 * Exercises the product tab of MainActivity and the screens it leads to (detail, library, search,
 * a shop's products) by clicking views, then checks both the lists shown and the product records
 * held in Data. setUp opens the tab and keeps its pull-to-refresh list; row() scrolls that list so
 * a product's row exists as a child view before a test acts on it. Several tests change the
 * session mark inside Backend.slow, so that answers land after screens have gone, and then check
 * whether the app returns to the login and how often.
 */
package com.torlano.shequbaohehuoren.Fragment.mianFragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlano.shequbaohehuoren.Activity.PaperActivity;
import com.torlano.shequbaohehuoren.Activity.PaperTwoActivity;
import com.torlano.shequbaohehuoren.Activity.ProductActivity.ProductKuActivity;
import com.torlano.shequbaohehuoren.Activity.ProductActivity.SearchActivity;
import com.torlano.shequbaohehuoren.Activity.ShopActivity.ShopProductActivity;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Login.LoginActivity;
import com.torlano.shequbaohehuoren.MainActivity;
import com.torlano.shequbaohehuoren.R;
import com.torlano.shequbaohehuoren.testing.Backend;
import com.torlano.shequbaohehuoren.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.Data;
import stubserver.Json;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static com.torlano.shequbaohehuoren.testing.Backend.waitFor;
import static com.torlano.shequbaohehuoren.testing.Screens.click;
import static com.torlano.shequbaohehuoren.testing.Screens.closeAll;
import static com.torlano.shequbaohehuoren.testing.Screens.failedPullUpAsksThePageAgain;
import static com.torlano.shequbaohehuoren.testing.Screens.find;
import static com.torlano.shequbaohehuoren.testing.Screens.names;
import static com.torlano.shequbaohehuoren.testing.Screens.next;
import static com.torlano.shequbaohehuoren.testing.Screens.open;
import static com.torlano.shequbaohehuoren.testing.Screens.popup;
import static com.torlano.shequbaohehuoren.testing.Screens.product;
import static com.torlano.shequbaohehuoren.testing.Screens.productTab;
import static com.torlano.shequbaohehuoren.testing.Screens.pull;
import static com.torlano.shequbaohehuoren.testing.Screens.size;
import static com.torlano.shequbaohehuoren.testing.Screens.text;
import static com.torlano.shequbaohehuoren.testing.Screens.type;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product tab (ProductManageFragment) and what it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
    private MainActivity main;
    /**
     * Set again for every test in setUp, from the freshly opened tab.
     */
    private PullToRefreshListView list;

    @Before
    public void setUp() {
        main = productTab();
        list = main.findViewById(R.id.productfragment_ls_goods);
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** The row of lv showing name, or null. */
    private static View rowOf(ListView lv, String name) {
        for (int k = 0; k < lv.getChildCount(); k++) if (find(lv.getChildAt(k), name) != null) return lv.getChildAt(k);
        return null;
    }

    /** The product list's row showing the product named name. */
    private View row(String name) {
        // Waits twice: first until the adapter's data holds the name, then, after scrolling, until
        // a child view shows it.
        waitFor(() -> names(list).contains(name));
        ListView lv = list.getRefreshableView();
        lv.setSelection(names(list).indexOf(name) + 1);  // scrolled to (after the header row)
        waitFor(() -> rowOf(lv, name) != null);
        return rowOf(lv, name);
    }

    /**
     * The first pull-up adds the sixth product. The main looper is advanced by one second before
     * the second pull-up, which finds no more and shows the toast. The state picker then switches
     * the list to sold-out and to off-shelf, one product each, and the picker's button takes the
     * chosen state's name.
     */
    @Test
    public void listShowsOneStateAndClassPageByPage() {
        // 在售 = on the shelf with stock, newest first, 5 a page.
        assertEquals(asList("橙汁1L", "高筋面粉2.5kg", "西红柿", "纯牛奶250ml×12", "大豆油5L"), names(list));
        pull(list, true);
        waitFor(() -> names(list).size() == 6);
        assertEquals("红富士苹果", names(list).get(5));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(list, true);
        assertEquals("没有更多内容", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.productfragment_rb_cp).performClick();
        click(popup(), "售空");
        waitFor(() -> names(list).equals(asList("有机菠菜")));
        main.findViewById(R.id.productfragment_rb_cp).performClick();
        click(popup(), "下架");
        waitFor(() -> names(list).equals(asList("东北大米10kg")));
        assertEquals("下架", text(main, R.id.productfragment_rb_cp));

        // A class of the picker within 在售; the class button then names it.
        main.findViewById(R.id.productfragment_rb_cp).performClick();
        click(popup(), "在售");
        waitFor(() -> names(list).size() == 5);
        View classes = main.findViewById(R.id.productfragment_rb_fl);
        // The test waits until the class button has a click listener before clicking it.
        waitFor(classes::hasOnClickListeners);
        classes.performClick();
        ((ListView) popup().findViewById(R.id.pop_class_big)).performItemClick(null, 1, 1);
        click(popup(), "米面");
        waitFor(() -> names(list).equals(asList("高筋面粉2.5kg")));
        assertEquals("米面", text(main, R.id.productfragment_rb_fl));
        classes.performClick();
        click(popup(), "全部分类");
        waitFor(() -> names(list).size() == 5);
        assertEquals("全部分类", text(main, R.id.productfragment_rb_fl));
    }

    /**
     * Works on product 103. Promoting sets tj_id to 1. The price popup pre-fills the market price
     * in et1, and the new sale price goes in et2. Stock refuses an empty entry and then stores 12.
     * The shelf toggle moves the product between on-sale and off-shelf.
     */
    @Test
    public void rowActionsPromoteRepriceRestockAndToggleTheShelf() {
        View row = row("大豆油5L");
        click(row, "推广");
        click(popup(), "推荐到首页");
        waitFor(() -> "1".equals(product("103").get("tj_id")));

        row.findViewById(R.id.productfragment_tv_amend_price).performClick();
        View pop = popup();
        assertEquals("69.00", text(pop, R.id.pop_input_et1));
        type(pop, R.id.pop_input_et2, "55.5");
        pop.findViewById(R.id.pop_input_ok).performClick();
        // Not waited for: the row shows the typed text at once on OK, while the stored value is
        // formatted to "55.50" and only appears after the answer.
        assertEquals("¥55.5", text(row, R.id.productfragment_tv_price));
        waitFor(() -> "55.50".equals(product("103").get("pro_hot_price")));
        assertEquals("69.00", product("103").get("pro_market_price"));

        row.findViewById(R.id.productfragment_tv_amend_kucun).performClick();
        EditText stock = popup().findViewById(R.id.pop_input_et1);
        stock.setText("");
        popup().findViewById(R.id.pop_input_ok).performClick();
        assertEquals("请输入库存", ShadowToast.getTextOfLatestToast());
        stock.setText("12");
        popup().findViewById(R.id.pop_input_ok).performClick();
        waitFor(() -> text(row, R.id.productfragment_tv_kucun).equals("库存：12"));
        assertEquals("12", product("103").get("pro_stock"));

        // 下架 takes it off the shelf: the button offers 上架 at once; the product leaves 在售 and
        // shows under 下架 with 上架, which puts it back.
        View shelf = find(row, "下架");
        shelf.performClick();
        // The button's text flips before the answer comes back; the product then leaves the
        // on-sale list.
        assertEquals("上架", ((TextView) shelf).getText().toString());
        waitFor(() -> !names(list).contains("大豆油5L"));
        assertEquals("0", product("103").get("pro_visible"));
        main.findViewById(R.id.productfragment_rb_cp).performClick();
        click(popup(), "下架");
        click(row("大豆油5L"), "上架");
        waitFor(() -> !names(list).contains("大豆油5L"));
        assertEquals("1", product("103").get("pro_visible"));
    }

    /**
     * The first long press is cancelled through pop_dh_bake and the second is confirmed. Exactly
     * one product_del request in total shows that the cancel sent none.
     */
    @Test
    public void longPressDeletesAfterConfirming() {
        ListView lv = list.getRefreshableView();
        View row = row("西红柿");
        // The listener is called directly, with the adapter position of the scrolled-to row.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row, lv.getPositionForView(row), 0);
        popup().findViewById(R.id.pop_dh_bake).performClick();
        lv.getOnItemLongClickListener().onItemLongClick(lv, row, lv.getPositionForView(row), 0);
        popup().findViewById(R.id.pop_dh).performClick();
        waitFor(() -> !names(list).contains("西红柿"));
        assertEquals(1, Backend.sent("/partner/product/product_del.php").size());
        assertNull(product("106"));
    }

    /**
     * Product 103 gets a second picture whose URL is listed in StubServer.down, so its download
     * fails. The detail page's picture pager and picture list then each hold one entry, not two.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void rowOpensTheDetailWithItsPictures() {
        // a second picture, whose download fails, is left out
        synchronized (StubServer.class) {
            ((List<Object>) product("103").get("main_images")).add(Json.obj("image_id", "99", "image_url", "http://www.shop.example/img/gone.png"));
        }
        StubServer.down.add("/img/gone.png");
        ListView lv = list.getRefreshableView();
        View row = row("大豆油5L");
        lv.performItemClick(row, lv.getPositionForView(row), 0);
        PaperActivity paper = next(PaperActivity.class);
        waitFor(() -> text(paper, R.id.product_detail_tv_name).equals("大豆油5L"));
        assertEquals("¥59.00", text(paper, R.id.product_detail_price));
        assertEquals("¥69.00", text(paper, R.id.product_detail_worket_price));
        assertEquals(1, ((ViewPager) paper.findViewById(R.id.product_detail_vp)).getAdapter().getCount());
        assertEquals(1, ((ListView) paper.findViewById(R.id.product_detail_listview)).getAdapter().getCount());
    }

    /**
     * The add popup leads to the library. One entry is already marked added, and the first one not
     * yet added is put on the shelf. Its price is pre-filled as 6.50, and an empty price is
     * refused. After price and stock are saved, the add screen finishes, the library row turns
     * into added, and the product tab lists the product.
     */
    @Test
    public void libraryProductGoesOnTheShelf() {
        main.findViewById(R.id.productfragment_iv_add).performClick();
        click(popup(), "从商品库添加");
        ProductKuActivity ku = next(ProductKuActivity.class);
        ListView kuList = ((PullToRefreshListView) ku.findViewById(R.id.productku_product_lv)).getRefreshableView();
        waitFor(() -> find(kuList, "海南香蕉") != null);
        assertNotNull(find(kuList, "已添加"));  // 红富士苹果, which the store has
        click(kuList, "加入货架");  // the first not yet added: 海南香蕉
        PaperTwoActivity add = next(PaperTwoActivity.class);
        waitFor(() -> text(add, R.id.productku_bt_jg).equals("6.50"));
        type(add, R.id.productku_bt_jg, "");
        add.findViewById(R.id.productku_detail_add_goods_bt_up).performClick();
        assertEquals("价格不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.productku_bt_jg, "5.5");
        type(add, R.id.productku_bt_kc, "30");
        add.findViewById(R.id.productku_detail_add_goods_bt_up).performClick();
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> find(rowOf(kuList, "海南香蕉"), "已添加") != null);  // the list reloads
        waitFor(() -> names(list).contains("海南香蕉"));
        Map<String, Object> p = product("lib_id", "302");
        // The price is stored with two decimals ("5.5" becomes "5.50"), and the new product is on
        // the shelf (visible "1").
        assertEquals(asList("5.50", "30", "1"), asList(p.get("pro_hot_price"), p.get("pro_stock"), p.get("pro_visible")));
    }

    @Test
    public void libraryAsksAFailedPageAgainAndKeepsAllAfterAClass() {
        // Adds library products 390 and 391, so the library has a sixth entry for the failed
        // pull-up to load.
        for (int k = 0; k < 2; k++) Backend.add("library", "product_id", "39" + k, "pro_name", "苹果" + k);
        String path = "/sqhhr/product/product_lib_list.php";
        ProductKuActivity ku = open(ProductKuActivity.class, new Intent().putExtra("flag", 0));
        PullToRefreshListView kuList = ku.findViewById(R.id.productku_product_lv);
        waitFor(() -> size(kuList) == 5);
        failedPullUpAsksThePageAgain(kuList, path);
        waitFor(() -> size(kuList) == 6);
        // 饮料 of 乳品饮料, then the first class, which shows all: a pull-down keeps all.
        ExpandableListView classes = ku.findViewById(R.id.productku_fenlei);
        waitFor(() -> classes.getExpandableListAdapter().getGroupCount() == 3);
        classes.expandGroup(2);
        // Flat positions with only group 2 expanded: 0, 1 and 2 are the groups, and 3 and 4 are
        // group 2's first and second children, so 4 is the second child. Position 0 is the first
        // group, which shows all.
        classes.performItemClick(null, 4, 0);
        waitFor(() -> size(kuList) == 1);
        classes.performItemClick(null, 0, 0);
        waitFor(() -> size(kuList) == 5);
        int asked = Backend.sent(path).size();
        pull(kuList, false);
        // Waits until exactly one more request has been sent. The request at index asked is the
        // pull-down's, and it must carry class_id 0, the "all" class, not the drink class chosen
        // before.
        Backend.settle(path, asked + 1);
        assertEquals("0", Backend.sent(path).get(asked).p("class_id"));
        assertEquals(5, size(kuList));
    }

    /**
     * The search history is cleared first, so only the keys typed here appear. A hot key and a
     * typed key each give their results, and an empty key shows a toast. A second search screen
     * then offers the typed key as history and searches it again.
     */
    @Test
    public void searchByHotKeyTypedKeyAndHistory() {
        RuntimeEnvironment.getApplication().getSharedPreferences("search_history", 0).edit().clear().commit();
        main.findViewById(R.id.productfragment_iv_search).performClick();
        SearchActivity search = next(SearchActivity.class);
        View hot = search.findViewById(R.id.searchfragment_gridview);
        waitFor(() -> find(hot, "苹果") != null);
        click(hot, "苹果");
        waitFor(() -> names(search.findViewById(R.id.searchdate_lv)).equals(asList("红富士苹果")));

        type(search, R.id.search_et, "");
        search.findViewById(R.id.search_iv).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        type(search, R.id.search_et, "牛奶");
        search.findViewById(R.id.search_iv).performClick();
        waitFor(() -> names(search.findViewById(R.id.searchdate_lv)).equals(asList("纯牛奶250ml×12")));

        // A later search screen offers the typed keys as history.
        search.finish();
        main.findViewById(R.id.productfragment_iv_search).performClick();
        SearchActivity again = next(SearchActivity.class);
        click(again.findViewById(R.id.history_search), "牛奶");
        waitFor(() -> names(again.findViewById(R.id.searchdate_lv)).equals(asList("纯牛奶250ml×12")));
        assertTrue(Backend.sent("/sqhhr/product/product_search_show.php").size() >= 2);
    }

    /**
     * Opens the products of shop 51 and searches them. Taking a result off the shelf hides product
     * 201, and the visibility request carries that shop's id.
     */
    @Test
    public void aShopsSearchRowsActOnTheShopsProducts() {
        ShopProductActivity shop = open(ShopProductActivity.class, new Intent().putExtra("shop_id", "51"));
        shop.findViewById(R.id.productfragment_iv_search).performClick();
        SearchActivity search = next(SearchActivity.class);
        type(search, R.id.search_et, "羊肉");
        search.findViewById(R.id.search_iv).performClick();
        waitFor(() -> find(search.findViewById(R.id.searchdate_lv), "羊肉串") != null);
        click(search.findViewById(R.id.searchdate_lv), "下架");
        waitFor(() -> "0".equals(product("201").get("pro_visible")));
        assertEquals("51", Backend.sent("/sqhhr/shop/product_visible.php").get(0).p("shop_id"));
    }

    /**
     * A failed pull-up on the product list is asked again. The store's 8 products then get the
     * same slogan, so the search finds 5 and then 3 more. After a pull-down shows 5 again, a
     * pull-up again gives 8, so a reload starts the paging over.
     */
    @Test
    public void failedPagesAreAskedForAgainAndSearchResultsPageAgainAfterAReload() {
        failedPullUpAsksThePageAgain(list, "/partner/product/product_list.php");
        waitFor(() -> names(list).size() == 6);

        // the 8 products of the store, found by their slogan: 5 and 3
        synchronized (StubServer.class) {
            // Data.where selects the products with dian_id "8", the same set as the 8 that the
            // search finds.
            for (Map<String, Object> p : Data.where("products", "dian_id", "8")) p.put("ad_title", "特价");
        }
        main.findViewById(R.id.productfragment_iv_search).performClick();
        SearchActivity search = next(SearchActivity.class);
        type(search, R.id.search_et, "特价");
        search.findViewById(R.id.search_iv).performClick();
        waitFor(() -> names(search.findViewById(R.id.searchdate_lv)).size() == 5);
        PullToRefreshListView found = search.findViewById(R.id.searchdate_lv);
        failedPullUpAsksThePageAgain(found, "/api/product/product_search.php");
        waitFor(() -> names(found).size() == 8);
        pull(found, false);
        waitFor(() -> names(found).size() == 5);
        pull(found, true);
        waitFor(() -> names(found).size() == 8);
    }

    /**
     * Inside Backend.slow, with a stale mark, a search is sent and left, the product list is
     * pulled down, and the tab is switched to the work tab. The two product_list answers and the
     * single search answer all land afterwards, and main does not finish.
     */
    @Test
    public void leavingASearchAndTheProductTabBeforeTheirAnswers() {
        main.findViewById(R.id.productfragment_iv_search).performClick();
        SearchActivity search = next(SearchActivity.class);
        Backend.slow(() -> {
            Config.login_mark = "stale";
            type(search, R.id.search_et, "牛奶");
            search.findViewById(R.id.search_iv).performClick();
            // Idling the main looper lets the results send their first request before the screen
            // is finished, so exactly one search request exists.
            shadowOf(getMainLooper()).idle();  // the results ask for their first page
            search.finish();
            Screens.back();
            pull(list, false);
            main.findViewById(R.id.mian_rb_gzt).performClick();
            shadowOf(getMainLooper()).idle();
        });
        Backend.settle("/partner/product/product_list.php", 2);
        assertEquals(1, Backend.sent("/api/product/product_search.php").size());
        assertFalse(main.isFinishing());
    }

    /**
     * With a stale mark, the product list loads twice more (once for the sold-out state and once
     * for the pull-down, three in all with the first load) and the search loads twice. Main
     * finishes and exactly one LoginActivity is started: the second getNextStartedActivity is
     * null.
     */
    @Test
    public void anExpiredSessionAnsweringTwoLoadsOfEachListReturnsToLoginOnce() {
        Backend.slow(() -> {
            Config.login_mark = "stale";
            main.findViewById(R.id.productfragment_rb_cp).performClick();
            click(popup(), "售空");
            pull(list, false);
            main.findViewById(R.id.productfragment_iv_search).performClick();
            SearchActivity search = next(SearchActivity.class);
            type(search, R.id.search_et, "牛奶");
            search.findViewById(R.id.search_iv).performClick();
            shadowOf(getMainLooper()).idle();
            pull(search.findViewById(R.id.searchdate_lv), false);
        });
        Backend.settle("/api/product/product_search.php", 2);
        Backend.settle("/partner/product/product_list.php", 3);
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Detaching and attaching the tab makes its view again, so the list is found again by id. The
     * state picker must still drive the new list.
     */
    @Test
    public void theTabWhoseViewIsMadeAgainStillFollowsTheStatePicker() {
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        tab.getFragmentManager().beginTransaction().detach(tab).commitNow();
        tab.getFragmentManager().beginTransaction().attach(tab).commitNow();
        PullToRefreshListView again = main.findViewById(R.id.productfragment_ls_goods);
        waitFor(() -> names(again).size() == 5);
        main.findViewById(R.id.productfragment_rb_cp).performClick();
        click(popup(), "售空");
        waitFor(() -> names(again).equals(asList("有机菠菜")));
    }

    /**
     * Flag 7 with pro_id 103 opens the product detail while the session is stale. After the one
     * product_show answer, the name stays empty, and errors on other threads fail the test.
     */
    @Test
    public void productDetailOnAnExpiredSessionStaysEmpty() {
        Config.login_mark = "stale";
        Backend.failOnOtherThreads(() -> {
            PaperActivity paper = open(PaperActivity.class, new Intent().putExtra("flag", 7).putExtra("pro_id", "103"));
            Backend.settle("/api/product/product_show.php", 1);
            assertEquals("", text(paper, R.id.product_detail_tv_name));
        });
    }
}
