/*
 * Drives the household-service order screens in Robolectric. setUp starts from MainActivity's My
 * tab, opens the PaperActivity behind its jz button, and waits until pager page 0 holds its single
 * row; the tests then tap tabs, rows and buttons. Rows are read from the pull-to-refresh list
 * inside each pager page. Results are checked both on screen and in the backend's jia_orders
 * records found through Data. Responses arrive asynchronously, so every step that depends on one
 * first polls with Backend.waitFor on a row count or a text, and tearDown closes all screens so
 * each test starts fresh.
 */
package com.torlano.shequbaohehuoren.Activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlano.shequbaohehuoren.MainActivity;
import com.torlano.shequbaohehuoren.R;
import com.torlano.shequbaohehuoren.testing.Backend;
import com.torlano.shequbaohehuoren.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Data;

import static com.torlano.shequbaohehuoren.testing.Screens.act;
import static com.torlano.shequbaohehuoren.testing.Screens.next;
import static com.torlano.shequbaohehuoren.testing.Screens.pull;
import static com.torlano.shequbaohehuoren.testing.Screens.row;
import static com.torlano.shequbaohehuoren.testing.Screens.rows;
import static com.torlano.shequbaohehuoren.testing.Screens.size;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Household-service orders: the list by state (PaperActivity flag 18, from My),
 * acting on an order from its row, and its detail (JiaZhengDingdanDetalActivity) with items, steps
 * and its action, against the backend stand-in's seeded service orders.
 */
@RunWith(RobolectricTestRunner.class)
public class JiaZhengTest {
    /**
     * The order-list screen opened in setUp; its ViewPager holds one list page per tab, reached by
     * page index through tab and list.
     */
    private PaperActivity paper;

    @Before
    public void setUp() {
        Screens.start();
        MainActivity main = Screens.open(MainActivity.class, null);
        main.findViewById(R.id.mian_rb_me).performClick();
        // The My fragment's button may not exist right after the radio click, so the click waits
        // until it can be found.
        Backend.waitFor(() -> main.findViewById(R.id.myfragment_bt_jz) != null);
        main.findViewById(R.id.myfragment_bt_jz).performClick();
        paper = next(PaperActivity.class);
        // Waiting for exactly one row on page 0 makes sure the first load has landed before any
        // test reads or acts on it.
        waitRows(0, 1);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /**
     * Returns null while the pager has not yet built that page; list and waitRows rely on that
     * null to keep polling.
     */
    private PullToRefreshListView tab(int page) {
        return Screens.tab(paper, R.id.zhoubianindentfragment_view, R.id.zhoubiandingdanfragment_lv, page);
    }

    private ListView list(int page) {
        return tab(page) == null ? null : tab(page).getRefreshableView();
    }

    private void waitRows(int page, int n) {
        // Polls until the page exists and holds exactly n rows, so a count that passes n on the
        // way, such as 6 when 5 is awaited, does not satisfy it.
        Backend.waitFor(() -> list(page) != null && size(list(page)) == n);
    }

    private static Map<String, Object> order(String id) {
        // Fetches the backend record whose order_id equals id from jia_orders, so a test can check
        // the state an action left behind.
        return Data.find("jia_orders", "order_id", id);
    }

    @Test
    public void listByStateOffersEachStatesActionsAndPagesAfterAReload() {
        assertEquals("家电清洗 待接单", rows(list(0), R.id.jiazheng_dingdan_fuwu_name).get(0) + " "
                + rows(list(0), R.id.jiazheng_dingdan_state_order).get(0));
        ((TabLayout) paper.findViewById(R.id.zhoubianindentfragment_tabs)).getTabAt(3).select();
        // Tab 3 first shows 5 rows; pulling with true fetches the next page and brings the count
        // to 6.
        waitRows(3, 5);
        pull(tab(3), true);
        waitRows(3, 6);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            View row = row(list(3), i);
            // Each row is summed up as its state followed by the two buttons, each given as its
            // text only if it is shown and clickable, else '-', for example '待接单: 接单 拒单'.
            StringBuilder b = new StringBuilder(((TextView) row.findViewById(R.id.jiazheng_dingdan_state_order)).getText() + ":");
            for (int id : new int[]{R.id.jiazheng_dingdan_order_fk, R.id.jiazheng_dingdan_order_quxiao}) {
                TextView button = row.findViewById(id);
                b.append(' ').append(button.isShown() && button.hasOnClickListeners() ? button.getText() : "-");
            }
            rows.add(b.toString());
        }
        assertEquals(asList("待派单: - 派单", "待接单: 接单 拒单", "已派单: - 确定完成", "已上门: - 确定完成", "已完成: - -", "已完成: - -"), rows);

        // Pulling with false reloads from the start and drops back to the first 5 rows; pulling
        // for more must then reach 6 again, so paging restarts after a reload.
        pull(tab(3), false);
        waitRows(3, 5);
        pull(tab(3), true);
        waitRows(3, 6);
    }

    @Test
    public void rejectDispatchAndCompleteFromTheRows() {
        act(row(list(0), 0), R.id.jiazheng_dingdan_order_quxiao, "拒绝订单");
        // Rejecting the only row on page 0 removes it from that page.
        waitRows(0, 0);
        Backend.settle("/sqhhr/jia/jia_fuwu_order.php", 8);  // each tab's reload lands before the next action's
        // Page 1's first row is dispatched; it leaves page 1 and page 2 grows to 3 rows.
        act(row(list(1), 0), R.id.jiazheng_dingdan_order_quxiao, "派单");
        waitRows(1, 0);
        waitRows(2, 3);
        assertEquals(asList("已派单", "已派单", "已上门"), rows(list(2), R.id.jiazheng_dingdan_state_order));
        // Row index 2 on page 2 is the 已上门 order; completing it leaves 2 rows.
        act(row(list(2), 2), R.id.jiazheng_dingdan_order_quxiao, "确定完成");
        waitRows(2, 2);
        // After the reject, dispatch and complete actions, the records must hold these state_id,
        // state_order and da_state values.
        assertEquals("501 已拒单 301 501 4", Data.s(order("2001"), "state_id") + " " + Data.s(order("2001"), "state_order")
                + " " + Data.s(order("2002"), "state_id") + " " + Data.s(order("2004"), "state_id") + " " + Data.s(order("2004"), "da_state"));
    }

    @Test
    public void detailShowsItemsAndStepsAndItsActionCompletesTheOrder() {
        ((TabLayout) paper.findViewById(R.id.zhoubianindentfragment_tabs)).getTabAt(2).select();
        waitRows(2, 2);
        list(2).performItemClick(row(list(2), 0), 1, 0);
        JiaZhengDingdanDetalActivity detail = next(JiaZhengDingdanDetalActivity.class);
        TextView button = detail.findViewById(R.id.linear_home_cancle);
        // The action button gets its label once the detail response arrives, so waiting for 确定完成
        // also makes sure the fields read below are filled.
        Backend.waitFor(() -> button.getText().toString().equals("确定完成"));
        assertEquals("管道疏通 已派单 幸福里1号楼101 13900003333", ((TextView) detail.findViewById(R.id.home_detail_fuwu_name)).getText()
                + " " + ((TextView) detail.findViewById(R.id.home_detail_state_order)).getText()
                + " " + ((TextView) detail.findViewById(R.id.home_detail_all_address)).getText()
                + " " + ((TextView) detail.findViewById(R.id.home_detail_tel_phone)).getText());
        assertEquals(asList("厨房下水疏通"), rows(detail.findViewById(R.id.home_detail_content), R.id.fuwu_content_tv));
        // The steps list puts the latest state, 已派单, before 订单已提交.
        assertEquals(asList("已派单", "订单已提交"), rows(detail.findViewById(R.id.home_detail_listview), R.id.detail_title));
        assertEquals(detail.getResources().getColor(R.color.greentit), ((TextView) detail.findViewById(R.id.detail_tv_paidan)).getCurrentTextColor());

        act(detail.findViewById(android.R.id.content), R.id.linear_home_cancle, "确定完成");
        // Completing from the detail keeps the detail open while page 2 reloads down to one row.
        assertFalse(detail.isFinishing());
        waitRows(2, 1);
        // The first entry of order_action becomes 已完成, so the new step is added at the front.
        assertEquals("501 4 已完成", Data.s(order("2003"), "state_id") + " " + Data.s(order("2003"), "da_state") + " "
                + ((Map<?, ?>) ((List<?>) order("2003").get("order_action")).get(0)).get("title"));
    }

    @Test
    public void tabsRebuiltByTheirPagerShowTheirOrdersAgain() {
        // Repeats the check on a second pager, opened with flag 14, alongside the one from setUp.
        PaperActivity orders = Screens.paper(14);
        for (PaperActivity p : new PaperActivity[]{paper, orders}) {
            Backend.waitFor(() -> Screens.tab(p, R.id.zhoubianindentfragment_view, R.id.zhoubiandingdanfragment_lv, 0) != null);
            Fragment f = ((FragmentPagerAdapter) ((ViewPager) p.findViewById(R.id.zhoubianindentfragment_view)).getAdapter()).getItem(0);
            // as the pager does with a page that leaves and comes back
            f.getFragmentManager().beginTransaction().detach(f).commitNow();
            // Detaching destroys the page's views and attaching builds them again, so the page
            // must show its rows again; the wait for one row checks this.
            f.getFragmentManager().beginTransaction().attach(f).commitNow();
            Backend.waitFor(() -> size(Screens.tab(p, R.id.zhoubianindentfragment_view, R.id.zhoubiandingdanfragment_lv, 0)) == 1);
        }
    }
}
