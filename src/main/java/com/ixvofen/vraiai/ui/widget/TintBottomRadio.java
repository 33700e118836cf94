/*
 * Radio button that shows a tinted drawable above its text, read from the TintBottomRadio
 * styleable: the first attribute is the drawable and the second is the tint list.
 */
package com.ixvofen.vraiai.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.ixvofen.vraiai.R;

public class TintBottomRadio extends RadioButton {
    public TintBottomRadio(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public TintBottomRadio(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Created from code without attributes, so no drawable or tint is applied.
     */
    public TintBottomRadio(Context context) {
        super(context);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TintBottomRadio);
        Drawable drawable = typedArray.getDrawable(0);
        // Either value may be absent from the XML, in which case it is null.
        ColorStateList tintList = typedArray.getColorStateList(1);

        // A new, mutated copy keeps the tint from changing other users of the same drawable
        // resource. Without a drawable the radio keeps none.
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable.getConstantState().newDrawable()).mutate();
            DrawableCompat.setTintList(drawable, tintList);

            setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        // TypedArray instances are pooled, so the array is released once both values are read.
        typedArray.recycle();
    }
}
