package com.torlano.shequbaohehuoren.testing;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlano.shequbaohehuoren.Activity.PaperActivity;
import com.torlano.shequbaohehuoren.MainActivity;
import com.torlano.shequbaohehuoren.MyApplication;
import com.torlano.shequbaohehuoren.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screen helpers for the merchant tests: a back stack of screens whose lower ones pause and stop
 * as on a device, popups, texts and list rows.
 */
public final class ShopScreens {
    private static final List<ActivityController<?>> stack = new ArrayList<>();

    private ShopScreens() {
    }

    /** Signed in: MainActivity, 我的, 周边商户 (PaperActivity flag 15) with its first page shown. */
    public static PaperActivity merchants() {
        Backend.reset();
        Backend.signIn();
        MyApplication.activities.clear();
        stack.add(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity main = (MainActivity) stack.get(0).get();
        main.findViewById(R.id.mian_rb_me).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.myfragment_bt_zbshdd).performClick();
        PaperActivity list = next(PaperActivity.class);
        Backend.waitFor(() -> rows(list.findViewById(R.id.shopmanagefragment_rb_ls_goods), R.id.shop_manage_fragment_date_tv_name).size() == 5);
        return list;
    }

    /** Opens the screen of type started last; the one on top pauses and stops. */
    public static <A extends Activity> A next(Class<A> type) {
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(type.getSimpleName() + " not started", i);
        } while (i.getComponent() == null || !i.getComponent().getClassName().equals(type.getName()));
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        ActivityController<A> c = Robolectric.buildActivity(type, i).setup();
        stack.add(c);
        return c.get();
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

    public static void closeAll() {
        for (int k = stack.size() - 1; k >= 0; k--) stack.get(k).close();
        stack.clear();
    }

    /** The content of the popup shown last. */
    public static View popup() {
        shadowOf(getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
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

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(View root, int id, String s) {
        ((TextView) root.findViewById(id)).setText(s);
    }

    /** The text of view id in each data row of list (a ListView or a PullToRefreshListView; none if null). */
    public static List<String> rows(View list, int id) {
        if (list == null) return new ArrayList<>();
        ListView lv = list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
        ListAdapter a = lv.getAdapter();
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int k = 0; a != null && k < a.getCount(); k++) out.add(text(a.getView(k, null, lv), id));
        return out;
    }

    /** Taps (or with longPress presses) the data row k of a PullToRefreshListView. */
    public static void tapRow(View list, int k, boolean longPress) {
        ListView lv = ((PullToRefreshListView) list).getRefreshableView();
        int at = k + lv.getHeaderViewsCount();
        if (longPress) lv.getOnItemLongClickListener().onItemLongClick(lv, lv, at, 0);
        else lv.performItemClick(null, at, 0);
        shadowOf(getMainLooper()).idle();
    }

    /** Scrolled to its end, a finger drag up on the list (pull to load more), held still, released. */
    public static void pullUp(View list) {
        ListView lv = ((PullToRefreshListView) list).getRefreshableView();
        lv.scrollListBy(10000);
        shadowOf(getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int k = 1; k <= 10; k++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, 100, 400 - 30 * k, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1110, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(getMainLooper()).idle();
    }
}
