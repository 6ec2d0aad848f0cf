/*
 * Applies a given Typeface to the paint for both measuring and drawing, so layout and rendering
 * use the same face.
 */
package com.RenraTo.HindiSongsLyrics.CustomClass;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A style span that changes the Typeface without changing the size of the text.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyTypefaceStyle(paint, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypefaceStyle(paint, typeface);
    }

    private static void applyTypefaceStyle(Paint paint, Typeface type) {
        Typeface old = paint.getTypeface();
        // A paint with no typeface counts as style 0, so nothing is faked.
        int oldStyle = old == null ? 0 : old.getStyle();
        // Style bits set on the old face but absent from the new one are faked. Example: old
        // BOLD_ITALIC (3) with an ITALIC type (2) leaves 1, so fake bold is turned on but no skew
        // is applied.
        int newStyle = oldStyle & ~type.getStyle();
        if ((newStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((newStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(type);
    }
}
