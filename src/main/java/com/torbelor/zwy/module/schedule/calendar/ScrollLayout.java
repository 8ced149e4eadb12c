/*
 * Horizontal pager that lays its children side by side, measures each to the layout's full size,
 * and shows one at a time by scrolling its content in whole widths. A drag moves the content
 * directly. On release, the fling speed or the nearest page picks the target, and snapToScreen
 * animates there with the Scroller, which computeScroll advances frame by frame. curScreen holds
 * the current page; setScreen updates it and notifies the listener only on a real change. The
 * auto-change timer is replaced by each setAutoChange call and cancelled when the view detaches.
 */
package com.torbelor.zwy.module.schedule.calendar;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.Timer;

/**
 * 横向分屏滚动的布局：每个子View占满一屏，可拖动、快速滑动或按屏号切换，
 * 切换后通知OnScreenChangedListener；setAutoChange开启定时自动翻屏（AutoScrollTask、ScrollLayoutHandler）
 */
public class ScrollLayout extends ViewGroup {

	// 快速滑动翻屏的速度阈值
	private static final int SNAP_VELOCITY = 600;

	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	/**
	 * Becomes SCROLLING once a move passes touchSlop, or when a scroll animation is still running
	 * at touch-down. While it is SCROLLING, onInterceptTouchEvent takes events away from the
	 * children.
	 */
	private int touchState = TOUCH_STATE_REST;
	private int touchSlop;
	private float lastMotionX;

	// 当前屏
	int curScreen;

	// 自动翻屏方向：273向前，274向后
	int scrollDirection = 274;

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the view.
	 */
	Handler scrollHandler = new ScrollLayoutHandler(this);

	private Timer autoTimer;

	private OnScreenChangedListener screenChangedListener;

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public int getCurScreen() {
		return curScreen;
	}

	public void setOnScreenChangeListener(OnScreenChangedListener listener) {
		this.screenChangedListener = listener;
	}

	/**
	 * 每隔interval毫秒自动翻一屏，到首屏或末屏时反向；再次调用时重新计时
	 */
	public void setAutoChange(long interval) {
		if (autoTimer != null) {
			autoTimer.cancel();
		}
		autoTimer = new Timer();
		// The child count is read now, so the task gets the number of pages at this moment. Call
		// this after the layout has been filled.
		autoTimer.schedule(new AutoScrollTask(this, getChildCount()), interval, interval);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the timer firing for a detached view; setAutoChange must be called again after the
		// view is reattached.
		if (autoTimer != null) {
			autoTimer.cancel();
			autoTimer = null;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		// Realigns the scroll position to the current page after a size change: page 2 at width
		// 480 scrolls to x = 960.
		scrollTo(curScreen * width, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// GONE children take no slot, so page i starts at i × width only when no earlier child
			// is GONE.
			if (child.getVisibility() != View.GONE) {
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
	}

	/**
	 * 屏号越界时取首屏或末屏
	 */
	private int clampScreen(int whichScreen) {
		// With 3 children, -1 becomes 0 and 5 becomes 2.
		return Math.max(0, Math.min(whichScreen, getChildCount() - 1));
	}

	/**
	 * 滚动到拖动位置最近的一屏
	 */
	private void snapToDestination() {
		int screenWidth = getWidth();
		if (screenWidth <= 0) {
			return;
		}
		// Rounds to the nearest page: at width 480, scrollX 700 gives (700 + 240) / 480 = 1 and
		// scrollX 730 gives 2. The zero-width check above avoids dividing by zero before layout.
		snapToScreen((getScrollX() + screenWidth / 2) / screenWidth);
	}

	/**
	 * 平滑滚动到指定屏
	 */
	public void snapToScreen(int whichScreen) {
		if (getChildCount() == 0) {
			return;
		}
		whichScreen = clampScreen(whichScreen);
		int delta = whichScreen * getWidth() - getScrollX();
		// The animation lasts twice the distance in milliseconds, so 480 px takes 960 ms. When the
		// view is already aligned, no animation starts but the page is still recorded.
		if (delta != 0) {
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		}
		// curScreen changes when the animation starts, not when it ends, so the listener fires
		// before the scroll finishes.
		setScreen(whichScreen);
		invalidate();
	}

	/**
	 * 直接跳到指定屏
	 */
	public void setToScreen(int whichScreen) {
		if (getChildCount() == 0) {
			return;
		}
		whichScreen = clampScreen(whichScreen);
		// Stopping the scroller first keeps computeScroll from pulling the view back toward an
		// older target.
		scroller.forceFinished(true);
		scrollTo(whichScreen * getWidth(), 0);
		setScreen(whichScreen);
		invalidate();
	}

	private void setScreen(int whichScreen) {
		boolean changed = whichScreen != curScreen;
		curScreen = whichScreen;
		if (changed && screenChangedListener != null) {
			screenChangedListener.onScreenChanged(curScreen);
		}
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the scroller's interpolated position and asks for another frame
		// until computeScrollOffset reports the scroll is done.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Once a drag has been detected, later moves are taken without checking the slop again.
		if (action == MotionEvent.ACTION_MOVE && touchState != TOUCH_STATE_REST) {
			return true;
		}
		float x = ev.getX();
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(lastMotionX - x) > touchSlop) {
				touchState = TOUCH_STATE_SCROLLING;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			lastMotionX = x;
			// A touch during a running animation is treated as a drag, so it stops the animation
			// instead of reaching a child.
			touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = TOUCH_STATE_REST;
			break;
		}
		// Returning true takes the rest of the gesture from the child and sends it to
		// onTouchEvent.
		return touchState != TOUCH_STATE_REST;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// The content follows the finger: moving right by 30 px gives deltaX -30, which
			// scrolls the content 30 px to the left.
			int deltaX = (int) (lastMotionX - x);
			lastMotionX = x;
			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
			// A unit of 1000 gives pixels per second, the same unit as SNAP_VELOCITY.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// A fast swipe right (positive velocity) goes back one page and a fast swipe left goes
			// forward one, each only if that page exists; otherwise the nearest page wins.
			if (velocityX > SNAP_VELOCITY && curScreen > 0) {
				snapToScreen(curScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && curScreen < getChildCount() - 1) {
				snapToScreen(curScreen + 1);
			} else {
				snapToDestination();
			}
			// The tracker is recycled at the end of each gesture and obtained again on the next
			// event.
			velocityTracker.recycle();
			velocityTracker = null;
			touchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_CANCEL:
			snapToDestination();
			velocityTracker.recycle();
			velocityTracker = null;
			touchState = TOUCH_STATE_REST;
			break;
		}
		// Always returns true, so this view consumes every touch event that reaches it.
		return true;
	}
}
