/*
 * Drives the nearby-merchant list through Robolectric, beginning each test on the list screen that
 * setUp opens. Each test taps rows, buttons and popups, then uses Backend.waitFor to poll until
 * the screen shows the expected text. It then checks the screens, the records read back through
 * Data, and the requests listed by Backend.sent. The helpers names, waitNames, page and cooperate
 * wrap steps that several tests repeat. Some tests run a sequence inside Backend.slow and then
 * call Backend.settle with a path and a count, so that answers arrive only after their screens are
 * gone.
 */
package com.torlano.shequbaohehuoren.Fragment.ShopManageFragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.torlano.shequbaohehuoren.Activity.PaperActivity;
import com.torlano.shequbaohehuoren.Activity.PaperTwoActivity;
import com.torlano.shequbaohehuoren.Activity.ShopActivity.ShopManageActivity;
import com.torlano.shequbaohehuoren.Activity.ShopActivity.ShopSearchActivity;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Login.LoginActivity;
import com.torlano.shequbaohehuoren.MyApplication;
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
import stubserver.Req;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static com.torlano.shequbaohehuoren.testing.Screens.back;
import static com.torlano.shequbaohehuoren.testing.Screens.click;
import static com.torlano.shequbaohehuoren.testing.Screens.next;
import static com.torlano.shequbaohehuoren.testing.Screens.popup;
import static com.torlano.shequbaohehuoren.testing.Screens.pull;
import static com.torlano.shequbaohehuoren.testing.Screens.rows;
import static com.torlano.shequbaohehuoren.testing.Screens.tapRow;
import static com.torlano.shequbaohehuoren.testing.Screens.text;
import static com.torlano.shequbaohehuoren.testing.Screens.type;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The nearby merchants (ShopManageFragment) and what they open, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MerchantsTest {
    /**
     * The merchant list activity and its list view; setUp sets both again before every test.
     */
    private PaperActivity paper;
    private View list;

    @Before
    public void setUp() {
        paper = Screens.merchants();
        // The list view is looked up once here, and every row read in this class goes through it.
        list = paper.findViewById(R.id.shopmanagefragment_rb_ls_goods);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /**
     * Reads the name text of each shown row, in row order, so the tests can compare both the order
     * and the count.
     */
    private List<String> names() {
        return rows(list, R.id.shop_manage_fragment_date_tv_name);
    }

    /**
     * Polls until the shown names equal exactly the given sequence; for example, waitNames with
     * one name waits for a one-row list.
     */
    private void waitNames(String... names) {
        Backend.waitFor(() -> names().equals(asList(names)));
    }

    /**
     * Returns the shops record whose shop_id matches, or null once the record is gone, as the
     * delete test asserts.
     */
    private static Map<String, Object> shop(String id) {
        return Data.find("shops", "shop_id", id);
    }

    /** The merchant page of the list's row k. */
    private ShopManageActivity page(int k) {
        // The false flag gives a plain tap; the long-press test passes true to the same helper.
        tapRow(list, k, false);
        ShopManageActivity page = next(ShopManageActivity.class);
        // An empty name means the merchant details have not arrived yet, so the page is returned
        // only after the name is filled.
        Backend.waitFor(() -> text(page, R.id.shop_manage_bt_name).length() > 0);
        return page;
    }

    /** Fills the cooperation form f (account jiejing, rate 6, 合伙人结算 to 刘洁's card, 商家自己配送) and confirms it. */
    private static void cooperate(View f) {
        type(f, R.id.shopheihuofragment_ed_zhuanghao, "jiejing");
        type(f, R.id.shopheihuofragment_ed_kolv, "6");
        // The settlement field opens a popup, and click picks one of its choices by text.
        f.findViewById(R.id.shopheihuofragment_ed_jiesaun).performClick();
        click(popup(), "合伙人结算");
        f.findViewById(R.id.shopheihuofragment_ed_jiesuanzhuanghao).performClick();
        type(popup(), R.id.pop_zi_zhuanghu_name, "刘洁");
        type(popup(), R.id.pop_zi_zhuanghu_num, "6222000000005353");
        popup().findViewById(R.id.pop_zi_zhuanghu).performClick();
        f.findViewById(R.id.shopheihuofragment_ed_peisong).performClick();
        click(popup(), "商家自己配送");
        f.findViewById(R.id.shopheihuofragment_tv_ensurel).performClick();
    }

    @Test
    public void listPagesAndFiltersByClassAndCooperation() {
        // The first page holds five of the seven merchants, and the first row is not cooperating.
        assertEquals(asList("绿意花坊", "甜心蛋糕", "快捷开锁", "张记包子", "洁净洗衣"), names());
        assertEquals("未合作", rows(list, R.id.shop_manage_fragment_date_tv_hz).get(0));
        // A pull-up asks for the next page, which adds the last 2 rows, for 7 in all.
        pull(list, true);
        Backend.waitFor(() -> names().size() == 7);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(list, true);
        // With all 7 rows shown, a further pull-up only shows this toast.
        assertEquals("没有更多内容", ShadowToast.getTextOfLatestToast());

        View classes = paper.findViewById(R.id.shopmanagefragment_rb_fl);
        // The class button gets its listener only some time after the screen opens, so the test
        // waits before clicking it.
        Backend.waitFor(classes::hasOnClickListeners);
        classes.performClick();
        ((ListView) popup().findViewById(R.id.pop_class_big)).performItemClick(null, 1, 1);
        // Choosing the class at position 1 narrows the list to two merchants, and the button then
        // shows that class's name.
        waitNames("绿意花坊", "花语鲜花");
        assertEquals("鲜花", text(paper, R.id.shopmanagefragment_rb_fl));
        // The cooperation filter applies on top of the class filter, so only the cooperating one
        // of the two merchants remains.
        paper.findViewById(R.id.shopmanagefragment_rb_cp).performClick();
        click(popup(), "已合作");
        waitNames("花语鲜花");
    }

    @Test
    public void longPressDeletesAMerchantOnlyOnceConfirmed() {
        tapRow(list, 4, true);
        // The first long press on row 4 is cancelled through pop_dh_bake; the second is confirmed
        // through pop_dh.
        popup().findViewById(R.id.pop_dh_bake).performClick();
        tapRow(list, 4, true);
        popup().findViewById(R.id.pop_dh).performClick();
        // After the delete, the next merchant moves up into the five shown rows.
        waitNames("绿意花坊", "甜心蛋糕", "快捷开锁", "张记包子", "花语鲜花");
        assertNull(shop("53"));
        // Exactly one delete request was sent, so the cancelled long press sent none.
        assertEquals(1, Backend.sent("/sqhhr/shop/shop_del.php").size());
    }

    @Test
    public void searchFindsMerchantsAndOffersTheKeyAgain() {
        // The search history is cleared so that the history later holds only the key typed in this
        // test.
        RuntimeEnvironment.getApplication().getSharedPreferences("search_shop_history", 0).edit().clear().commit();
        paper.findViewById(R.id.shopmanagefragment_iv_search).performClick();
        ShopSearchActivity search = next(ShopSearchActivity.class);
        search.findViewById(R.id.search_iv).performClick();
        // An empty key is refused with a toast.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        type(search, R.id.search_et, "花");
        search.findViewById(R.id.search_iv).performClick();
        Backend.waitFor(() -> rows(search.findViewById(R.id.searchdate_lv), R.id.shop_manage_fragment_date_tv_name)
                .equals(asList("绿意花坊", "花语鲜花")));
        // Row 1 of the results is the second merchant found, and the page it opens waits for that
        // merchant's name.
        tapRow(search.findViewById(R.id.searchdate_lv), 1, false);
        ShopManageActivity page = next(ShopManageActivity.class);
        Backend.waitFor(() -> text(page, R.id.shop_manage_bt_name).equals("花语鲜花"));
        page.finish();
        search.finish();
        // Finishing both screens and going back returns to the list before the second search.
        back();

        paper.findViewById(R.id.shopmanagefragment_iv_search).performClick();
        ShopSearchActivity again = next(ShopSearchActivity.class);
        // Clicking the saved key in the history runs the search again and puts the key back into
        // the field.
        click(again.findViewById(R.id.history_search), "花");
        Backend.waitFor(() -> rows(again.findViewById(R.id.searchdate_lv), R.id.shop_manage_fragment_date_tv_name).size() == 2);
        assertEquals("花", text(again, R.id.search_et));
    }

    @Test
    public void merchantPageShowsTheMerchantAndDialsItsPhone() {
        // Row 1 is a cooperating merchant, so its cooperation group is visible.
        ShopManageActivity page = page(1);
        View v = page.getWindow().getDecorView();
        assertEquals(asList("甜心蛋糕", "营业时间：09:00-21:00", "电话：13611110006", "北京市朝阳区幸福里11号"), asList(text(v, R.id.shop_manage_bt_name),
                text(v, R.id.shop_manage_tv_time), text(v, R.id.shop_manage_tv_phone), text(v, R.id.shop_manage_tv_adr)));
        assertEquals(View.VISIBLE, v.findViewById(R.id.shop_manage_rg_hehuo).getVisibility());
        // Tapping the phone first asks for confirmation; the dial intent with a tel: URI starts
        // only after pop_confirm_ok.
        v.findViewById(R.id.shop_manage_ll_phone).performClick();
        assertEquals("拨打电话：13611110006", text(popup(), R.id.pop_confirm_tv));
        popup().findViewById(R.id.pop_confirm_ok).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13611110006", dial.getDataString());
    }

    @Test
    public void addAndEditAMerchantWithItsIntroAndClass() {
        // The list shows merchants not cooperating; the intro written while adding one leaves that filter be.
        paper.findViewById(R.id.shopmanagefragment_rb_cp).performClick();
        click(popup(), "未合作");
        waitNames("绿意花坊", "快捷开锁", "张记包子", "洁净洗衣");
        paper.findViewById(R.id.shopmanagefragment_iv_add).performClick();
        PaperTwoActivity add = next(PaperTwoActivity.class);
        View f = add.getWindow().getDecorView();
        // Saving an empty form is refused, starting with the name check.
        f.findViewById(R.id.edshop_tv_save).performClick();
        assertEquals("请输入商家名称", ShadowToast.getTextOfLatestToast());
        type(f, R.id.edshop_et_name, "老李水饺");
        type(f, R.id.edshop_et_phone, "13611110008");
        type(f, R.id.edshop_et_address, "北京市朝阳区幸福里9号");
        f.findViewById(R.id.edshop_bt_time).performClick();
        popup().findViewById(R.id.pop_time_ok).performClick();
        // The class field becomes clickable only once the classes have loaded.
        Backend.waitFor(() -> f.findViewById(R.id.edshop_tv_fenlei).hasOnClickListeners());
        f.findViewById(R.id.edshop_tv_fenlei).performClick();
        ListView big = popup().findViewById(R.id.pop_product_fl);
        big.performItemClick(big.getAdapter().getView(0, null, big), 0, 0);
        // Choosing a small class fills the field with the big and small class names, separated by
        // a space.
        click(popup(), "小吃");
        assertEquals("餐饮 小吃", text(f, R.id.edshop_tv_fenlei));
        f.findViewById(R.id.edshop_tv_jianjie).performClick();
        // The intro opens in its own PaperTwoActivity; saving it and going back hands the text to
        // the add form.
        PaperTwoActivity intro = next(PaperTwoActivity.class);
        type(intro, R.id.shopjianjiefragment_et, "手工现包");
        intro.findViewById(R.id.shopjianjiefragment_save).performClick();
        back();
        assertEquals("手工现包", text(f, R.id.edshop_tv_jianjie));
        f.findViewById(R.id.edshop_tv_save).performClick();
        Backend.waitFor(add::isFinishing);
        back();
        waitNames("老李水饺", "绿意花坊", "快捷开锁", "张记包子", "洁净洗衣");
        // The new merchant is stored under id 58, with class ids 1 and 102 and pro_show "0".
        Map<String, Object> s = shop("58");
        assertEquals(asList("08:00-22:00", "1", "102", "手工现包", "0"), asList(s.get("shop_hours"), s.get("big_class_id"),
                s.get("small_class_id"), s.get("description"), s.get("pro_show")));

        ShopManageActivity page = page(0);
        page.findViewById(R.id.shop_manage_tv_ed).performClick();
        PaperTwoActivity edit = next(PaperTwoActivity.class);
        View e = edit.getWindow().getDecorView();
        // The edit form loads its fields asynchronously, so the test waits for the name before
        // reading the other fields.
        Backend.waitFor(() -> text(e, R.id.edshop_et_name).equals("老李水饺"));
        assertEquals(asList("08:00-22:00", "餐饮 小吃", "手工现包"), asList(text(e, R.id.edshop_bt_time), text(e, R.id.edshop_tv_fenlei), text(e, R.id.edshop_tv_jianjie)));
        type(e, R.id.edshop_et_name, "李记水饺");
        e.findViewById(R.id.edshop_tv_save).performClick();
        Backend.waitFor(edit::isFinishing);
        back();
        Backend.waitFor(() -> text(page, R.id.shop_manage_bt_name).equals("李记水饺"));
        // Renaming keeps the stored intro.
        assertEquals("手工现包", shop("58").get("description"));
    }

    @Test
    public void cooperationOpensChangesAndStopsLeavingTheListAlone() {
        // Row 4 does not cooperate, so the open-cooperation button tv_hehuo is visible.
        ShopManageActivity page = page(4);
        View p = page.getWindow().getDecorView();
        assertEquals(View.VISIBLE, p.findViewById(R.id.shop_manage_tv_hehuo).getVisibility());
        p.findViewById(R.id.shop_manage_tv_hehuo).performClick();
        PaperTwoActivity open = next(PaperTwoActivity.class);
        View f = open.getWindow().getDecorView();
        f.findViewById(R.id.shopheihuofragment_tv_ensurel).performClick();
        // Submitting an empty form is refused at the account check.
        assertEquals("请输账号", ShadowToast.getTextOfLatestToast());
        cooperate(f);
        Backend.waitFor(open::isFinishing);
        back();
        Backend.waitFor(() -> p.findViewById(R.id.shop_manage_rg_hehuo).getVisibility() == View.VISIBLE);
        // The cooperation is stored as a nested hezuo map inside the shop record.
        assertEquals("6222000000005353", ((Map<?, ?>) shop("53").get("hezuo")).get("a_account"));

        // Saved again unchanged, it keeps the delivery type (1) apart from the settlement type (2).
        p.findViewById(R.id.shop_manage_tv_heizuo).performClick();
        PaperTwoActivity edit = next(PaperTwoActivity.class);
        View e = edit.getWindow().getDecorView();
        Backend.waitFor(() -> text(e, R.id.shopheihuofragment_ed_peisong).equals("商家自己配送"));
        assertEquals("合伙人结算", text(e, R.id.shopheihuofragment_ed_jiesaun));
        e.findViewById(R.id.shopheihuofragment_tv_ensure).performClick();
        Backend.waitFor(edit::isFinishing);
        back();
        // The first edit request must carry js_type 2 and ps_type 1, the two types the form was
        // saved with.
        Req sent = Backend.sent("/sqhhr/shop/shop_hezuo_edit.php").get(0);
        assertEquals(asList("2", "1", "刘洁", "6222000000005353"), asList(sent.p("js_type"), sent.p("ps_type"), sent.p("a_name"), sent.p("a_acount")));

        p.findViewById(R.id.shop_manage_tv_heizuo).performClick();
        PaperTwoActivity stop = next(PaperTwoActivity.class);
        // tv_quxiao asks for confirmation, and pop_dh confirms stopping the cooperation.
        stop.findViewById(R.id.shopheihuofragment_tv_quxiao).performClick();
        popup().findViewById(R.id.pop_dh).performClick();
        Backend.waitFor(stop::isFinishing);
        back();
        // Once stopped, the page offers tv_hehuo again, and the record's pro_show is back to "0".
        Backend.waitFor(() -> p.findViewById(R.id.shop_manage_tv_hehuo).getVisibility() == View.VISIBLE);
        assertEquals("0", shop("53").get("pro_show"));
        page.finish();
        back();
        // Stopping a cooperation sends no delete request, and all 7 shops remain.
        assertTrue(Backend.sent("/sqhhr/shop/shop_del.php").isEmpty());
        assertEquals(7, Data.list("shops").size());
        // Every list request kept hezuo_id "0", so the list's cooperation filter was never
        // changed.
        for (Req r : Backend.sent("/sqhhr/shop/zb_shop.php")) assertEquals("0", r.p("hezuo_id"));
    }

    @Test
    public void merchantClassesAreAddedRenamedAndDeleted() {
        ShopManageActivity page = page(1);
        page.findViewById(R.id.shop_manage_tv_fenlei).performClick();
        PaperTwoActivity classes = next(PaperTwoActivity.class);
        View f = classes.getWindow().getDecorView();
        ListView lv = f.findViewById(R.id.fenlei_lv);
        // The empty-state view shows that this merchant has no classes yet.
        Backend.waitFor(() -> f.findViewById(R.id.fenlei_rl_kong).getVisibility() == View.VISIBLE);
        // The first, empty name is refused with a toast, so only the two named classes are added.
        for (String name : new String[]{"", "生日蛋糕", "面包"}) {
            f.findViewById(R.id.fenleifragment_tv_add).performClick();
            type(popup(), R.id.pop_input_et1, name);
            popup().findViewById(R.id.pop_input_ok).performClick();
        }
        assertTrue(ShadowToast.showedToast("请输入分类名称"));
        Backend.waitFor(() -> rows(lv, R.id.fenleifragment_tv_name_item).equals(asList("生日蛋糕", "面包")));
        // Pending main-looper work runs first, so the list's child views exist before getChildAt
        // reads them.
        shadowOf(getMainLooper()).idle();
        click(lv.getChildAt(1), "编辑");
        assertEquals("面包", text(popup(), R.id.pop_input_et1));
        type(popup(), R.id.pop_input_et1, "欧式面包");
        popup().findViewById(R.id.pop_input_ok).performClick();
        Backend.waitFor(() -> rows(lv, R.id.fenleifragment_tv_name_item).equals(asList("生日蛋糕", "欧式面包")));
        shadowOf(getMainLooper()).idle();
        // item_right on row 0 deletes the first class, leaving only the renamed one.
        lv.getChildAt(0).findViewById(R.id.item_right).performClick();
        Backend.waitFor(() -> rows(lv, R.id.fenleifragment_tv_name_item).equals(asList("欧式面包")));
        assertEquals("欧式面包", Data.find("shop_classes", "shop_id", "56").get("class_name"));
    }

    /** The result list of a search for key, opened from the merchant list, with its first page (5 rows) shown. */
    private View search(String key) {
        paper.findViewById(R.id.shopmanagefragment_iv_search).performClick();
        ShopSearchActivity search = next(ShopSearchActivity.class);
        type(search, R.id.search_et, key);
        search.findViewById(R.id.search_iv).performClick();
        // Five rows is one full first page of results.
        Backend.waitFor(() -> rows(search.findViewById(R.id.searchdate_lv), R.id.shop_manage_fragment_date_tv_name).size() == 5);
        return search.findViewById(R.id.searchdate_lv);
    }

    @Test
    public void listAndSearchPageOnAfterAFailedPageAndAfterAPullDown() {
        String[] paths = {"/sqhhr/shop/zb_shop.php", "/sqhhr/shop/shop_search.php"};
        // The same sequence runs on the merchant list (k 0) and then on a search result list (k
        // 1), each against its own request path.
        for (int k = 0; k < paths.length; k++) {
            View l = k == 0 ? list : search("幸福里");  // all 7 merchants, on 2 pages
            Screens.failedPullUpAsksThePageAgain(l, paths[k]);
            Backend.waitFor(() -> rows(l, R.id.shop_manage_fragment_date_tv_name).size() == 7);
            // A pull-down reloads page 1 (5 rows), and the pull-up after it must add page 2 again,
            // for 7 rows.
            pull(l, false);
            Backend.waitFor(() -> rows(l, R.id.shop_manage_fragment_date_tv_name).size() == 5);
            pull(l, true);
            Backend.waitFor(() -> rows(l, R.id.shop_manage_fragment_date_tv_name).size() == 7);
        }
    }

    @Test
    public void merchantScreensLeftBeforeTheirAnswerLetItPass() {
        ShopManageActivity open = page(4);  // 洁净洗衣, not cooperating
        // The screens below are opened and finished while answers are held by Backend.slow; the
        // cooperation answer arrives only after its form is finished.
        Backend.slow(() -> {
            open.findViewById(R.id.shop_manage_tv_hehuo).performClick();
            PaperTwoActivity form = next(PaperTwoActivity.class);
            View f = form.getWindow().getDecorView();
            cooperate(f);
            form.finish();
            back();
        });
        // The count 1 matches the single cooperation request made inside the slow block.
        Backend.settle("/sqhhr/shop/shop_hezuo_add.php", 1);
        open.finish();
        back();
        ShopManageActivity cooperating = page(1);  // 甜心蛋糕
        Activity main = MyApplication.activities.get(0);  // the main screen lists itself there
        Backend.slow(() -> {
            cooperating.findViewById(R.id.shop_manage_tv_heizuo).performClick();
            PaperTwoActivity stop = next(PaperTwoActivity.class);
            stop.findViewById(R.id.shopheihuofragment_tv_quxiao).performClick();
            popup().findViewById(R.id.pop_dh).performClick();
            stop.finish();
            back();
            Config.login_mark = "stale";  // the answers below take their login-timeout branch
            cooperating.findViewById(R.id.shop_manage_tv_fenlei).performClick();
            next(PaperTwoActivity.class).finish();
            back();
            cooperating.finish();
            back();
            paper.findViewById(R.id.shopmanagefragment_iv_search).performClick();
            ShopSearchActivity search = next(ShopSearchActivity.class);
            type(search, R.id.search_et, "花");
            search.findViewById(R.id.search_iv).performClick();
            shadowOf(getMainLooper()).idle();  // the results ask for their first page
            search.finish();
            back();
            pull(list, false);
            paper.finish();
            back();
            main.findViewById(R.id.myfragment_bt_zbshdd).performClick();  // a new list, left before its first answers
            next(PaperActivity.class).finish();
            back();
        });
        Backend.settle("/sqhhr/shop/zb_shop.php", 3);
    }

    @Test
    public void cooperationAccountOpensWhenTheCooperationFailedToLoad() {
        StubServer.down.add("/sqhhr/shop/shop_hezuo_info.php");
        // With the cooperation info path down, the edit form still opens, and its account popup
        // shows an empty number.
        page(1).findViewById(R.id.shop_manage_tv_heizuo).performClick();
        PaperTwoActivity edit = next(PaperTwoActivity.class);
        edit.findViewById(R.id.shopheihuofragment_ed_jiesuanzhuanghao).performClick();
        assertEquals("", text(popup(), R.id.pop_zi_zhuanghu_num));
    }

    @Test
    public void anExpiredSessionAnsweringTwoLoadsOfTheListAndOfASearchReturnsToLoginOnce() {
        // Every answer comes back with an expired session while the list loads twice and a search
        // loads twice.
        Backend.slow(() -> {
            Config.login_mark = "stale";
            pull(list, false);
            pull(list, false);
            paper.findViewById(R.id.shopmanagefragment_iv_search).performClick();
            ShopSearchActivity search = next(ShopSearchActivity.class);
            type(search, R.id.search_et, "花");
            search.findViewById(R.id.search_iv).performClick();
            shadowOf(getMainLooper()).idle();
            pull(search.findViewById(R.id.searchdate_lv), false);
        });
        Backend.settle("/sqhhr/shop/shop_search.php", 2);
        Backend.settle("/sqhhr/shop/zb_shop.php", 3);
        // Exactly one login screen is started; the second read returns null.
        assertEquals(LoginActivity.class.getName(), shadowOf(paper).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(paper).getNextStartedActivity());
    }
}
