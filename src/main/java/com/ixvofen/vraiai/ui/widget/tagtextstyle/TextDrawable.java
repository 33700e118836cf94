/*
 * Wraps another drawable and paints a white text label over it: the wrapped image is drawn at its
 * intrinsic size from the top-left corner, then the text is drawn from the left edge. Its reported
 * size is the wrapped drawable's, so layout treats it like the image alone.
 */
package com.ixvofen.vraiai.ui.widget.tagtextstyle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.lidroid.xutils.util.LogUtils;

public class TextDrawable extends Drawable {
	private float textSize;
	private Drawable drawable;
	private String text;

	private int drawableWidth;
	private int drawableHeight;

	private DisplayMetrics dm;

	public TextDrawable(Drawable d, String text, DisplayMetrics dm) {
		this.drawable = d;
		this.text = text;
		this.dm = dm;
		// The label size is fixed at 14sp and turned into pixels with the given metrics; with a
		// scaled density of 2 it becomes 28px.
		this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				14, dm);
		drawableWidth = d.getIntrinsicWidth();
		drawableHeight = d.getIntrinsicHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		drawable.setBounds(0, 0, drawableWidth, drawableHeight);
		drawable.draw(canvas);

		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(textSize);
		LogUtils.d((drawableHeight - textSize) / 2 + " --- ");
		// The baseline sits one text height above the bottom: a 60px-high image with 28px text
		// puts it at y 32.
		canvas.drawText(text, 0, drawableHeight - textSize, paint);

		canvas.restore();
	}

	@Override
	public int getIntrinsicHeight() {
		return drawableHeight;
	}

	@Override
	public int getIntrinsicWidth() {
		return drawableWidth;
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {

	}

}
