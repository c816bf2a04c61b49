// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), not served by Maven
// Central: a LinearLayout around a scrolling view; a touch drag down at its top fires
// onPullDownToRefresh, a drag up at its end fires onPullUpToRefresh, as the mode allows. The mode
// comes from setMode or the XML attribute ptrMode (default: pull from start only). No animations.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.torlano.shequbaohehuoren.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** What the current touch gesture is doing. */
    static final int IDLE = 0, PULLING_DOWN = 1, PULLING_UP = 2;

    private final T refreshableView;
    private final int touchSlop;
    /** Distance a pull must reach to start a refresh on release. */
    private final int refreshDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private float downY;
    private int pullState = IDLE;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.ptrMode});
        mode = Mode.values()[a.getInt(0, Mode.PULL_FROM_START.ordinal())];
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (48 * getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    /** Whether the view shows its first row in full, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view shows its last row in full, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    /** Shows the state of a pull: state is IDLE, PULLING_DOWN or PULLING_UP; armed when released now refreshes. */
    protected abstract void showPullState(int state, boolean armed, boolean refreshing);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** Ends the refresh started by a pull; a new pull may start after this. */
    public void onRefreshComplete() {
        refreshing = false;
        showPullState(IDLE, false, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached when no child took the gesture or after this view took it over from the list.
        handleTouch(ev);
        return true;
    }

    /** Follows one gesture; returns true while a pull is under way (the gesture then belongs here). */
    private boolean handleTouch(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pullState = IDLE;
            return false;
        }
        if (!isEnabled() || refreshing || mode == Mode.DISABLED) {
            return false;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pullState == IDLE) {
                    if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) {
                        pullState = PULLING_DOWN;
                    } else if (-dy > touchSlop && mode.allowsEnd() && isReadyForPullEnd()) {
                        pullState = PULLING_UP;
                    }
                }
                if (pullState != IDLE) {
                    showPullState(pullState, pullDistance(dy) >= refreshDistance, false);
                }
                return pullState != IDLE;
            case MotionEvent.ACTION_UP:
                if (pullState != IDLE && pullDistance(dy) >= refreshDistance) {
                    startRefresh(pullState);
                } else if (pullState != IDLE) {
                    showPullState(IDLE, false, false);
                }
                pullState = IDLE;
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (pullState != IDLE) {
                    showPullState(IDLE, false, false);
                }
                pullState = IDLE;
                return false;
            default:
                return pullState != IDLE;
        }
    }

    /** How far the pull in progress has gone in its own direction. */
    private float pullDistance(float dy) {
        return pullState == PULLING_DOWN ? dy : -dy;
    }

    private void startRefresh(int state) {
        if (listener == null) {
            showPullState(IDLE, false, false);
            return;
        }
        refreshing = true;
        showPullState(state, false, true);
        if (state == PULLING_DOWN) {
            listener.onPullDownToRefresh(this);
        } else {
            listener.onPullUpToRefresh(this);
        }
    }
}
