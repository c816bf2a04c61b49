/*
 * Covers the account screen and the pages it opens: withdrawal, income by day and for one day,
 * withdrawal records and accounts. Tests open pages through Screens.paper(flag) or Screens.open,
 * wait on Backend until figures or rows show, then check both the screens and the stored data. The
 * two paging helpers take a supplier that opens the list and a record callback that adds seed
 * rows; they fill the list to 6 records and then drive pull-ups and pull-downs. The seeded balance
 * of 72.10 is the income of 222.10 minus the 150.00 already withdrawn.
 */
package com.torlano.shequbaohehuoren.Fragment.ZhuangdanShouruFragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlano.shequbaohehuoren.Activity.DayShouruActivity;
import com.torlano.shequbaohehuoren.Activity.PaperActivity;
import com.torlano.shequbaohehuoren.Activity.Psy.PsyDayShuoruActivity;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.R;
import com.torlano.shequbaohehuoren.testing.Backend;
import com.torlano.shequbaohehuoren.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

import stubserver.Data;
import stubserver.StubServer;

import static com.torlano.shequbaohehuoren.testing.Backend.add;
import static com.torlano.shequbaohehuoren.testing.Screens.paper;
import static com.torlano.shequbaohehuoren.testing.Screens.popup;
import static com.torlano.shequbaohehuoren.testing.Screens.pull;
import static com.torlano.shequbaohehuoren.testing.Screens.rows;
import static com.torlano.shequbaohehuoren.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account (ZhuangHuFragment) and its pages: withdrawal, income by day and of one day,
 * withdrawal records and accounts. Seed: income 222.10 in all (89.00 yesterday), 150.00 withdrawn.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    /**
     * An ISO date string, the same form used for seeded dates and for the date shown in withdrawal
     * records.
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

    /** Withdraws amount on a loaded withdrawal page, confirming in the popup. */
    private static void withdraw(PaperActivity page, String amount) {
        Screens.type(page, R.id.tixian_ev_price, amount);
        page.findViewById(R.id.tixian_tv_que).performClick();
    }

    /**
     * With records have to 5 added (6 records, 2 pages): the opened list pulled up, record 6 added,
     * pulled down (page 1 again), pulled up: asks path for page 2 and shows the 7 records.
     */
    private static void pullUpAfterPullDownAsksPageTwo(Supplier<Activity> open, int listId, int rowId, String path, int have, IntConsumer record) {
        // For example, have 4 adds records 4 and 5; have 6 adds none.
        for (int k = have; k < 6; k++) record.accept(k);
        View list = open.get().findViewById(listId);
        // Pages hold 5 rows, so the first load shows 5 of the 6 records.
        Backend.waitFor(() -> rows(list, rowId).size() == 5);
        pull(list, true);
        Backend.waitFor(() -> rows(list, rowId).size() == 6);
        // Record 6 is added after page 2 has loaded, so only a refresh can show it.
        record.accept(6);
        pull(list, false);
        Backend.waitFor(() -> rows(list, rowId).size() == 5);
        pull(list, true);
        // The four requests are page 1, page 2, page 1 from the pull-down, and the pull-up's page;
        // page_num "2" proves the pull-down reset the page count.
        Backend.waitFor(() -> Backend.sent(path).size() == 4);
        assertEquals(path, "2", Backend.sent(path).get(3).p("page_num"));
        // 7 rows means the first 5 plus 2 from the second page.
        Backend.waitFor(() -> rows(list, rowId).size() == 7);
    }

    @Test
    public void pagedListsStartTheirPagesAgainAfterAPullDown() {
        String yesterday = LocalDate.now().minusDays(1).toString();
        // Each have value equals that list's seeded record count, for example the 4 income days
        // shown in incomeByDayOpensTheDay.
        pullUpAfterPullDownAsksPageTwo(() -> paper(3), R.id.usermanagefragment_lv, R.id.user_manage_tv_name, "/sqhhr/me/member_list.php", 6,
                k -> add("customers", "customer_id", "20" + k, "dtime", TODAY));
        pullUpAfterPullDownAsksPageTwo(() -> paper(9), R.id.ShouruMingxi_f_lv, R.id.ShouruMingxi_item_tv_shouru, "/sqhhr/me/income_list.php", 4,
                k -> add("income", "o_date", LocalDate.now().minusDays(10 + k).toString(), "total_acount", "10.00"));
        pullUpAfterPullDownAsksPageTwo(() -> Screens.open(DayShouruActivity.class, new Intent().putExtra("o_date", TODAY)), R.id.dayshou_lv,
                R.id.dayshou_tv_name, "/sqhhr/me/everyday_income.php", 2, k -> add("income", "o_time", "12:0" + k));
        pullUpAfterPullDownAsksPageTwo(() -> paper(10), R.id.tixianjilu_lv, R.id.tixianjilu_money, "/sqhhr/me/cash_list.php", 2,
                k -> add("cash", "c_date", LocalDate.now().minusDays(20 + k).toString(), "money", "10.00"));
        pullUpAfterPullDownAsksPageTwo(() -> Screens.open(PsyDayShuoruActivity.class, new Intent().putExtra("o_date", yesterday).putExtra("psy_id", "71")),
                R.id.dayshou_lv, R.id.dayshou_tv_time, "/sqhhr/psy/everyday_ps.php", 5,
                k -> add("orders", "order_id", "190" + k, "psy_id", "71", "date_time", yesterday + " 21:0" + k));
    }

    /**
     * With records have to 5 added (6 records, 2 pages): on the opened list a failed pull-up asks
     * page 2 again, and a pull-up past page 2 shows 没有更多内容 and adds nothing.
     */
    private static void failedPageAskedAgainAndLastPageEnds(Supplier<Activity> open, int listId, int rowId, String path, int have, IntConsumer record) {
        for (int k = have; k < 6; k++) record.accept(k);
        View list = open.get().findViewById(listId);
        Backend.waitFor(() -> rows(list, rowId).size() == 5);
        // The page asked again must bring the 6th row.
        Screens.failedPullUpAsksThePageAgain(list, path);
        Backend.waitFor(() -> rows(list, rowId).size() == 6);
        pull(list, true);
        Backend.waitFor(() -> "没有更多内容".equals(ShadowToast.getTextOfLatestToast()));
        // The pull-up past the last page adds no rows.
        assertEquals(path, 6, rows(list, rowId).size());
    }

    @Test
    public void pagedListsAskAFailedPageAgainAndEndAtTheLastPage() {
        String yesterday = LocalDate.now().minusDays(1).toString();
        failedPageAskedAgainAndLastPageEnds(() -> Screens.open(DayShouruActivity.class, new Intent().putExtra("o_date", TODAY)), R.id.dayshou_lv,
                R.id.dayshou_tv_name, "/sqhhr/me/everyday_income.php", 2, k -> add("income", "o_time", "12:0" + k));
        failedPageAskedAgainAndLastPageEnds(() -> Screens.open(PsyDayShuoruActivity.class, new Intent().putExtra("o_date", yesterday).putExtra("psy_id", "71")),
                R.id.dayshou_lv, R.id.dayshou_tv_time, "/sqhhr/psy/everyday_ps.php", 5,
                k -> add("orders", "order_id", "190" + k, "psy_id", "71", "date_time", yesterday + " 21:0" + k));
    }

    @Test
    public void accountShowsFiguresAndOpensItsPages() {
        PaperActivity page = paper(2);
        // The balance 72.10 is the 222.10 of income minus the 150.00 withdrawn.
        Backend.waitFor(() -> text(page, R.id.zhanghu_yu_e).equals("72.10"));
        assertEquals("89.00", text(page, R.id.zhanghu_yesterday_income));
        assertEquals("222.10", text(page, R.id.zhanghu_all_income));
        int[] ids = {R.id.zhanghu_tv_tixian, R.id.zhanghu_tv_shouru, R.id.zhanghu_tv_tixianjilu, R.id.zhanghu_tv_tixianzhuanghu};
        for (int k = 0; k < ids.length; k++) {
            page.findViewById(ids[k]).performClick();
            // The four buttons start the page with flags 8 to 11, the same flags the tests pass to
            // paper.
            assertEquals(8 + k, shadowOf(page).getNextStartedActivity().getIntExtra("flag", 0));
        }
    }

    @Test
    public void withdrawalLowersBalanceAndShowsInRecords() {
        PaperActivity page = paper(8);
        Backend.waitFor(() -> text(page, R.id.tixian_tv_price).equals("72.10"));
        assertEquals("支付宝 138****0000", text(page, R.id.tixian_ev_zhi));
        // Withdrawing 20 leaves 52.10, and the records become the 2 seeded ones plus the new one,
        // which is shown first.
        withdraw(page, "20");
        assertEquals("确认提现 ¥20 ？", text(popup(), R.id.pop_confirm_tv));
        popup().findViewById(R.id.pop_confirm_ok).performClick();
        Backend.waitFor(page::isFinishing);
        View records = paper(10).findViewById(R.id.tixianjilu_lv);
        Backend.waitFor(() -> rows(records, R.id.tixianjilu_money).size() == 3);
        assertEquals("+20.00 RMB", rows(records, R.id.tixianjilu_money).get(0));
        assertEquals("提现时间" + TODAY, rows(records, R.id.tixianjilu_tv_date).get(0));
        PaperActivity account = paper(2);
        Backend.waitFor(() -> text(account, R.id.zhanghu_yu_e).equals("52.10"));
    }

    @Test
    public void withdrawalOverTheBalanceIsRefusedOnThePageAndByTheServer() {
        // Two withdrawal pages both load the balance of 72.10 before either withdraws.
        PaperActivity first = paper(8), second = paper(8);
        Backend.waitFor(() -> text(first, R.id.tixian_tv_price).equals("72.10") && text(second, R.id.tixian_tv_price).equals("72.10"));
        // 72.11 is one cent over the shown balance, so the page refuses it without a popup.
        withdraw(first, "72.11");
        assertEquals("超过已有金额，请重新输入", ShadowToast.getTextOfLatestToast());
        // This leaves 12.10 on the server while the first page still shows 72.10, so its next 20
        // passes the page check but is refused by the server.
        withdraw(second, "60");
        popup().findViewById(R.id.pop_confirm_ok).performClick();
        Backend.waitFor(second::isFinishing);
        // the first page still shows 72.10: the server refuses, the page stays and nobody is logged out
        withdraw(first, "20");
        popup().findViewById(R.id.pop_confirm_ok).performClick();
        Backend.waitFor(() -> "余额不足，可提现 ¥12.10".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());
        // 3 records are the 2 seeded ones plus the withdrawal of 60.
        assertEquals(3, Data.list("cash").size());
    }

    @Test
    public void incomeByDayOpensTheDay() {
        PaperActivity page = paper(9);
        PullToRefreshListView list = page.findViewById(R.id.ShouruMingxi_f_lv);
        Backend.waitFor(() -> rows(list, R.id.ShouruMingxi_item_tv_shouru).size() == 4);
        assertEquals(Arrays.asList("+66.30", "+89.00", "+54.80", "+12.00"), rows(list, R.id.ShouruMingxi_item_tv_shouru));
        assertEquals(Arrays.asList("2", "2", "1", "1"), rows(list, R.id.ShouruMingxi_item_tv_liang));
        // Position 2 lands on the second row, +89.00, so the day page opens with yesterday's date.
        list.getRefreshableView().performItemClick(null, 2, 1);
        Intent day = shadowOf(page).getNextStartedActivity();
        assertEquals(DayShouruActivity.class.getName(), day.getComponent().getClassName());
        assertEquals(LocalDate.now().minusDays(1).toString(), day.getStringExtra("o_date"));
    }

    @Test
    public void oneDaysIncomeListsEachPayment() {
        DayShouruActivity day = Screens.open(DayShouruActivity.class, new Intent().putExtra("o_date", TODAY));
        View list = day.findViewById(R.id.dayshou_lv);
        Backend.waitFor(() -> rows(list, R.id.dayshou_tv_name).size() == 2);
        assertEquals(Arrays.asList("小李", "阿芳"), rows(list, R.id.dayshou_tv_name));
        assertEquals(Arrays.asList("10:20", "11:05"), rows(list, R.id.dayshou_tv_time));
        assertEquals(Arrays.asList("25.80", "40.50"), rows(list, R.id.dayshou_tv_mon));
        assertEquals(Arrays.asList("微信支付", "支付宝"), rows(list, R.id.dayshou_tv_pay));
    }

    @Test
    public void withdrawalRecordsNewestFirst() {
        View list = paper(10).findViewById(R.id.tixianjilu_lv);
        Backend.waitFor(() -> rows(list, R.id.tixianjilu_tobank).size() == 2);
        assertEquals(Arrays.asList("支付宝", "中国银行"), rows(list, R.id.tixianjilu_tobank));
        assertEquals(Arrays.asList("+50.00 RMB", "+100.00 RMB"), rows(list, R.id.tixianjilu_money));
    }

    @Test
    public void withdrawalAccountsListed() {
        View list = paper(11).findViewById(R.id.tixianzhanghao_lv);
        Backend.waitFor(() -> rows(list, R.id.tixianzhanghao_tv_name).size() == 2);
        assertEquals(Arrays.asList("支付宝", "中国银行"), rows(list, R.id.tixianzhanghao_tv_name));
        assertEquals(Arrays.asList("138****0000", "6217****1234"), rows(list, R.id.tixianzhanghao_tv_zhanghao));
    }

    /**
     * failedPageAskedAgainAndLastPageEnds on the page of flag; then record 6 joins, a pull-down shows
     * page 1 with it, and a second pull-down shows 没有最新内容.
     */
    private static void pagedToTheEndThenNothingNewOnTheSecondPullDown(int flag, int listId, int rowId, String path, int have, IntConsumer record) {
        // A one-element array lets the lambda store the page it opens, for use after the helper
        // returns.
        Activity[] page = new Activity[1];
        failedPageAskedAgainAndLastPageEnds(() -> page[0] = paper(flag), listId, rowId, path, have, record);
        View list = page[0].findViewById(listId);
        // Record 6 is added only after the last page ended, so the first pull-down shows page 1
        // again with it.
        record.accept(6);
        pull(list, false);
        Backend.waitFor(() -> rows(list, rowId).size() == 5);
        // A second pull-down with nothing added ends with the 没有最新内容 toast.
        pull(list, false);
        Backend.waitFor(() -> "没有最新内容".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void incomeAndRecordsAskAFailedPageAgainEndAtTheLastPageAndFindNothingNew() {
        pagedToTheEndThenNothingNewOnTheSecondPullDown(9, R.id.ShouruMingxi_f_lv, R.id.ShouruMingxi_item_tv_shouru, "/sqhhr/me/income_list.php", 4,
                k -> add("income", "o_date", LocalDate.now().minusDays(10 + k).toString(), "total_acount", "10.00"));
        pagedToTheEndThenNothingNewOnTheSecondPullDown(10, R.id.tixianjilu_lv, R.id.tixianjilu_money, "/sqhhr/me/cash_list.php", 2,
                k -> add("cash", "c_date", LocalDate.now().minusDays(20 + k).toString(), "money", "10.00"));
    }

    @Test
    public void moneyPagesLeftBeforeTheirAnswerLetItPass() {
        PaperActivity account = paper(2);
        // Each of the four pages is opened and finished before its answer arrives.
        Backend.slow(() -> {
            for (int id : new int[]{R.id.zhanghu_tv_tixian, R.id.zhanghu_tv_shouru, R.id.zhanghu_tv_tixianjilu, R.id.zhanghu_tv_tixianzhuanghu}) {
                account.findViewById(id).performClick();
                Screens.next(PaperActivity.class).finish();
                Screens.back();
            }
        });
        Backend.settle("/api/me/cash_account_show.php", 1);
    }

    @Test
    public void moneyPagesOnAnEndedSessionShowNothingAndDoNotFail() {
        // Every page opens with an expired session; the test passes only if none of them fails.
        Config.login_mark = "stale";
        paper(8);
        paper(9);
        paper(10);
        Screens.open(DayShouruActivity.class, new Intent().putExtra("o_date", TODAY));
        Screens.open(PsyDayShuoruActivity.class, new Intent().putExtra("o_date", TODAY).putExtra("psy_id", "71"));
        Backend.settle("/sqhhr/psy/everyday_ps.php", 1);
    }

    @Test
    public void withdrawalWithItsBalanceNotLoadedIsRefused() {
        // With the balance request down, the page has no balance to check against, so a withdrawal
        // shows the no-network toast.
        StubServer.down.add("/sqhhr/me/cash_show.php");
        PaperActivity page = paper(8);
        Backend.waitFor(() -> !Backend.sent("/sqhhr/me/cash_show.php").isEmpty());
        withdraw(page, "20");
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
    }
}
