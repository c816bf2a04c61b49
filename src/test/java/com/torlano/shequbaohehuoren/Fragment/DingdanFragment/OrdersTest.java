/*
 * Runs the order screens through Robolectric, starting each test on MainActivity once its
 * workfragment_tv_dfh counter reads 3. Orders are read through the pager's tab pages: list(page)
 * finds that page's pull-to-refresh list and returns null until the page exists, so waitRows polls
 * both for the page and for its row count. actions reduces each row to its state and to which of
 * its two buttons react, and state reads an order's state_id from the StubServer data, so tests
 * check both the screen and the stored result. Some tests slow the answers or set login_mark to
 * stale, to cover screens that are left or expire before their replies land.
 */
package com.torlano.shequbaohehuoren.Fragment.DingdanFragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlano.shequbaohehuoren.Activity.PaidanActivity;
import com.torlano.shequbaohehuoren.Activity.PaperActivity;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Data;

import static android.os.Looper.getMainLooper;
import static com.torlano.shequbaohehuoren.testing.Screens.act;
import static com.torlano.shequbaohehuoren.testing.Screens.next;
import static com.torlano.shequbaohehuoren.testing.Screens.popupWindow;
import static com.torlano.shequbaohehuoren.testing.Screens.pull;
import static com.torlano.shequbaohehuoren.testing.Screens.row;
import static com.torlano.shequbaohehuoren.testing.Screens.rows;
import static com.torlano.shequbaohehuoren.testing.Screens.size;
import static com.torlano.shequbaohehuoren.testing.Screens.tab;
import static com.torlano.shequbaohehuoren.testing.Screens.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Customer orders: the order tab of MainActivity with its four state tabs, the
 * actions on a row and in the detail (PaperActivity flag 12), dispatch (PaidanActivity) and the
 * merchants' orders (PaperActivity flag 14), against the backend stand-in's seeded orders.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private MainActivity main;

    @Before
    public void setUp() {
        Screens.start();
        main = Screens.open(MainActivity.class, null);
        // Waiting for the counter to read 3 means the orders have loaded before any test acts.
        Backend.waitFor(() -> text(main, R.id.workfragment_tv_dfh).equals("3"));
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /**
     * Looks up the orders row for orderId, reads its state_id and narrows it to int, for
     * comparison after each action.
     */
    private static int state(String orderId) {
        return (int) Data.num(Data.find("orders", "order_id", orderId), "state_id");
    }

    /**
     * Returns null while the pager has not made that page yet, which waitRows relies on.
     */
    private ListView list(int page) {
        PullToRefreshListView v = tab(main, R.id.vp_view, R.id.daishouhuo_lv, page);
        return v == null ? null : v.getRefreshableView();
    }

    private void waitRows(int page, int n) {
        Backend.waitFor(() -> list(page) != null && size(list(page)) == n);
    }

    /** Each row as "state: action action", an action being a button's label if it reacts to a tap, else "-". */
    private static List<String> actions(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < size(list); i++) {
            View row = row(list, i);
            // Each entry starts with the row's state label, for example 待确认 followed by a colon.
            StringBuilder b = new StringBuilder(((TextView) row.findViewById(R.id.dingdan_daiqueding_static)).getText() + ":");
            for (int id : new int[]{R.id.dingdan_daiqueding_tv_jie, R.id.dingdan_daiqueding_tv_ju}) {
                TextView button = row.findViewById(id);
                // A button with no listener shows as -, so 已派单: - 发货 means only the second button
                // reacts.
                b.append(' ').append(button.hasOnClickListeners() ? button.getText() : "-");
            }
            out.add(b.toString());
        }
        return out;
    }

    @Test
    public void counterOpensItsTabAndPullUpPagesTheOrdersWithTheActionsOfTheirStates() {
        // Tapping the counter switches the pager to page 1 with its three orders.
        main.findViewById(R.id.workfragment_tv_dfh).performClick();
        waitRows(1, 3);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_view)).getCurrentItem());
        assertEquals(asList("待发货", "已派单", "配送中"), rows(list(1), R.id.dingdan_daiqueding_static));

        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        // Page 3 starts with five rows, and the first row joins shop name, count, price and first
        // product name.
        waitRows(3, 5);
        View first = row(list(3), 0);
        assertEquals("幸福里社区店 1 59.00 大豆油5L", ((TextView) first.findViewById(R.id.dingdan_daiqueding_name)).getText()
                + " " + ((TextView) first.findViewById(R.id.dingdan_daiqueding_tv_num)).getText()
                + " " + ((TextView) first.findViewById(R.id.dingdan_daiqueding_tv_price)).getText()
                + " " + rows(first.findViewById(R.id.dingdan_daiqueding_lv), R.id.dingdan_product_tv_name).get(0));
        // A pull with true loads the next page, which brings the list to nine rows.
        pull(tab(main, R.id.vp_view, R.id.daishouhuo_lv, 3), true);
        waitRows(3, 9);
        // Each state shows its own buttons: 待确认 has both, 待发货 has 发货 and 派单, later states have at
        // most one, and finished or rejected orders have none.
        assertEquals(asList("待确认: 接单 拒单", "待确认: 接单 拒单", "待发货: 发货 派单", "已派单: - 发货", "配送中: - 发货",
                "待收货: - 确定完成", "已完成: - -", "已完成: - -", "已拒单: - -"), actions(list(3)));
    }

    @Test
    public void rejectAcceptAndShipMoveOrdersToTheirNextTab() {
        // mian_rb_dd opens the order tab, whose page 0 holds two orders.
        main.findViewById(R.id.mian_rb_dd).performClick();
        waitRows(0, 2);
        // Rejecting the second row leaves one row on page 0.
        act(row(list(0), 1), R.id.dingdan_daiqueding_tv_ju, "拒绝订单");
        waitRows(0, 1);
        Backend.settle();  // each tab's reload lands before the next action's
        // Accepting the remaining order empties page 0 and moves it to page 1, which then holds
        // four.
        act(row(list(0), 0), R.id.dingdan_daiqueding_tv_jie, "接受订单");
        waitRows(0, 0);
        waitRows(1, 4);
        // Shipping the first row of page 1 moves it to page 2, which then holds two.
        act(row(list(1), 0), R.id.dingdan_daiqueding_tv_jie, "发货");
        waitRows(2, 2);
        assertEquals(asList(501, 301), asList(state("1001"), state("1002")));
    }

    @Test
    public void wrongReceiptCodeIsClearedAndChangesNothingTheRightOneCompletes() {
        main.findViewById(R.id.mian_rb_dd).performClick();
        waitRows(0, 2);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        // Page 2 holds one order, 1006, and its second button opens the receipt-code popup.
        waitRows(2, 1);
        row(list(2), 0).findViewById(R.id.dingdan_daiqueding_tv_ju).performClick();
        PopupWindow p = popupWindow();
        // The code field is the first child of pop_dingdanwc_et, and digits are appended one at a
        // time, as typing would add them.
        EditText code = (EditText) ((ViewGroup) p.getContentView().findViewById(R.id.pop_dingdanwc_et)).getChildAt(0);
        for (char c : "1234".toCharArray()) code.append("" + c);
        // A wrong four-digit code clears the field, while the popup stays open and the order keeps
        // state 301.
        Backend.waitFor(() -> code.length() == 0);
        assertTrue(p.isShowing());
        assertEquals(301, state("1006"));

        // The right code closes the popup, empties page 2 and moves 1006 to 401.
        for (char c : "4821".toCharArray()) code.append("" + c);
        Backend.waitFor(() -> !p.isShowing());
        waitRows(2, 0);
        assertEquals(401, state("1006"));
    }

    @Test
    public void productLineOpensTheDetailWhoseAcceptReloadsTheList() {
        main.findViewById(R.id.mian_rb_dd).performClick();
        waitRows(0, 2);
        ListView lines = row(list(0), 1).findViewById(R.id.dingdan_daiqueding_lv);
        // Tapping a product line inside a row opens PaperActivity with that order's detail.
        lines.performItemClick(lines.getChildAt(0), 0, 0);
        PaperActivity paper = next(PaperActivity.class);
        Backend.waitFor(() -> text(paper, R.id.dingdan_daiqueding_detail_static).equals("待确认"));
        StringBuilder shown = new StringBuilder();
        // Collects seven detail fields into one string, each followed by a space, which explains
        // the trailing space expected below.
        for (int id : new int[]{R.id.dingdan_daiqueding_detail_name, R.id.dingdan_daiqueding_detail_username,
                R.id.dingdan_daiqueding_detail_phone, R.id.dingdan_daiqueding_detail_adr, R.id.dingdan_daiqueding_tv_detail_l_num,
                R.id.dingdan_daiqueding_tv_detail_price, R.id.dingdan_daiqueding_tv_yun_detail_bianhao}) {
            shown.append(text(paper, id)).append(' ');
        }
        assertEquals("幸福里社区店 李明 13900001111 幸福里3号楼201 2 64.70 SQ00001001 ", shown.toString());
        assertEquals(asList("红富士苹果", "纯牛奶250ml×12"), rows(paper.findViewById(R.id.dingdan_daiqueding_detail_lv), R.id.dingdan_product_tv_name));

        // Accepting from the detail reloads the order tab, so page 0 drops to one row and order
        // 1001 moves to 210.
        act(paper.findViewById(android.R.id.content), R.id.dingdan_daiqueding_tv_detail_jie, "接受订单");
        waitRows(0, 1);
        assertEquals(210, state("1001"));
    }

    @Test
    public void dispatchOffersTheCouriersAndAssignsTheOrder() {
        main.findViewById(R.id.workfragment_tv_dfh).performClick();
        waitRows(1, 3);
        // The second button of the first 待发货 row opens PaidanActivity with two couriers.
        row(list(1), 0).findViewById(R.id.dingdan_daiqueding_tv_ju).performClick();
        PaidanActivity paidan = next(PaidanActivity.class);
        ListView couriers = paidan.findViewById(R.id.paidan_fragment_lv);
        Backend.waitFor(() -> couriers.getCount() == 2);
        assertEquals(asList("刘师傅", "赵师傅"), rows(couriers, R.id.dingdan_product_tv_name));

        // Tapping the second courier's dingdan_product_tv_num gives order 1003 psy_id 72 and a
        // toast with the courier's name.
        row(couriers, 1).findViewById(R.id.dingdan_product_tv_num).performClick();
        Backend.waitFor(() -> "已派单给赵师傅".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("72", Data.s(Data.find("orders", "order_id", "1003"), "psy_id"));
        // back on the list the order shows as dispatched, with shipping its only action
        Backend.waitFor(() -> actions(list(1)).get(0).equals("已派单: - 发货"));
    }

    @Test
    public void merchantOrdersActOnTheShopOrdersAndPageAfterAReload() {
        main.findViewById(R.id.mian_rb_me).performClick();
        // The button exists only once the me page has been made.
        Backend.waitFor(() -> main.findViewById(R.id.myfragment_bt_zbshgl) != null);
        main.findViewById(R.id.myfragment_bt_zbshgl).performClick();
        PaperActivity paper = next(PaperActivity.class);
        int pager = R.id.zhoubianindentfragment_view, lv = R.id.zhoubiandingdanfragment_lv;
        // Page 0 of the merchant-order pager must exist and hold one order before the test acts on
        // it.
        Backend.waitFor(() -> tab(paper, pager, lv, 0) != null && size(tab(paper, pager, lv, 0).getRefreshableView()) == 1);
        ListView fresh = tab(paper, pager, lv, 0).getRefreshableView();
        assertEquals("老王烧烤", ((TextView) row(fresh, 0).findViewById(R.id.dingdan_daiqueding_name)).getText().toString());
        // Accepting the only fresh order empties that page and moves 1101 to 210.
        act(row(fresh, 0), R.id.dingdan_daiqueding_tv_jie, "接受订单");
        Backend.waitFor(() -> size(fresh) == 0);
        assertEquals(210, state("1101"));

        // all 7 merchant orders, 5 a page, once reloaded after the accept (order 1101 first): more, reload, and more again
        PullToRefreshListView all = tab(paper, pager, lv, 3);
        // Page 3 shows five of the seven orders, and after the accept the first one reads 待发货.
        Backend.waitFor(() -> size(all.getRefreshableView()) == 5 && rows(all, R.id.dingdan_daiqueding_static).get(0).equals("待发货"));
        // A pull-up adds two rows to reach seven, a pull-down reloads to five and a second pull-up
        // reaches seven again, so paging restarts after a reload.
        pull(all, true);
        Backend.waitFor(() -> size(all.getRefreshableView()) == 7);
        pull(all, false);
        Backend.waitFor(() -> size(all.getRefreshableView()) == 5);
        pull(all, true);
        Backend.waitFor(() -> size(all.getRefreshableView()) == 7);
    }

    @Test
    public void aStateTabWhoseViewIsMadeAgainStillReloadsAfterAnAction() {
        main.findViewById(R.id.mian_rb_dd).performClick();
        waitRows(0, 2);
        // the pager drops the page's view and makes it again, the fragment staying
        Fragment first = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_view)).getAdapter()).getItem(0);
        // Detaching and then attaching makes the page's view again while the fragment object
        // stays, and commitNow applies each step at once.
        first.getFragmentManager().beginTransaction().detach(first).commitNow();
        first.getFragmentManager().beginTransaction().attach(first).commitNow();
        waitRows(0, 2);
        // A reject must still reload page 0 through the new view, leaving one row.
        act(row(list(0), 1), R.id.dingdan_daiqueding_tv_ju, "拒绝订单");
        waitRows(0, 1);
    }

    @Test
    public void leavingAnOrderDetailAndTheOrderTabBeforeTheirAnswers() {
        // Inside Backend.slow a detail screen is built and destroyed, the session is marked stale,
        // and the order tab is opened and left before any answer lands.
        Backend.slow(() -> {
            Robolectric.buildActivity(PaperActivity.class, new Intent().putExtra("flag", 12).putExtra("fl", 0).putExtra("pro_id", "1001"))
                    .setup().pause().stop().destroy();
            Config.login_mark = "stale";
            main.findViewById(R.id.mian_rb_dd).performClick();
            Backend.waitFor(() -> list(3) != null);  // the four tabs have asked for their first page
            main.findViewById(R.id.mian_rb_gzt).performClick();
            shadowOf(getMainLooper()).idle();
        });
        // After the four tab requests settle, only one detail request has been sent and
        // MainActivity stays open.
        Backend.settle("/sqhhr/order/my_order.php", 4);
        assertEquals(1, Backend.sent("/sqhhr/order/order_show.php").size());
        assertFalse(main.isFinishing());
    }

    @Test
    public void anExpiredSessionAnsweringTheFourTabsReturnsToLoginOnce() {
        // With login_mark stale, all four tab answers come back for an expired session.
        Config.login_mark = "stale";
        main.findViewById(R.id.mian_rb_dd).performClick();
        Backend.settle("/sqhhr/order/my_order.php", 4);
        // MainActivity finishes and exactly one LoginActivity start is queued, because the second
        // read returns null.
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextPullUp() {
        main.findViewById(R.id.mian_rb_dd).performClick();
        waitRows(0, 2);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        waitRows(3, 5);
        // Page 3 holds five rows, and after the helper's failed pull-up the list must still reach
        // nine.
        Screens.failedPullUpAsksThePageAgain(tab(main, R.id.vp_view, R.id.daishouhuo_lv, 3), "/sqhhr/order/my_order.php");
        waitRows(3, 9);
    }
}
