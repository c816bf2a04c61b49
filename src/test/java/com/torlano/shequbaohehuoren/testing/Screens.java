package com.torlano.shequbaohehuoren.testing;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlano.shequbaohehuoren.Activity.PaperActivity;
import com.torlano.shequbaohehuoren.Entries.Product.ProductListviewGoods;
import com.torlano.shequbaohehuoren.MainActivity;
import com.torlano.shequbaohehuoren.MyApplication;
import com.torlano.shequbaohehuoren.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Data;
import stubserver.Req;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static com.torlano.shequbaohehuoren.testing.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's screens as a user works them: opened screens, texts, popups, list rows and pulls. */
public final class Screens {
    private static final List<ActivityController<?>> stack = new ArrayList<>();

    private Screens() {
    }

    /** Signed in on the seeded stand-in, no screen kept from an earlier test. */
    public static void start() {
        Backend.reset();
        Backend.signIn();
        MyApplication.activities.clear();
    }

    /** Signed in: MainActivity on the product tab with its first page (5 rows) shown. */
    public static MainActivity productTab() {
        start();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.mian_rb_cpgl).performClick();
        waitFor(() -> names(main.findViewById(R.id.productfragment_ls_goods)).size() == 5);
        return main;
    }

    /** Signed in: MainActivity, 我的, 周边商户 (PaperActivity flag 15) with its first page shown. */
    public static PaperActivity merchants() {
        start();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.mian_rb_me).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.myfragment_bt_zbshdd).performClick();
        PaperActivity list = next(PaperActivity.class);
        waitFor(() -> rows(list.findViewById(R.id.shopmanagefragment_rb_ls_goods), R.id.shop_manage_fragment_date_tv_name).size() == 5);
        return list;
    }

    /** PaperActivity showing the page of flag, as the buttons of the "me" page open it. */
    public static PaperActivity paper(int flag) {
        return open(PaperActivity.class, new Intent().putExtra("flag", flag));
    }

    /** Screen type started from intent (may be null), closed by closeAll() (so it leaves EventBus). */
    public static <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        stack.add(c);
        return c.get();
    }

    /** Opens the screen of type the app started last; the one on top pauses and stops. */
    public static <A extends Activity> A next(Class<A> type) {
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(type.getSimpleName() + " not started", i);
        } while (i.getComponent() == null || !i.getComponent().getClassName().equals(type.getName()));
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        return open(type, i);
    }

    /** Closes the finished screens on top; the one then on top starts and resumes. */
    public static void back() {
        shadowOf(getMainLooper()).idle();
        boolean closed = false;
        while (stack.get(stack.size() - 1).get().isFinishing()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            closed = true;
        }
        if (closed) stack.get(stack.size() - 1).start().resume();
    }

    /** Closes every screen; fails if a backend call (not a picture) went over plain http. */
    public static void closeAll() {
        for (int k = stack.size() - 1; k >= 0; k--) stack.get(k).close();
        stack.clear();
        synchronized (StubServer.received) {
            for (Req r : StubServer.received) assertTrue(r.path + " over http", r.secure || r.path.matches("/(img|upload)/.*"));
        }
    }

    /** The popup window shown last. */
    public static PopupWindow popupWindow() {
        shadowOf(getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The content of the popup shown last. */
    public static View popup() {
        return popupWindow().getContentView();
    }

    /** Taps the button under root and confirms the popup, which must be titled title. */
    public static void act(View root, int button, String title) {
        root.findViewById(button).performClick();
        View p = popup();
        assertEquals(title, text(p, R.id.pop_tv_dd));
        p.findViewById(R.id.pop_dd).performClick();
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

    /** The text of view id under root; "" while there is none. */
    public static String text(View root, int id) {
        TextView t = root.findViewById(id);
        return t == null ? "" : t.getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static void type(View root, int id, String s) {
        ((TextView) root.findViewById(id)).setText(s);
    }

    public static void type(Activity a, int id, String s) {
        type(a.getWindow().getDecorView(), id, s);
    }

    /** The pull-to-refresh list listId on page of the pager pagerId in a, or null while not made. */
    public static PullToRefreshListView tab(Activity a, int pagerId, int listId, int page) {
        ViewPager pager = a.findViewById(pagerId);
        View v = pager == null ? null : ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        return v == null ? null : (PullToRefreshListView) v.findViewById(listId);
    }

    private static ListView listView(View list) {
        return list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
    }

    /** The number of data rows of a ListView or PullToRefreshListView (no header and footer rows). */
    public static int size(View list) {
        ListView lv = listView(list);
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The shown view of data row i, scrolled into view. */
    public static View row(View list, int i) {
        ListView lv = listView(list);
        int position = i + lv.getHeaderViewsCount();
        lv.setSelection(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /** The text of view id in each data row of list (an AdapterView or a PullToRefreshListView; none if null). */
    public static List<String> rows(View list, int id) {
        AdapterView<?> lv = list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (AdapterView<?>) list;
        ListAdapter a = lv == null ? null : (ListAdapter) lv.getAdapter();
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int k = 0; a != null && k < a.getCount(); k++) out.add(text(a.getView(k, null, lv), id));
        return out;
    }

    /** The names of the products a product list holds (none if null). */
    public static List<String> names(PullToRefreshListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list == null ? null : list.getRefreshableView().getAdapter();
        for (int k = 0; a != null && k < a.getCount(); k++) {
            if (a.getItem(k) instanceof ProductListviewGoods) out.add(((ProductListviewGoods) a.getItem(k)).getProduct_name());
        }
        return out;
    }

    /** Taps (or with longPress presses) data row k of list. */
    public static void tapRow(View list, int k, boolean longPress) {
        ListView lv = listView(list);
        int at = k + lv.getHeaderViewsCount();
        if (longPress) lv.getOnItemLongClickListener().onItemLongClick(lv, lv, at, 0);
        else lv.performItemClick(null, at, 0);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * On a PullToRefreshListView scrolled (and laid out) to its end (up: load more) or start (down: reload), a 300 px
     * finger drag held still 1 s before release; then 600 ms pass, so the refresh (ended after 500) is over.
     */
    public static void pull(View list, boolean up) {
        ListView lv = listView(list);
        int at = up ? lv.getCount() - 1 - lv.getFooterViewsCount() : lv.getHeaderViewsCount();
        lv.setSelection(at);
        waitFor(() -> !lv.isLayoutRequested() && (lv.getChildCount() == 0 || (up ? lv.getLastVisiblePosition() >= at : lv.getFirstVisiblePosition() <= at)));
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f, dy = up ? -300 : 300;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 5; k++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, x, y + dy * k / 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1120, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * On list, whose next page path serves: with path down, a pull-up shows 无网络连接; with it up
     * again, the next pull-up asks for the same page.
     */
    public static void failedPullUpAsksThePageAgain(View list, String path) {
        Backend.settle();  // the first loads of the list's other tabs land before path goes down
        int asked = Backend.sent(path).size();
        ShadowToast.reset();
        StubServer.down.add(path);
        pull(list, true);
        waitFor(() -> "无网络连接".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.down.remove(path);
        pull(list, true);
        waitFor(() -> pullUps(path, asked).size() == 2);
        List<Req> pages = pullUps(path, asked);
        assertEquals(path, pages.get(0).p("page_num"), pages.get(1).p("page_num"));
    }

    /** The requests to path after the first asked ones, less first pages (which other tabs of the list ask meanwhile). */
    private static List<Req> pullUps(String path, int asked) {
        List<Req> all = Backend.sent(path), out = new ArrayList<>(all.subList(asked, all.size()));
        out.removeIf(r -> "1".equals(r.p("page_num")));
        return out;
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
}
