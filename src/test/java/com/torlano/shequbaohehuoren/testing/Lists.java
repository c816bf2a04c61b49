package com.torlano.shequbaohehuoren.testing;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The app's lists and popups as a user works them: rows scrolled into view, pulls as finger drags. */
public final class Lists {
    private Lists() {
    }

    /** The row showing adapter item i (after any header row), scrolled into view. */
    public static View row(ListView list, int i) {
        int position = i + list.getHeaderViewsCount();
        list.setSelection(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The number of adapter items (without the header and footer rows). */
    public static int size(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The text of the view id in each row, top to bottom. */
    public static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < size(list); i++) out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        return out;
    }

    /** A 300 px drag down from the top of the list (reload) or up from its end (more), held still 1 s before release. */
    public static void pull(PullToRefreshListView view, boolean up) {
        ListView list = view.getRefreshableView();
        row(list, up ? size(list) - 1 : 0);
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, dy = up ? -300 : 300;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 5; k++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, x, y + dy * k / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1120, MotionEvent.ACTION_UP, x, y + dy, 0));
        // the app ends the refresh 500 ms later; only then may another pull start
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The popup window shown last, if it is still showing. */
    public static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }
}
