/*
 * A ListView with a pull-down refresh header and a load-more footer that also snaps to a row
 * boundary after each swipe. The header is kept out of sight by a negative top padding equal to
 * its measured height. Dragging down at the top shrinks that padding and swaps the tip text, and
 * releasing on the release prompt calls onRefresh. Reaching the last row once scrolling stops adds
 * the footer and calls onLoadMore. Both callbacks clear ableFresh, so neither fires again until
 * the owner calls setAbleFresh(true).
 */
package com.torbelor.zwy.information.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
public class SingleLinePageListView extends ListView implements
		AbsListView.OnScrollListener {
	private View headerView;
	private View footerView;
	/**
	 * Measured once in initViews. It serves as both the hiding offset and the base for the padding
	 * while dragging.
	 */
	private int headerHeight;
	private LayoutInflater inflater;
	private TextView headTipsTextView;
	private TextView headUpdatedTextView;
	private ImageView headArrowImageView;
	private ProgressBar headProgressBar;
	/**
	 * Equal to headerHeight; a drag this long switches the tip to the release prompt.
	 */
	private int pullThreshold;
	private float downY;
	private float upY;
	/**
	 * Pixel distance that separates a short swipe from a long one in getSwipeDirection.
	 */
	private int touchSlop = 10;
	private PageUpdateListener pageUpdateListener;
	/**
	 * Duration in milliseconds for smoothScrollToPositionFromTop.
	 */
	private static int scrollDuration = 200;
	/**
	 * True only when the gesture began with the first row at position 0.
	 */
	private boolean headerPullable;
	/**
	 * Gate for both callbacks; it starts false, so neither fires until the owner enables it.
	 */
	private boolean ableFresh;
	/**
	 * Starts false, so every touch is swallowed until setAble(true) is called.
	 */
	private boolean able;
	/**
	 * Cleared on the first ACTION_DOWN and set again on ACTION_UP or ACTION_CANCEL, so downY and
	 * headerPullable are captured once per gesture.
	 */
	private boolean firstTouch = true;
	private Context context;

	public SingleLinePageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupListeners();
		initViews();
	}

	private void setupListeners() {
		setOnScrollListener(this);
		ableFresh = false;
	}

	private void initViews() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = inflater.inflate(R.layout.pullrefresh_header, null);
		headProgressBar = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		headTipsTextView = (TextView) headerView
				.findViewById(R.id.head_tipsTextView);
		headUpdatedTextView = (TextView) headerView
				.findViewById(R.id.head_updatedTextView);
		headUpdatedTextView.setVisibility(View.GONE);
		headArrowImageView = (ImageView) headerView
				.findViewById(R.id.head_arrowImageView);
		// The header has no layout yet, so it is measured by hand before being attached.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		pullThreshold = headerHeight * 1;
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		// The false argument keeps the header row from being selectable.
		addHeaderView(headerView, null, false);
		// The footer is inflated here but only attached by addFooter.
		footerView = inflater.inflate(R.layout.pullrefresh_footer, null);
		setCacheColorHint(Color.TRANSPARENT);
		setOnScrollListener(this);
	}

	public void addFooter() {
		if (null != footerView)
			addFooterView(footerView);
	}

	/**
	 * The count check makes this a no-op when no footer is attached.
	 */
	public void removeFooter() {
		if (getFooterViewsCount() > 0)
			removeFooterView(footerView);
	}

	public void hideHeader() {
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true consumes the event without passing it to the list, which blocks both
		// scrolling and pulling.
		if (!able)
			return true;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (firstTouch) {
				firstTouch = false;
				downY = ev.getRawY();
				// Pulling the header is allowed only if the list was at its top when the finger
				// went down.
				if ((getFirstVisiblePosition() > 0)) {
					headerPullable = false;
				} else {
					headerPullable = true;
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			firstTouch = true;
			// A cancel collapses the header unless a refresh is already showing its progress bar.
			if (headProgressBar.getVisibility() != View.VISIBLE) {
				headTipsTextView.setText(" ");
				hideHeader();
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			// For example, with headerHeight 80, a 60 px drag gives padding -20 and the pull tip,
			// and a 100 px drag gives padding 20 and the release prompt. At 130 px the drag is
			// outside the range and the header is left as it is.
			int moveY = (int) (ev.getRawY() - downY);
			if (getFirstVisiblePosition() == 0 && moveY > 10
					&& moveY < (headerHeight + 50)) {
				if (headerPullable) {
					headProgressBar.setVisibility(View.GONE);
					headArrowImageView.setVisibility(View.VISIBLE);
					if (moveY < pullThreshold) {
						headTipsTextView.setText("下拉刷新");
					} else {
						headTipsTextView.setText("松开刷新");
					}
					headerView.setPadding(0, (int) (-headerHeight + moveY), 0,
							0);
					headerView.invalidate();
					break;
				}
			}
		}
		// Every event still reaches the ListView, so normal scrolling continues alongside the
		// header drag.
		return super.dispatchTouchEvent(ev);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if (!able)
			return true;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;

		case MotionEvent.ACTION_UP:
			// Re-arms firstTouch so the next ACTION_DOWN records a new start point.
			firstTouch = true;
			// Releasing past the threshold shows the progress bar and leaves the header open until
			// hideHeader() is called.
			if (getFirstVisiblePosition() == 0) {// 第一项
				// The tip text records whether the drag passed the threshold, so it decides
				// between refreshing and collapsing.
				if (headTipsTextView.getText().toString() != null
						&& headTipsTextView.getText().toString()
								.equals("松开刷新")) {
					headProgressBar.setVisibility(View.VISIBLE);
					headArrowImageView.setVisibility(View.GONE);
					headTipsTextView.setText("正在刷新...");
					// While a refresh is in flight, ableFresh is false, so a second release does
					// not call onRefresh again.
					if (ableFresh) {
						if (null != pageUpdateListener) {
							pageUpdateListener.onRefresh();
							setAbleFresh(false);
						}
					}
				} else {
					headProgressBar.setVisibility(View.GONE);
					headTipsTextView.setText(" ");
					headerView.setPadding(0, -headerHeight, 0, 0);
					headerView.invalidate();
				}
			}

			// After the header logic, the list snaps to a row chosen by the vertical distance
			// between down and up.
			upY = ev.getRawY();
			int position = getFirstVisiblePosition();
			switch (getSwipeDirection(downY, upY)) {
			// A long downward swipe snaps back to the top of the first visible row.
			case 1:
				if (position >= 0) {
					scrollToPositionSmooth(position);
				}
				break;

			case -1:
				// A short downward movement advances one row.
				position++;
				scrollToPositionSmooth(position);
				break;

			case -2:// 即往原来的位置动
				scrollToPositionSmooth(position);
				break;

			case 0:
				// A long upward swipe advances one row unless the first visible row is already the
				// last.
				if (position < this.getCount() - 1) {
					position++;
					scrollToPositionSmooth(position);
				}
				break;
			default:
				break;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			super.onTouchEvent(ev);
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * diff is up minus down. With touchSlop 10: 25 gives 1, 5 gives -1, -5 gives -2 and -25 gives
	 * 0.
	 */
	private int getSwipeDirection(float x1, float x2) {
		float diff = x2 - x1;
		if (diff > touchSlop) {
			return 1;
		} else if (diff > 0 && diff <= touchSlop) {
			return -1;
		} else if (diff <= 0 && diff > -touchSlop) {
			return -2;
		} else {
			return 0;
		}
	}

	private void scrollToPositionSmooth(int position) {
		// smoothScrollToPositionFromTop needs Honeycomb or later; older systems only get
		// smoothScrollToPosition.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			smoothScrollToPositionFromTop(position, 0, scrollDuration);
		} else {
			smoothScrollToPosition(position);
		}
	}

	/**
	 * Params that are missing default to full width and wrapped height. A positive height is
	 * measured exactly; otherwise the height is unspecified, so the view reports its natural size.
	 */
	private void measureView(View v) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec
					.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		v.measure(childWidthSpec, childHeightSpec);
	}

	public void setAble(boolean able) {
		this.able = able;
	}

	public void setAbleFresh(boolean ableFresh) {
		this.ableFresh = ableFresh;
	}

	public void setPageUpdateListener(PageUpdateListener pageUpdateListener) {
		this.pageUpdateListener = pageUpdateListener;
	}

	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scroll state 0 is idle. getCount includes the header and any footer, so this fires when
		// the last row of any kind is visible.
		if ((scrollState == 0)
				&& (view.getLastVisiblePosition() == view.getCount() - 1)) {
			if (pageUpdateListener != null && ableFresh) {
				// Removing before adding keeps just one copy of the footer attached.
				removeFooter();
				addFooter();
				pageUpdateListener.onLoadMore();
				setAbleFresh(false);
			}
		}
	}
}
