/*
 * Drives the "me" page of MainActivity and each PaperActivity page it opens under Robolectric,
 * clicking real views and checking what they show, what they send and what they store. The flag
 * extra picks the page: the first test ties each "me" button to its flag, and later tests open
 * pages straight by those numbers through paper(n) or build(n). Screens opens and closes
 * activities, and Backend waits for conditions, counts the requests sent per path and settles
 * their answers. Several tests set the login mark to "stale" before leaving or opening pages, then
 * check that the late answers land without failing and that only one return to LoginActivity
 * happens.
 */
package com.torlano.shequbaohehuoren.Fragment.mianFragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.torlano.shequbaohehuoren.Activity.PaperActivity;
import com.torlano.shequbaohehuoren.EventBusclass.DingdanEvent;
import com.torlano.shequbaohehuoren.Fragment.SetallFragent.ZhouBianIndent.JiaZhengWeiSiuFragment;
import com.torlano.shequbaohehuoren.Fragment.SetallFragent.ZhouBianIndent.ZhouBianDingDanFragment;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Login.LoginActivity;
import com.torlano.shequbaohehuoren.MainActivity;
import com.torlano.shequbaohehuoren.R;
import com.torlano.shequbaohehuoren.UpdateService;
import com.torlano.shequbaohehuoren.testing.Backend;
import com.torlano.shequbaohehuoren.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;
import java.util.function.Supplier;

import stubserver.Data;

import static com.torlano.shequbaohehuoren.testing.Screens.paper;
import static com.torlano.shequbaohehuoren.testing.Screens.popup;
import static com.torlano.shequbaohehuoren.testing.Screens.pull;
import static com.torlano.shequbaohehuoren.testing.Screens.rows;
import static com.torlano.shequbaohehuoren.testing.Screens.size;
import static com.torlano.shequbaohehuoren.testing.Screens.tab;
import static com.torlano.shequbaohehuoren.testing.Screens.text;
import static com.torlano.shequbaohehuoren.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" page (MyFragment) and the pages it opens: settings, customers, statistics, about, feedback, sub-accounts, pushes, the update. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
    /**
     * Fixed once, when the class loads, in LocalDate's ISO form yyyy-MM-dd, the form that the
     * statistics date label and the sub-account add time are compared against.
     */
    private static final String TODAY = LocalDate.now().toString();

    @Before
    public void setUp() {
        Screens.start();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /**
     * Clicks the me tab and waits for the store header. The service-number button only opens a
     * confirm popup, and only its OK starts the dial intent, whose data is "tel:" plus the shown
     * number. Each of the twelve page buttons is then clicked in order, and the started intent's
     * "flag" extra is checked against the parallel array. For example, ids[6] (myfragment_bt_zizh)
     * must give 13, the sub-account page that later tests open as paper(13).
     */
    @Test
    public void myPageShowsStoreDialsServiceNumberAndOpensEachPage() {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        main.findViewById(R.id.mian_rb_me).performClick();
        // The store fields fill in only after the page's request is answered, so the test waits
        // for the name and then asserts the other fields directly.
        Backend.waitFor(() -> text(main, R.id.myfragment_tv_dian_name).equals("幸福里社区店"));
        assertEquals("电话：010-66668888", text(main, R.id.myfragment_tv_dian_tel));
        assertEquals("北京市朝阳区幸福里12号", text(main, R.id.myfragment_tv_dian_adr1));
        assertEquals("400-800-1234", text(main, R.id.myfragment_bt_dh));
        main.findViewById(R.id.myfragment_bt_dh).performClick();
        popup().findViewById(R.id.pop_confirm_ok).performClick();
        assertEquals("tel:400-800-1234", shadowOf(main).getNextStartedActivity().getDataString());
        // ids and flags are parallel arrays: entry k of one must stay matched to entry k of the
        // other, and the flags jump from 6 to 13.
        int[] ids = {R.id.myfragment_bt_set, R.id.myfragment_bt_zh, R.id.myfragment_bt_yh, R.id.myfragment_bt_sj, R.id.myfragment_bt_gy,
                R.id.myfragment_bt_yj, R.id.myfragment_bt_zizh, R.id.myfragment_bt_zbshgl, R.id.myfragment_bt_zbshdd, R.id.myfragment_bt_ts,
                R.id.myfragment_bt_psy, R.id.myfragment_bt_jz};
        int[] flags = {1, 2, 3, 4, 5, 6, 13, 14, 15, 16, 17, 18};
        for (int k = 0; k < ids.length; k++) {
            main.findViewById(ids[k]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads the intent
            // started by its own click and not one left from an earlier pass.
            assertEquals(flags[k], shadowOf(main).getNextStartedActivity().getIntExtra("flag", 0));
        }
    }

    /**
     * Page flag 1 is settings. Hours, price and delivery fee are each changed through a popup,
     * then a second settings page is opened to read back what was stored, and logging out is
     * checked last.
     */
    @Test
    public void settingsSaveHoursAndPricesAndLogOut() {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        PaperActivity set = paper(1);
        Backend.waitFor(() -> text(set, R.id.setfragment_bt_time1).equals("08:00-22:00"));
        assertEquals("¥20.00", text(set, R.id.setfragment_bt_jg1));
        assertEquals("¥5.00", text(set, R.id.setfragment_bt_ps1));
        // The time popup has separate start and end lists. Start row 3 and end row 1 are expected
        // to turn 08:00-22:00 into 09:00-21:00.
        set.findViewById(R.id.setfragment_bt_time1).performClick();
        ((ListView) popup().findViewById(R.id.pop_time_lv_start)).performItemClick(null, 3, 3);
        ((ListView) popup().findViewById(R.id.pop_time_lv_end)).performItemClick(null, 1, 1);
        popup().findViewById(R.id.pop_time_ok).performClick();
        Backend.waitFor(() -> text(set, R.id.setfragment_bt_time1).equals("09:00-21:00"));
        set.findViewById(R.id.setfragment_bt_jg1).performClick();
        type(popup(), R.id.pop_input_et1, "25");
        popup().findViewById(R.id.pop_input_ok).performClick();
        Backend.waitFor(() -> text(set, R.id.setfragment_bt_jg1).equals("¥25"));
        set.findViewById(R.id.setfragment_bt_ps1).performClick();
        type(popup(), R.id.pop_input_et1, "6.5");
        popup().findViewById(R.id.pop_input_ok).performClick();
        Backend.waitFor(() -> text(set, R.id.setfragment_bt_ps1).equals("¥6.5"));
        PaperActivity again = paper(1);
        // Waiting on the delivery fee, the last field saved, before asserting the other two fields
        // of the new page.
        Backend.waitFor(() -> text(again, R.id.setfragment_bt_ps1).equals("¥6.50"));
        assertEquals("09:00-21:00", text(again, R.id.setfragment_bt_time1));
        assertEquals("¥25.00", text(again, R.id.setfragment_bt_jg1));
        again.findViewById(R.id.setfragment_bt_zx).performClick();
        // Logging out finishes the main screen as well as the settings page, and then starts
        // LoginActivity.
        assertTrue(main.isFinishing() && again.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Page flag 3, the customer list, first shows a page of five rows. pull(list, true) is the
     * pull-up, which appends the next page; here that page holds one more row, so the list grows
     * to six.
     */
    @Test
    public void customerListPagesOnPullUp() {
        PaperActivity page = paper(3);
        View list = page.findViewById(R.id.usermanagefragment_lv);
        Backend.waitFor(() -> rows(list, R.id.user_manage_tv_name).size() == 5);
        assertEquals(Arrays.asList("小周", "大刘", "老陈", "孙阿姨", "阿芳"), rows(list, R.id.user_manage_tv_name));
        // The third customer's count column reads 5.
        assertEquals("5", rows(list, R.id.user_manage_tv_num).get(2));
        pull(list, true);
        Backend.waitFor(() -> rows(list, R.id.user_manage_tv_name).size() == 6);
        assertEquals("小李", rows(list, R.id.user_manage_tv_name).get(5));
    }

    @Test
    public void statisticsOfTodayAndThePreviousDay() {
        PaperActivity page = paper(4);
        // The statistics page opens on the day period, so its start label equals today's date.
        Backend.waitFor(() -> text(page, R.id.date_table_tv_date_up).equals(TODAY));
        // today's income 25.80 + 40.50; own orders 1001-1003 with 5 items, gross profit 29.60
        assertEquals("66.30", text(page, R.id.date_table_tv_price));
        assertEquals("3", text(page, R.id.date_table_tv_order));
        assertEquals("5", text(page, R.id.date_table_tv_product));
        assertEquals("29.60", text(page, R.id.date_table_tv_maoli));
        // iv_up steps one period back. In the day period that is yesterday, and the day's figures
        // are replaced by yesterday's.
        page.findViewById(R.id.date_table_iv_up).performClick();
        String yesterday = LocalDate.now().minusDays(1).toString();
        Backend.waitFor(() -> text(page, R.id.date_table_tv_date_up).equals(yesterday));
        assertEquals("89.00", text(page, R.id.date_table_tv_price));
        assertEquals("4", text(page, R.id.date_table_tv_order));
        assertEquals("1", text(page, R.id.date_table_tv_member));
    }

    /**
     * Stepping forward from today sends nothing. Because no event can be waited on for a request
     * that never comes, a 200 ms sleep is followed by a check that the count is still 1. The week
     * choice (tv2) spans Monday to Monday plus 6. with(DayOfWeek.MONDAY) gives the Monday of the
     * current ISO week, so on a Sunday that Monday is six days back.
     */
    @Test
    public void statisticsPeriodsStopAtTodayAndAtTheFirstRecord() throws InterruptedException {
        PaperActivity page = paper(4);
        Backend.waitFor(() -> text(page, R.id.date_table_tv_date_up).equals(TODAY));
        page.findViewById(R.id.date_table_iv_next).performClick();
        Thread.sleep(200);
        assertEquals(1, Backend.sent("/sqhhr/me/shuju_tongji.php").size());
        page.findViewById(R.id.date_table_tv_check).performClick();
        popup().findViewById(R.id.pop_choose_tv2).performClick();
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        Backend.waitFor(() -> text(page, R.id.date_table_tv_date_next).equals(monday.plusDays(6).toString()));
        assertEquals(monday.toString(), text(page, R.id.date_table_tv_date_up));
        page.findViewById(R.id.date_table_tv_check).performClick();
        popup().findViewById(R.id.pop_choose_tv3).performClick();
        // the first record is the customer who joined 60 days ago: back month by month to its month, no further
        LocalDate first = LocalDate.now().minusDays(60).withDayOfMonth(1);
        // The loop has no end condition and leaves only through the return at the first month. For
        // example, if sixty days back falls two months earlier, it shows this month, then last
        // month, then that month, where the back click sends no request.
        for (LocalDate m = LocalDate.now().withDayOfMonth(1); ; m = m.minusMonths(1)) {
            // A fresh copy for each pass, because the lambda can only capture an effectively final
            // variable and m changes on every pass.
            LocalDate shown = m;
            Backend.waitFor(() -> text(page, R.id.date_table_tv_date_up).equals(shown.toString()));
            // The count is taken before the click, so that at the first month the test can check
            // that the click added no request.
            int asked = Backend.sent("/sqhhr/me/shuju_tongji.php").size();
            page.findViewById(R.id.date_table_iv_up).performClick();
            if (m.equals(first)) {
                Thread.sleep(200);
                assertEquals(asked, Backend.sent("/sqhhr/me/shuju_tongji.php").size());
                return;
            }
        }
    }

    @Test
    public void aboutShowsInstalledVersion() {
        assertEquals("社区宝合伙人版本：1.0", text(paper(5), R.id.banbenhao));
    }

    /**
     * Page flag 6, feedback. An empty submit only shows a toast. After the text is submitted,
     * exactly one feedback request has been sent in total, which also proves that the empty submit
     * sent none.
     */
    @Test
    public void feedbackIsStoredAndEmptyFeedbackIsRefused() throws InterruptedException {
        PaperActivity page = paper(6);
        page.findViewById(R.id.fankuifragment_tj).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(page, R.id.fankuifragment_et, "希望增加夜间配送");
        page.findViewById(R.id.fankuifragment_tj).performClick();
        assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
        Backend.waitFor(() -> Data.list("feedback").size() == 1);
        assertEquals("希望增加夜间配送", Data.s(Data.list("feedback").get(0), "feedback"));
        assertEquals(1, Backend.sent("/sqhhr/me/member_feedback.php").size());
    }

    /**
     * Page flag 13 starts with two sub-accounts. One is added through the three-field popup and is
     * appended last, with today's add time. Deleting row 0 removes the first account and keeps the
     * order of the rest.
     */
    @Test
    public void subAccountsAddedAndDeleted() {
        PaperActivity page = paper(13);
        ListView list = page.findViewById(R.id.ziuserfragment_lv);
        Backend.waitFor(() -> rows(list, R.id.ziuserfragment_tv_name).size() == 2);
        page.findViewById(R.id.ziuserfragment_tv_add).performClick();
        type(popup(), R.id.pop_input_et1, "吴店员");
        type(popup(), R.id.pop_input_et2, "13700000003");
        type(popup(), R.id.pop_input_et3, "abc123");
        popup().findViewById(R.id.pop_input_ok).performClick();
        Backend.waitFor(() -> rows(list, R.id.ziuserfragment_tv_name).size() == 3);
        assertEquals(Arrays.asList("王店员", "周店员", "吴店员"), rows(list, R.id.ziuserfragment_tv_name));
        assertEquals(TODAY, rows(list, R.id.ziuserfragment_tv_addtime).get(2));
        // getView(0, null, list) builds a new row view for position 0 from the adapter, so the
        // delete click goes through that row's listener without the row having to be laid out.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ziuserfragment_item_right).performClick();
        Backend.waitFor(() -> rows(list, R.id.ziuserfragment_tv_name).size() == 2);
        assertEquals(Arrays.asList("周店员", "吴店员"), rows(list, R.id.ziuserfragment_tv_name));
    }

    /**
     * Page flag 16 sends a push with a title and content. The page finishes itself once the push
     * is sent, and the push is stored as the first entry of the pushes list.
     */
    @Test
    public void pushIsSentAndClosesThePage() {
        PaperActivity page = paper(16);
        type(page, R.id.tuisongfragment_et_tit, "周末特惠");
        type(page, R.id.tuisongfragment_et, "苹果买二送一");
        page.findViewById(R.id.tuisongfragment_tj).performClick();
        Backend.waitFor(page::isFinishing);
        Map<String, Object> push = Data.list("pushes").get(0);
        assertEquals("周末特惠", Data.s(push, "title"));
        assertEquals("苹果买二送一", Data.s(push, "content"));
    }

    /**
     * When the backend's new_banben equals the installed "1.0", only the already-latest toast
     * appears. At "1.1" a dialog appears, and its positive button starts UpdateService.
     * Robolectric records started services without running them, so the test builds the service
     * from that intent. The service then starts an install activity with the APK MIME type,
     * pointing to a non-empty file that opens as a zip containing README.txt.
     */
    @Test
    public void updateFromSettingsDownloadsApkForTheInstaller() throws Exception {
        Data.obj("version").put("new_banben", "1.0");
        PaperActivity set = paper(1);
        set.findViewById(R.id.set_update).performClick();
        Backend.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        Data.obj("version").put("new_banben", "1.1");
        set.findViewById(R.id.set_update).performClick();
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work that the dialog click queued on the main looper before the started service
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent service = shadowOf(set).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertTrue(apk.length() > 0);
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(apk)) {
            assertTrue(zip.getEntry("README.txt") != null);
        }
    }

    /**
     * The stale mark is written to the "first_pr" preferences before MainActivity is built, so the
     * work tab asks with it. The activity is built and destroyed inside Backend.slow, so it is
     * gone before the one work/index.php answer is settled. That runs inside
     * Backend.failOnOtherThreads, so an error the late answer raises elsewhere makes the test
     * fail.
     */
    @Test
    public void workTabLeftBeforeAnExpiredSessionsAnswer() {
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pr", 0).edit().putString("login_mark", "stale").commit();
        Backend.failOnOtherThreads(() -> {
            Backend.slow(() -> Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy());
            Backend.settle("/partner/work/index.php", 1);
        });
    }

    /** PaperActivity of flag, resumed, its first requests sent (no answer lands before the looper runs); the test destroys it. */
    private static ActivityController<PaperActivity> build(int flag) {
        // The activity is not made visible. Tests that need ViewPager tabs to lay out and load
        // call visible() on the controller.
        return Robolectric.buildActivity(PaperActivity.class, new Intent().putExtra("flag", flag)).create().start().resume();
    }

    /** Leaves the screens before the answers to path (answers in all since the reset) land; they land then, and must not fail. */
    private static void leave(String path, int answers, ActivityController<?>... screens) {
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        Backend.settle(path, answers);
    }

    /**
     * Each page is destroyed before its first answer arrives: flag 2 asks me_money, flag 3 asks
     * member_list, flag 16 sends dian_tuisong once submit is clicked, and flag 1 checks for an
     * update once set_update is clicked.
     */
    @Test
    public void pagesLeftBeforeTheirAnswerLetItLand() {
        leave("/sqhhr/me/me_money.php", 1, build(2));
        leave("/sqhhr/me/member_list.php", 1, build(3));
        ActivityController<PaperActivity> push = build(16);
        type(push.get(), R.id.tuisongfragment_et_tit, "周末特惠");
        type(push.get(), R.id.tuisongfragment_et, "苹果买二送一");
        push.get().findViewById(R.id.tuisongfragment_tj).performClick();
        leave("/sqhhr/me/dian_tuisong.php", 1, push);
        ActivityController<PaperActivity> set = build(1);
        set.get().findViewById(R.id.set_update).performClick();
        leave("/update/hehuoren_update.php", 1, set);
    }

    private static Fragment firstTab(PaperActivity page) {
        return ((FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.zhoubianindentfragment_view)).getAdapter()).getItem(0);
    }

    /**
     * Flags 13 and 17 are the sub-account and courier lists, and flags 14 and 18 are made visible
     * so that all four pager tabs of each send their first request. After those settle, the
     * session is marked stale. A delete on each list, a reload of each pager's first tab, and two
     * fresh lists are then each left before their answer.
     */
    @Test
    public void pagesLeftBeforeTheAnswerThatTheSessionEndedLetItLand() {
        Screens.open(MainActivity.class, null);
        // visible() lets the ViewPager lay out, which is what makes each of its four tab fragments
        // send a request.
        ActivityController<PaperActivity> subs = build(13), couriers = build(17), orders = build(14).visible(), jobs = build(18).visible();
        ListView subList = subs.get().findViewById(R.id.ziuserfragment_lv), courierList = couriers.get().findViewById(R.id.ziuserfragment_lv);
        Backend.waitFor(() -> size(subList) == 2 && size(courierList) == 2 && Backend.sent("/sqhhr/shop_order/my_order.php").size() == 4
                && Backend.sent("/sqhhr/jia/jia_fuwu_order.php").size() == 4);
        // Settles every answer sent so far while the session is still valid, so that only the
        // requests made after the stale mark get session-ended answers.
        Backend.settle();
        Config.login_mark = "stale";
        subList.getAdapter().getView(0, null, subList).findViewById(R.id.ziuserfragment_item_right).performClick();
        leave("/sqhhr/me/gly_del.php", 1, subs);
        courierList.getAdapter().getView(0, null, courierList).findViewById(R.id.ziuserfragment_item_right).performClick();
        leave("/sqhhr/psy/del_psy.php", 1, couriers);
        // the first tab of each list reloads, as on a DingdanEvent
        ((ZhouBianDingDanFragment) firstTab(orders.get())).onEventMainThread(new DingdanEvent(""));
        ((JiaZhengWeiSiuFragment) firstTab(jobs.get())).onEventMainThread(new DingdanEvent(""));
        // Five requests per path: the four first loads plus the first tab's reload.
        leave("/sqhhr/shop_order/my_order.php", 5, orders, jobs);
        // jobs was already destroyed on the line above, so this only waits for the fifth
        // jia_fuwu_order answer.
        leave("/sqhhr/jia/jia_fuwu_order.php", 5);
        // A second list page asks all_gly again, so the count to wait for is 2.
        leave("/sqhhr/me/all_gly.php", 2, build(13));
        leave("/sqhhr/psy/psy_list.php", 2, build(17));
    }

    /**
     * Statistics, money and customer pages are opened with a stale mark and must survive their
     * answers. Then, twice, the test signs in, opens main, marks the session stale and opens a
     * four-tab page: 14 + 4 * k gives 14 (orders) and then 18 (jobs). All four tabs are answered
     * that the session ended, yet exactly one LoginActivity is started.
     */
    @Test
    public void pagesOpenedAfterTheSessionEndedDoNotFail() {
        Config.login_mark = "stale";
        paper(4);
        paper(2);
        paper(3);
        Backend.waitFor(() -> Backend.sent("/sqhhr/me/shuju_tongji.php").size() == 1 && Backend.sent("/sqhhr/me/me_money.php").size() == 1
                && Backend.sent("/sqhhr/me/member_list.php").size() == 1);
        Backend.settle();
        // four tabs answer that the session ended: one goes back to the login
        String[] paths = {"/sqhhr/shop_order/my_order.php", "/sqhhr/jia/jia_fuwu_order.php"};
        for (int k = 0; k < 2; k++) {
            Backend.signIn();
            MainActivity main = Screens.open(MainActivity.class, null);
            Backend.settle();
            Config.login_mark = "stale";
            PaperActivity tabs = paper(14 + 4 * k);
            String path = paths[k];
            Backend.waitFor(() -> Backend.sent(path).size() == 4);
            Backend.settle();
            assertTrue(main.isFinishing() && tabs.isFinishing());
            int logins = 0;
            // Drains the application's queue of started activities, skipping intents that have no
            // component, and counts only LoginActivity.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(LoginActivity.class.getName())) logins++;
            }
            assertEquals(1, logins);
        }
    }

    /** list (made when shown) shows 5 rows; a pull-up that fails at path is asked again, then all rows show. */
    private static void failedPullUpIsAskedAgain(Supplier<View> list, String path, int all) {
        // The supplier is read on each check, because a pager tab's list exists only once the tab
        // has been shown.
        Backend.waitFor(() -> list.get() != null && size(list.get()) == 5);
        Screens.failedPullUpAsksThePageAgain(list.get(), path);
        Backend.waitFor(() -> size(list.get()) == all);
    }

    /**
     * Customers go from 5 to 6 rows. The third tab (index 3) of the orders page goes to 7, and the
     * third tab of the jobs page goes to 6.
     */
    @Test
    public void failedPageLoadsAreToldAndAskedAgain() {
        View customers = paper(3).findViewById(R.id.usermanagefragment_lv);
        failedPullUpIsAskedAgain(() -> customers, "/sqhhr/me/member_list.php", 6);
        PaperActivity orders = paper(14);
        failedPullUpIsAskedAgain(() -> tab(orders, R.id.zhoubianindentfragment_view, R.id.zhoubiandingdanfragment_lv, 3), "/sqhhr/shop_order/my_order.php", 7);
        PaperActivity jobs = paper(18);
        failedPullUpIsAskedAgain(() -> tab(jobs, R.id.zhoubianindentfragment_view, R.id.zhoubiandingdanfragment_lv, 3), "/sqhhr/jia/jia_fuwu_order.php", 6);
    }

    /**
     * Page 1 shows 5 rows and page 2 adds one. Page 3 is empty and gives the no-more toast, and a
     * further pull-up shows it again. The fourth request (index 3) asks page_num 3 again, so an
     * empty page does not move the page number on, and the list stays at 6.
     */
    @Test
    public void customerListSaysNoMorePastItsLastPage() {
        View list = paper(3).findViewById(R.id.usermanagefragment_lv);
        String path = "/sqhhr/me/member_list.php";
        Backend.waitFor(() -> size(list) == 5);
        pull(list, true);
        Backend.waitFor(() -> size(list) == 6);
        pull(list, true);
        Backend.waitFor(() -> "没有更多内容".equals(ShadowToast.getTextOfLatestToast()));
        pull(list, true);
        Backend.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("3", Backend.sent(path).get(3).p("page_num"));
        assertEquals(6, size(list));
    }
}
