package com.torlano.shequbaohehuoren.testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlano.shequbaohehuoren.Activity.PaperActivity;
import com.torlano.shequbaohehuoren.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Screen helpers for the "me" tests: pages, texts, popups, list rows and pulls. */
public final class MeScreens {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private MeScreens() {
    }

    /** Signed in on the seeded stand-in, no main screen kept from an earlier test. */
    public static void start() {
        Backend.reset();
        Backend.signIn();
        MyApplication.activities.clear();
    }

    /** Screen a started from intent, destroyed by end() (so it stops taking EventBus events). */
    public static <A extends Activity> A open(Class<A> a, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(a, intent).setup();
        opened.add(0, c);
        return c.get();
    }

    /** PaperActivity showing the page of flag, as the buttons of the "me" page open it. */
    public static PaperActivity paper(int flag) {
        return open(PaperActivity.class, new Intent().putExtra("flag", flag));
    }

    public static void end() {
        for (ActivityController<?> c : opened) c.destroy();
        opened.clear();
    }

    public static String text(View root, int id) {
        TextView t = root.findViewById(id);
        return t == null ? "" : t.getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.findViewById(android.R.id.content), id);
    }

    public static void type(View root, int id, String s) {
        ((TextView) root.findViewById(id)).setText(s);
    }

    /** The content of the popup shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The text of view id in each data row of list (a ListView or a PullToRefreshListView). */
    public static List<String> rows(View list, int id) {
        AdapterView<?> lv = list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (AdapterView<?>) list;
        ListAdapter a = (ListAdapter) lv.getAdapter();
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int k = 0; a != null && k < a.getCount(); k++) out.add(text(a.getView(k, null, (android.view.ViewGroup) lv), id));
        return out;
    }

    /** A finger drag on the list: down (pull to refresh) or up (pull to load more), held still, released. */
    public static void pull(View list, boolean down) {
        if (!down) {
            ListView lv = ((PullToRefreshListView) list).getRefreshableView();
            lv.setSelection(lv.getCount() - 2);//scrolled to the last row first
            shadowOf(Looper.getMainLooper()).idle();
        }
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = down ? 5 : list.getHeight() - 5, dy = down ? 400 : -400;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 5; k++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, x, y + dy * k / 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
