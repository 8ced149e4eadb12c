/*
 * Adds a pull-to-refresh header to a ListView by moving the header's top padding with the finger.
 * onScroll keeps firstItemIndex current, so onTouchEvent only starts tracking a pull when the
 * first row is showing. Each MOVE maps the finger's travel to a state and a padding, and
 * changeHeaderView redraws the header whenever the state changes. A release in RELEASE_TO_REFRESH
 * moves to REFRESHING and calls onRefresh, and the header stays open until onRefreshComplete sets
 * the state back to DONE. The state field is package-visible so subclasses in this package can
 * check for a running refresh.
 */
package com.torbelor.zwy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbelor.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新的ListView
 * 
 * The pullrefresh_header row sits above the first item, hidden by a negative top padding. Pulling
 * down from the top shows it; releasing past its height starts a refresh, which lasts until
 * onRefreshComplete. Pulling does nothing until a refresh listener is set.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Header states: dragging moves from DONE through PULL_TO_REFRESH to RELEASE_TO_REFRESH, a
     * release gives REFRESHING, and DONE returns through onRefreshComplete or a release short of
     * the threshold.
     */
    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    static final int REFRESHING = 3;
    // 手指移动距离与头部下移距离之比
    private static final int RATIO = 3;

    private View headView;
    private ProgressBar progressBar;
    private TextView tipsTextView;
    private ImageView arrowImageView;
    protected TextView lastUpdatedTextView;
    /**
     * Natural height of the header, measured once in initHeader; it is both the hidden offset and
     * the scaled pull distance that arms a refresh.
     */
    private int headContentHeight;

    int state = DONE;
    /**
     * True once startY holds the start point of the current gesture; cleared on UP or CANCEL so
     * the next gesture records its own start.
     */
    private boolean isRecored;
    private int startY;
    /**
     * Index of the first visible row, updated by onScroll; 0 means the header row is at the top,
     * the only position from which a pull is tracked.
     */
    private int firstItemIndex;
    protected boolean isRefreshable;

    private ActionCallback refreshListener;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    private void initHeader(Context context) {
        headView = LayoutInflater.from(context).inflate(R.layout.pullrefresh_header, null);
        progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
        tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
        arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
        lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_updatedTextView);
        // The header is measured before it is attached, because getMeasuredHeight is only valid
        // after a measure pass and the list has not laid it out yet.
        measureView(headView);
        headContentHeight = headView.getMeasuredHeight();
        // A top padding of minus its own height pushes all header content above the row, so the
        // header takes no visible space until pulled.
        headView.setPadding(0, -1 * headContentHeight, 0, 0);
        headView.invalidate();
        // 头部不可选中, 不算作列表项的点击
        addHeaderView(headView, null, false);
        // The list is its own scroll listener to keep firstItemIndex current; a listener set later
        // with setOnScrollListener replaces this one and stops those updates.
        setOnScrollListener(this);
        // Gives the header its DONE labels and hidden padding from the start.
        changeHeaderView();
    }

    /**
     * 在头部加入列表之前测出它的高度
     */
    private void measureView(View child) {
        // A view not yet added to a parent may have no layout params; then match-parent width and
        // wrap-content height are assumed.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is UNSPECIFIED with size 0, so a positive exact width is kept and any
        // other width is left unconstrained.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int childHeightSpec;
        if (p.height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
        } else {
            // Without a fixed height the header is measured unconstrained, so its measured height
            // is the full height its content asks for.
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstItemIndex = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isRefreshable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A DOWN while the list is scrolled away from the top is not recorded; the
                    // MOVE branch below records the start once the top row is reached.
                    if (firstItemIndex == 0 && !isRecored) {
                        isRecored = true;
                        startY = (int) event.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) event.getY();
                    if (!isRecored && firstItemIndex == 0) {
                        isRecored = true;
                        startY = tempY;
                    }
                    // Moves are ignored during a refresh, so a second refresh cannot be armed
                    // while one is running.
                    if (state != REFRESHING && isRecored) {
                        // Only a third of the finger's travel moves the header. Example: header 80
                        // px, finger down 300 px gives 100, at least 80, so RELEASE_TO_REFRESH
                        // with top padding 20; 150 px gives 50, PULL_TO_REFRESH with padding -30;
                        // an upward move gives 0 or less and DONE.
                        int distance = (tempY - startY) / RATIO;
                        int oldState = state;
                        if (distance >= headContentHeight) {
                            state = RELEASE_TO_REFRESH;
                        } else if (distance > 0) {
                            state = PULL_TO_REFRESH;
                        } else {
                            state = DONE;
                        }
                        // In DONE the padding is left as it is; if the state has just become DONE,
                        // changeHeaderView below hides the header again.
                        if (state != DONE) {
                            // 下拉时保持在列表顶部
                            setSelection(0);
                            headView.setPadding(0, distance - headContentHeight, 0, 0);
                        }
                        // The header widgets are updated only on state changes, not on every move.
                        if (oldState != state) {
                            changeHeaderView();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                // CANCEL is handled exactly like UP, so a cancelled gesture past the threshold
                // also starts a refresh.
                case MotionEvent.ACTION_CANCEL:
                    if (state == RELEASE_TO_REFRESH) {
                        state = REFRESHING;
                        changeHeaderView();
                        onRefresh();
                    } else if (state == PULL_TO_REFRESH) {
                        state = DONE;
                        changeHeaderView();
                    }
                    isRecored = false;
                    break;
            }
        }
        // The parent's handling always runs, so normal scrolling and item clicks keep working
        // alongside the pull tracking.
        return super.onTouchEvent(event);
    }

    /**
     * 按状态更新头部
     */
    private void changeHeaderView() {
        switch (state) {
            case RELEASE_TO_REFRESH:
                progressBar.setVisibility(View.GONE);
                arrowImageView.setVisibility(View.VISIBLE);
                tipsTextView.setText("松开刷新");
                break;
            case PULL_TO_REFRESH:
                progressBar.setVisibility(View.GONE);
                arrowImageView.setVisibility(View.VISIBLE);
                tipsTextView.setText("下拉刷新");
                break;
            case REFRESHING:
                // Zero top padding shows the header at full height while the refresh runs.
                headView.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                arrowImageView.setVisibility(View.GONE);
                tipsTextView.setText("正在刷新...");
                break;
            case DONE:
                headView.setPadding(0, -1 * headContentHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImageView.setVisibility(View.VISIBLE);
                tipsTextView.setText("下拉刷新");
                break;
        }
        headView.invalidate();
    }

    /**
     * 设置下拉刷新的监听
     * 
     * @param refreshListener
     */
    public void setonRefreshListener(ActionCallback refreshListener) {
        this.refreshListener = refreshListener;
        // Setting any listener, even null, turns pull tracking on, and this class has no call that
        // turns it off.
        isRefreshable = true;
    }

    /**
     * 刷新结束后调用, 收起头部
     */
    public void onRefreshComplete() {
        state = DONE;
        // A Locale.CHINA formatter with the year-month-day hour:minute pattern is created on each
        // call.
        lastUpdatedTextView.setText("最近更新:"
            + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        changeHeaderView();
    }

    /**
     * 松开刷新时调用
     */
    protected void onRefresh() {
        // Subclasses override this to send the refresh to their own listener type.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }
}
