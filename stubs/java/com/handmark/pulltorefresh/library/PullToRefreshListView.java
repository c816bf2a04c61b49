// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), not served by Maven
// Central: pull-to-refresh around a ListView. Like the library's list, the ListView gets one header
// row (the pull-down indicator), so adapter rows start at position 1 in item listeners, and one
// footer row (the pull-up indicator).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private TextView headerText;
    private TextView footerText;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView list = new ListView(context);
        headerText = indicator(context);
        footerText = indicator(context);
        list.addHeaderView(wrap(context, headerText), null, false);
        list.addFooterView(wrap(context, footerText), null, false);
        return list;
    }

    private static TextView indicator(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, pad, 0, pad);
        text.setVisibility(View.GONE);
        return text;
    }

    /** A GONE view straight in a ListView still takes room; inside a FrameLayout it takes none. */
    private static View wrap(Context context, View child) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(child);
        return frame;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        if (list.getChildCount() == 0) {
            return true;
        }
        // the indicator rows have no height while idle, so the list may be laid out from the first
        // adapter row with the header row left off
        return list.getFirstVisiblePosition() <= list.getHeaderViewsCount()
                && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int count = list.getChildCount();
        if (count == 0) {
            return true;
        }
        return list.getLastVisiblePosition() >= list.getCount() - 1 - list.getFooterViewsCount()
                && list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    protected void showPullState(int state, boolean armed, boolean refreshing) {
        show(headerText, state == PULLING_DOWN, armed, refreshing, "下拉刷新", "松开刷新", "正在刷新…");
        show(footerText, state == PULLING_UP, armed, refreshing, "上拉加载更多", "松开加载更多", "正在加载…");
    }

    private static void show(TextView text, boolean active, boolean armed, boolean refreshing,
                             String pull, String release, String loading) {
        text.setVisibility(active ? View.VISIBLE : View.GONE);
        text.setText(refreshing ? loading : armed ? release : pull);
    }
}
