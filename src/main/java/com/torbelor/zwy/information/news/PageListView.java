/*
 * A ListView with a pull-down refresh header, a load-more footer and snapping to a whole item
 * after each release. Touches are handled only after setAble(true); until then every event is
 * consumed and dropped. The header starts hidden by a negative top padding equal to its height.
 * dispatchTouchEvent reveals it as the finger pulls down, and onTouchEvent decides on release
 * whether to refresh. onScrollStateChanged asks for more data when scrolling stops on the last
 * row. Both onRefresh and onLoadMore need refreshEnabled and switch it off after firing, so the
 * owner must call setAbleFresh(true) again after each load.
 */
package com.torbelor.zwy.information.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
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

@SuppressLint("NewApi")
public class PageListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Duration in milliseconds of the snap scroll on API 11 and above.
	 */
	private static int scrollDuration = 200;

	private LayoutInflater inflater;
	/**
	 * False by default, so the list ignores all touches until setAble(true).
	 */
	private boolean enabled;
	private View headerView;
	private ProgressBar headerProgress;
	private TextView headerTips;
	private ImageView headerArrow;
	private int headerHeight;
	private float downY;
	private float lastY;
	private boolean atTop;
	private boolean refreshEnabled;
	private PageLoadListener updateListener;
	private int refreshThreshold; // in pixel
	private View footerView;
	private Context context;

	public PageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initScrollListener();
		initHeader();
	}

	/**
	 * Pixel distance that separates a small finger move from a real swipe in getScrollDirection.
	 */
	private int touchSlop = 10;
	private boolean touchIdle = true;

	/**
	 * The result depends on delta = toX - fromX. Above 10 gives 1; 1 to 10 gives -1; -9 to 0 gives
	 * -2; -10 or less gives 0. From 500 to 530 gives 1, to 505 gives -1, to 495 gives -2, and to
	 * 480 gives 0.
	 */
	private int getScrollDirection(float fromX, float toX) {
		if (toX - fromX > touchSlop) {
			return 1;
		} else if (toX - fromX > 0 && toX - fromX <= touchSlop) {
			return -1;
		} else if (toX - fromX <= 0 && toX - fromX > -touchSlop) {
			return -2;
		} else {
			return 0;
		}
	}

	private void scrollToItem(int item) {
		// From API 11 the item is aligned to the top over scrollDuration; older versions only
		// scroll it into view.
		if (Build.VERSION.SDK_INT >= 11) {
			smoothScrollToPositionFromTop(item, 0, scrollDuration);
		} else {
			smoothScrollToPosition(item);
		}
	}

	/**
	 * Measures the header before it is attached so its height is known. A positive layout height
	 * is taken exactly, and anything else is measured without a limit.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	private void initScrollListener() {
		setOnScrollListener(this);
		refreshEnabled = false;
	}

	private void initHeader() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = inflater.inflate(R.layout.pullrefresh_header, null);
		headerProgress = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		headerTips = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		headerArrow = (ImageView) headerView
				.findViewById(R.id.head_arrowImageView);
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		// The release threshold equals the full header height, so the "release to refresh" text
		// appears once the header is pulled fully into view.
		refreshThreshold = (int) (headerHeight * 1);
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		// The header is not selectable, so taps on it select no item.
		addHeaderView(headerView, null, false);
		// The footer is inflated here but added only when a load-more starts.
		footerView = inflater.inflate(R.layout.pullrefresh_footer, null);
		setCacheColorHint(0);
	}

	public void addFooter() {
		if (footerView != null) {
			addFooterView(footerView);
		}
	}

	public void removeFooter() {
		// The footer is removed and then re-added before each load-more, so it is never added
		// twice.
		if (getFooterViewsCount() > 0) {
			removeFooterView(footerView);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (enabled) {
			int distance;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// downY and atTop are only captured on the first down after a release, because
				// touchIdle is reset only in onTouchEvent's up handling.
				if (touchIdle) {
					touchIdle = false;
					downY = event.getRawY();
					if (getFirstVisiblePosition() > 0) {
						atTop = false;
					} else {
						atTop = true;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				distance = (int) (event.getRawY() - downY);
				if (getFirstVisiblePosition() == 0) {
					// The header is dragged only when the gesture began at the top and the pull is
					// between 10 px and headerHeight + 50. With a 100 px header, a 60 px pull
					// gives padding -40 and the pull text, while 120 px gives padding 20 and the
					// release text; past 150 the header keeps its last padding.
					if (distance > 10 && distance < headerHeight + 50) {
						if (atTop) {
							headerProgress.setVisibility(View.GONE);
							headerArrow.setVisibility(View.VISIBLE);
							if (distance < refreshThreshold) {
								headerTips.setText("下拉刷新");
							} else {
								headerTips.setText("松开刷新");
							}
							headerView.setPadding(0, distance - headerHeight, 0,
									0);
							headerView.invalidate();
						}
					}
				}
				break;
			default:
				break;
			}
			return super.dispatchTouchEvent(event);
		} else {
			return true;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// The count includes the header and any footer, so this fires only when the final row
			// is visible.
			if (!(view.getLastVisiblePosition() == view.getCount() - 1)) {
				return;
			}
			if (updateListener != null && refreshEnabled) {
				removeFooter();
				addFooter();
				updateListener.onLoadMore();
				setAbleFresh(false);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (enabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				touchIdle = true;
				if (getFirstVisiblePosition() == 0) {
					// The header text acts as the pull state: only the release text starts a
					// refresh, and any other text hides the header again.
					if (headerTips.getText().toString() != null
							&& headerTips.getText().toString().equals("松开刷新")) {
						headerProgress.setVisibility(View.VISIBLE);
						headerArrow.setVisibility(View.GONE);
						headerTips.setText("正在刷新...");
						if (refreshEnabled && updateListener != null) {
							updateListener.onRefresh();
							setAbleFresh(false);
						}
					} else {
						headerProgress.setVisibility(View.GONE);
						headerTips.setText(" ");
						headerView.setPadding(0, -1 * headerHeight, 0, 0);
						headerView.invalidate();
					}
				}
				lastY = event.getRawY();
				int item = getFirstVisiblePosition();
				// After release, the gap from downY picks the target. Codes -2 and 1 snap to the
				// first visible item, -1 moves to the next item, and 0 moves to the next item
				// unless the first visible item is already the last row.
				switch (getScrollDirection(downY, lastY)) {
				case -2:
					scrollToItem(item);
					break;
				case -1:
					scrollToItem(item + 1);
					break;
				case 0:
					if (item < getCount() - 1) {
						scrollToItem(item + 1);
					}
					break;
				case 1:
					if (item >= 0) {
						scrollToItem(item);
					}
					break;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				super.onTouchEvent(event);
				break;
			default:
				break;
			}
			return super.onTouchEvent(event);
		} else {
			return true;
		}
	}

	public void setAble(boolean state) {
		enabled = state;
	}

	public void setAbleFresh(boolean state) {
		refreshEnabled = state;
	}

	public void setPageUpdateListener(PageLoadListener listener) {
		updateListener = listener;
	}
}
