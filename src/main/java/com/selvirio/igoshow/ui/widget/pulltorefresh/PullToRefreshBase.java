/*
 * Stacks a header of height 0 above the refreshable view and turns a downward drag into header
 * height. Both touch methods share mInitialY and mBeingDragged. A move beyond the touch slop while
 * canPull holds starts a drag, and onTouchEvent then sizes the header and switches between the
 * pull and release labels. On lift it either enters the refreshing state and calls the listener or
 * collapses the header, and onRefreshComplete ends refreshing.
 */
package com.selvirio.igoshow.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * A vertical container that puts a pull header above a refreshable view. Pulling the view down
 * from its top past the header height and releasing calls onPullDownToRefresh; the header then
 * shows the refreshing state until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** A pull is damped by this factor, as the header moves slower than the finger. */
    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final LoadingLayoutProxy mHeader;
    /**
     * This is 48 dp in pixels; e.g. at density 2.0 it is 96 px, the damped pull needed to refresh.
     */
    private final int mHeaderHeight;
    private final int mTouchSlop;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing = false;
    private boolean mBeingDragged = false;
    private float mInitialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        mHeader = new LoadingLayoutProxy(context);
        // The header starts at height 0, so it stays invisible until a pull or setRefreshing sizes
        // it.
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // This runs inside this constructor, before any subclass fields are initialised, so
        // implementations may rely only on their parameters.
        mRefreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 gives the refreshable view all the space the header does not
        // take.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** true when the refreshable view shows its first item at the top, so a pull may begin. */
    protected abstract boolean isReadyForPullStart();

    static boolean isFirstItemVisible(AbsListView view) {
        if (view.getChildCount() == 0) {
            return true;
        }
        // The view counts as at the top only when item 0 is first and its top is not above the
        // padding; e.g. scrolled 10 px, its top is paddingTop - 10 and a pull is refused.
        return view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /** The header's labels and icons; there is only a start header. */
    public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return mHeader;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Shows the refreshing header without calling the listener; the caller loads itself. */
    public final void setRefreshing() {
        if (!mRefreshing) {
            mRefreshing = true;
            mHeader.refreshing();
            setHeaderHeight(mHeaderHeight);
        }
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        // Clearing the drag means a finger still down when the refresh ends cannot start another
        // refresh on lift.
        mBeingDragged = false;
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        lp.height = height;
        mHeader.setLayoutParams(lp);
    }

    private boolean canPull() {
        // Mode has only PULL_FROM_START, so in effect a pull needs the view not refreshing and the
        // child at its top.
        return mMode == Mode.PULL_FROM_START && !mRefreshing && isReadyForPullStart();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mInitialY = event.getY();
            mBeingDragged = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (!mBeingDragged && event.getY() - mInitialY > mTouchSlop && canPull()) {
                mBeingDragged = true;
            }
            break;
        default:
            break;
        }
        // Returning true takes the rest of the gesture from the child and sends it to
        // onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mInitialY = event.getY();
            // Claims the gesture when no child took the touch, so that later moves reach this
            // method; a touch that cannot become a pull is left alone.
            return canPull();
        case MotionEvent.ACTION_MOVE:
            if (!mBeingDragged && event.getY() - mInitialY > mTouchSlop && canPull()) {
                mBeingDragged = true;
            }
            if (mBeingDragged) {
                // Finger travel is halved by FRICTION and never negative. E.g. with a 96 px
                // header, a 250 px drag gives 125 px and shows the release label, while a 150 px
                // drag gives 75 px and shows the pull label.
                int pulled = (int) Math.max(0, (event.getY() - mInitialY) / FRICTION);
                if (pulled >= mHeaderHeight) {
                    mHeader.releaseToRefresh();
                } else {
                    mHeader.pullToRefresh();
                }
                setHeaderHeight(pulled);
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mBeingDragged) {
                mBeingDragged = false;
                boolean release = event.getAction() == MotionEvent.ACTION_UP
                        && (event.getY() - mInitialY) / FRICTION >= mHeaderHeight;
                if (release) {
                    // The state is set before the call, so the listener may end the refresh at once.
                    setRefreshing();
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onPullDownToRefresh(this);
                    }
                } else {
                    onRefreshComplete();
                }
                return true;
            }
            break;
        default:
            break;
        }
        return false;
    }
}
