/*
 * Draws the span's image through ImageSpan, then centres a white text label on it at a size given
 * in sp.
 */
package com.ixvofen.vraiai.ui.widget.tagtextstyle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class TextDrawableSpan extends ImageSpan {
	private int drawableWidth = 0;
	private int drawableHeight = 0;
	private float textSize = 0;
	private DisplayMetrics dm;

	private String content;

	public TextDrawableSpan(Drawable d, int size, int verticalAlignment,
			String content, DisplayMetrics dm) {
		super(d, verticalAlignment);
		this.content = content;
		this.dm = dm;
		drawableWidth = d.getIntrinsicWidth();
		drawableHeight = d.getIntrinsicHeight();
		this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				size, dm);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		super.draw(canvas, text, start, end, x, top, y, bottom, paint);
		// The text is measured with the paint as passed in, before its size is changed below, then
		// centred: a 100px-wide image with 40px of text gives x + 30.
		float deltaX = x + (drawableWidth - paint.measureText(content)) / 2;
		// The baseline is lifted above the line baseline by a fifth of the gap between image
		// height and text size, so 60 and 20 give y - 8.
		float deltaY = y - (drawableHeight - textSize) / 5;
		
		paint.setColor(Color.WHITE);
		paint.setTextSize(textSize);

		canvas.drawText(content, deltaX, deltaY, paint);

	}
}
