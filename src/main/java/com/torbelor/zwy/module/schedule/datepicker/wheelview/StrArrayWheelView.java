/*
 * Draws the adapter's text items as a vertical column centred on currentItem, with a highlight
 * drawable behind the middle row, and shifts every row by scrollingOffset pixels while a gesture
 * or animation is in progress. Touch events pass through a GestureDetector. doScroll turns the
 * accumulated pixel offset into whole-item steps through setCurrentItem. justify starts a Scroller
 * run and queues MESSAGE_JUSTIFY on animationHandler. finishScrolling ends the cycle and tells the
 * scroll listeners. The package-private fields are the state shared with the same-package gesture
 * listener and scroll handler, which both receive this view.
 */
package com.torbelor.zwy.module.schedule.datepicker.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.torbelor.android.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列 WheelAdapter 的文字项，中间一行为当前项。
 * 拖动和快速滑动由 WheelGestureListener 处理，滚动动画由 WheelScrollHandler 驱动，
 * 停下后对齐到最近的一项。
 */
public class StrArrayWheelView extends View {

	/** 可见的行数 */
	private static final int VISIBLE_ITEMS = 5;

	/** 对齐动画时长 */
	private static final int SCROLLING_DURATION = 400;

	/** 小于该距离时不再对齐 */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;

	/** 滚动结束后进入对齐 */
	private static final int MESSAGE_SCROLL = 0;

	/** 对齐结束 */
	private static final int MESSAGE_JUSTIFY = 1;

	/**
	 * When the adapter is null or empty, setCurrentItem, doScroll and onDraw return early, and
	 * onTouchEvent consumes touches without acting on them.
	 */
	WheelAdapter adapter;
	/**
	 * setCurrentItem keeps this index within 0 to count-1, and setAdapter pulls it down when new
	 * data is shorter.
	 */
	int currentItem = 0;
	boolean isCyclic = false;

	/**
	 * True between startScrolling and finishScrolling, so listeners get exactly one finished call
	 * for each started call; it also selects how doScroll clamps a non-cyclic wheel.
	 */
	boolean isScrollingPerformed;
	/**
	 * Pixel shift of all rows from their rest positions; onDraw adds it to each row's y, so a
	 * positive value moves rows down.
	 */
	int scrollingOffset;
	Scroller scroller;
	/**
	 * Reset to 0 in justify because each new Scroller run starts from y 0.
	 */
	int lastScrollY;
	Handler animationHandler = new WheelScrollHandler(this);

	private GestureDetector gestureDetector;
	private TextPaint itemPaint;
	private TextPaint valuePaint;
	private int itemHeight;
	private Drawable centerDrawable;

	/**
	 * LinkedList allows duplicates, so a listener added twice is notified twice, in insertion
	 * order.
	 */
	private List changingListeners = new LinkedList();
	private List scrollingListeners = new LinkedList();

	public StrArrayWheelView(Context context) {
		super(context);
		initData(context);
	}

	public StrArrayWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public StrArrayWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	private void initData(Context context) {
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		// Long press is disabled so a finger held still before dragging is not reported as a long
		// press.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);

		float density = context.getResources().getDisplayMetrics().density;
		itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		// Sizes are in dp scaled by screen density: at density 2, other rows are 36px, the middle
		// row 40px and each row 80px high.
		itemPaint.setTextSize(18 * density);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setTextSize(20 * density);
		valuePaint.setColor(Color.BLACK);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (40 * density);

		setBackgroundResource(R.drawable.wheel_bg);
		centerDrawable = context.getResources().getDrawable(R.drawable.wheel_val);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * 换用新的数据；当前项超出新数据范围时移到最后一项
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A null adapter counts as empty, and an empty adapter leaves currentItem as it was; for
		// example currentItem 7 with a new count of 5 becomes 4, and listeners receive (7, 4).
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count > 0 && currentItem >= count) {
			int old = currentItem;
			currentItem = count - 1;
			notifyChangingListeners(old, currentItem);
		}
		requestLayout();
		invalidate();
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		// A cyclic wheel wraps: with count 5, index -2 becomes 3 and index 7 becomes 2. A
		// non-cyclic wheel ignores out-of-range indexes silently.
		if (index < 0 || index >= count) {
			if (isCyclic) {
				while (index < 0) {
					index += count;
				}
				index %= count;
			} else {
				return;
			}
		}
		// Setting the same index neither notifies listeners nor redraws.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	/**
	 * Listeners run synchronously on the calling thread, before the caller's invalidate.
	 */
	private void notifyChangingListeners(int oldValue, int newValue) {
		for (Object listener : changingListeners) {
			((OnWheelChangedListener) listener).onChanged(this, oldValue, newValue);
		}
	}

	int getItemHeight() {
		return itemHeight;
	}

	/** 丢弃尚未处理的滚动消息 */
	void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	void setNextMessage(int message) {
		// Clearing first leaves at most one pending message of either kind.
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (Object listener : scrollingListeners) {
				((OnWheelScrollListener) listener).onScrollingStarted(this);
			}
		}
	}

	void finishScrolling() {
		if (isScrollingPerformed) {
			for (Object listener : scrollingListeners) {
				((OnWheelScrollListener) listener).onScrollingFinished(this);
			}
			isScrollingPerformed = false;
		}
		// Redraws even when no scroll was active, so the final position is painted.
		invalidate();
	}

	/**
	 * 按 delta 像素滚动，越过整行时改变当前项
	 */
	void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		scrollingOffset += delta;
		// Counts whole rows crossed, truncated toward zero; with itemHeight 80 and offset 170,
		// count is 2 and pos is currentItem - 2, because pulling rows down reveals earlier items.
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int itemsCount = adapter.getItemsCount();
		if (isCyclic) {
			while (pos < 0) {
				pos += itemsCount;
			}
			pos %= itemsCount;
		} else if (isScrollingPerformed) {
			// During a user scroll the index stops at either end, but count is cut to the rows
			// actually moved; with currentItem 1 and offset 250, count 3 gives pos -2, so count
			// becomes 1, pos 0, and 170px of offset remain past the first item for justify to pull
			// back.
			if (pos < 0) {
				count = currentItem;
				pos = 0;
			} else if (pos >= itemsCount) {
				count = currentItem - itemsCount + 1;
				pos = itemsCount - 1;
			}
		} else {
			// Outside a user scroll, pos is clamped but count is left as computed, so the whole
			// crossed distance is removed from the offset.
			pos = Math.max(pos, 0);
			pos = Math.min(pos, itemsCount - 1);
		}

		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		} else {
			invalidate();
		}
		scrollingOffset = offset - count * itemHeight;
		// Only a positive offset larger than the view is folded back: with height 400, an offset
		// of 950 becomes 950 % 400 + 400 = 550.
		if (getHeight() > 0 && scrollingOffset > getHeight()) {
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
	}

	/**
	 * 把半行以内的偏移对齐到最近的一项
	 */
	void justify() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		// True when a neighbour exists in the direction of the offset: a previous item for a
		// positive offset, a next item otherwise.
		boolean needToIncrease = offset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1;
		// Past half a row the target becomes the neighbour; with itemHeight 80, an offset of -50
		// becomes -50 + 81 = 31 before it is handed to the scroller.
		if ((isCyclic || needToIncrease) && Math.abs((float) offset) > (float) itemHeight / 2) {
			if (offset < 0) {
				offset += itemHeight + MIN_DELTA_FOR_SCROLLING;
			} else {
				offset -= itemHeight + MIN_DELTA_FOR_SCROLLING;
			}
		}
		// A remaining distance of 1px or less ends scrolling at once instead of animating.
		if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
			// The Scroller always starts at y 0, which is why lastScrollY was reset above.
			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			setNextMessage(MESSAGE_JUSTIFY);
		} else {
			finishScrolling();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// Justifies only on an ACTION_UP the detector did not report as handled. Returning true
		// keeps the rest of the gesture coming to this view.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// With no width constraint the wheel is three rows' height wide, for example 240px at
			// density 2.
			width = itemHeight * 3;
		}
		// Five rows plus vertical padding; an exact spec replaces this, and an at-most spec caps
		// it.
		int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The centre ignores padding, so with uneven top and bottom padding the middle row sits
		// off the padded area's centre.
		int center = getHeight() / 2;
		if (centerDrawable != null) {
			centerDrawable.setBounds(0, center - itemHeight / 2, getWidth(), center + itemHeight / 2);
			centerDrawable.draw(canvas);
		}
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int itemsCount = adapter.getItemsCount();
		// half is 3, so seven rows are drawn (i from -3 to 3): one beyond each edge of the five
		// visible, so rows sliding in by scrollingOffset are already painted.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			// For example, with 12 items, currentItem 0 and i = -3, index wraps to 9.
			if (isCyclic) {
				while (index < 0) {
					index += itemsCount;
				}
				index %= itemsCount;
			} else if (index < 0 || index >= itemsCount) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			// The middle slot always uses the larger black paint, even while the offset moves it
			// away from the highlight.
			TextPaint paint = i == 0 ? valuePaint : itemPaint;
			// ascent is negative, so subtracting half of (descent + ascent) moves the baseline
			// down and centres the glyphs vertically on the row's middle.
			float y = center + i * itemHeight + scrollingOffset
					- (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text, getWidth() / 2, y, paint);
		}
	}
}
