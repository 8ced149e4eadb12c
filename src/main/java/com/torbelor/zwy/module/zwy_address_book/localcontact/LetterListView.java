package com.torbelor.zwy.module.zwy_address_book.localcontact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torbelor.android.R;

/**
 * Side bar that draws # and A–Z in equal vertical slots and maps a touch's y coordinate to a slot.
 * On down and move it reports a newly entered letter to the listener and highlights it. On up it
 * clears the highlight. The background is shaded only while a touch is in progress.
 */
public class LetterListView extends View {

	private LetterChangeListener listener;
	/**
	 * Index 0 is # and indices 1 to 26 are A to Z; touch handling and drawing both rely on this
	 * order and count.
	 */
	private String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	int currentIndex = -1;
	Paint paint = new Paint();
	boolean touching = false;
	private Context context;
	
	public LetterListView(Context context) {
		super(context);
		this.context = context;
	}

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public LetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		this.context = context;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldIndex = currentIndex;
		final LetterChangeListener listener = this.listener;
		// Slot from y: with height 540 and y 110, 110/540×27 = 5.5, which the cast turns into 5,
		// giving E. Negative y or y past the bottom yields indices that the range checks below
		// discard.
		int index = (int) (y / getHeight() * letters.length);

		switch (action) {
		case MotionEvent.ACTION_UP:
			touching = false;
			currentIndex = -1;
			invalidate();
			break;
		case MotionEvent.ACTION_DOWN:
			touching = true;
			// Only indices 1 to 26 are reported, and only when they differ from the current one,
			// so a finger held inside one slot fires once.
			if (oldIndex != index && listener != null && index > 0 && index < letters.length) {
				listener.onLetterChanged(letters[index]);
				currentIndex = index;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldIndex != index && listener != null && index > 0 && index < letters.length) {
				listener.onLetterChanged(letters[index]);
				currentIndex = index;
				invalidate();
			}
			break;
		}

		// Returning true keeps the gesture's later move and up events coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (touching) {
			canvas.drawColor(Color.parseColor("#ddf7f7f7"));
		}

		int height = getHeight();
		int width = getWidth();
		// Integer slot height: with height 540 each slot is 20 px, and A at index 1 has its
		// baseline at 40, the bottom of its slot.
		int singleHeight = height / letters.length;

		for (int i = 0; i < letters.length; i++) {
			paint.setColor(context.getResources().getColor(R.color.text_blue));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setTextSize(24);
			paint.setAntiAlias(true);
			if (i == currentIndex) {
				paint.setColor(context.getResources().getColor(R.color.text_grey));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Reset clears the highlight color and fake bold, so the next letter starts from
			// default paint.
			paint.reset();
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// The bar is hidden whenever the view gets shorter than before and shown again on any
		// other resize.
		if (h < oldh) {
			this.setVisibility(View.INVISIBLE);
		} else {
			this.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * 添加手势监听
	 * @param listener 
	 */
	public void setOnTouchingLetterChangedListener(LetterChangeListener listener) {
		this.listener = listener;
	}

}
