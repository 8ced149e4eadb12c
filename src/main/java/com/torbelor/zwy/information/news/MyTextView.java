/*
 * A TextView that wraps and draws its own text instead of leaving this to TextView. setText keeps
 * the string, takes the view's own Paint and calls layoutText. layoutText splits the text on
 * newlines and wraps each piece with the recursive wrapLine, which also adds up totalHeight, and
 * then fixes the view height. onDraw then draws each newline-ended segment of wrappedText at a y
 * that grows by lineHeight. setText has to run before layoutText, because paint and text are only
 * set there.
 */
package com.torbelor.zwy.information.news;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

public class MyTextView extends TextView {

	private Paint paint;
	private StringBuffer text;
	private int textY = 0;
	private StringBuffer wrappedText = new StringBuffer();
	private int totalHeight = 0;
	private WindowManager windowManager;
	/**
	 * Replaced on every wrapLine call with one twelfth of the usable width, so onDraw spaces lines
	 * by the value left from the last layout.
	 */
	private int lineHeight = 50;

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * Each source line, wrapped or not, ends with a newline in wrappedText, which onDraw needs:
	 * text after the last newline is never drawn.
	 */
	public void layoutText() {
		String[] textNewLineSplit = text.toString().split("\n");
		int lineCount = textNewLineSplit.length;
		wrappedText = new StringBuffer();
		totalHeight = 0;
		for (int i = 0; i < lineCount; i++) {
			String oneLine = textNewLineSplit[i];
			String wrappedLine = wrapLine(oneLine);
			wrappedText.append(wrappedLine);
			wrappedText.append("\n");
		}
		// The 20 px added to the height matches the 20 px top offset that onDraw starts from.
		setHeight(totalHeight + 20);
	}

	private String wrapLine(String oneLine) {
		// The usable width is the display width less 65 px; lineHeight is that width divided by
		// 12, so at 1080 px the width is 1015 and a line is 84 px.
		int screenWidth = windowManager.getDefaultDisplay().getWidth() - 65;
		int oneLineWidth = (int) paint.measureText(oneLine);
		int oneLineLength = oneLine.length();
		// This division counts the full usable widths the line covers, and 0 means the line fits.
		// For a 2500 px line in 1015 px it gives 2; it is then raised to 3 and the first cut guess
		// is length / 3.
		int thisLineWidth = oneLineWidth / screenWidth;
		lineHeight = (int) (screenWidth * 0.083333336F);

		if (thisLineWidth == 0) {
			totalHeight += lineHeight;
			return oneLine;
		} else {
			thisLineWidth++;
			int guessMidLineLength = oneLineLength / thisLineWidth;
			String tryLine = oneLine.substring(0, guessMidLineLength);
			int tryLineWidth = (int) paint.measureText(tryLine);
			// From the guess, the loop grows the prefix until it just reaches the width, or
			// shrinks it until it fits, and then trims one or two more characters. The remainder
			// passed to the recursion starts exactly where the kept prefix ends, so no character
			// is lost or repeated.
			if (tryLineWidth < screenWidth) {
				while (tryLineWidth < screenWidth) {
					tryLine = oneLine.substring(0, ++guessMidLineLength);
					tryLineWidth = (int) paint.measureText(tryLine);
				}
				guessMidLineLength--;
				tryLine = tryLine.substring(0, tryLine.length() - 2);
			} else {
				while (tryLineWidth > screenWidth) {
					tryLine = oneLine.substring(0, --guessMidLineLength);
					tryLineWidth = (int) paint.measureText(tryLine);
				}
				tryLine = tryLine.substring(0, tryLine.length() - 1);
			}
			totalHeight += lineHeight;
			// Each cut adds one lineHeight, and the recursion stops when the remainder fits on one
			// line.
			return tryLine + "\n"
					+ wrapLine(oneLine.substring(--guessMidLineLength));
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Lines are drawn at x 0 with baselines at 40, 40 + lineHeight and so on, all using the
		// paint taken in setText.
		int indexOfDelim = wrappedText.indexOf("\n");
		textY = 20;
		String shadowWrappedText = wrappedText.toString();
		while (indexOfDelim != -1) {
			String thisSubstring = shadowWrappedText.substring(0, indexOfDelim);
			canvas.drawText(thisSubstring, 0, textY + 20, paint);
			shadowWrappedText = shadowWrappedText.substring(indexOfDelim + 1);
			indexOfDelim = shadowWrappedText.indexOf("\n");
			textY += lineHeight;
		}
	}

	/**
	 * This overloads, and does not override, TextView's setText, so only callers that pass a
	 * String get the custom wrapping.
	 */
	public void setText(String text) {
		this.text = new StringBuffer(text);
		paint = getPaint();
		layoutText();
	}
}
