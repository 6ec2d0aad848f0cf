/*
 * Text span that draws and measures text with a given Typeface, faking bold or italic when the
 * text's current style has them but the new typeface does not. Drawing and measuring share one
 * routine, so measured widths match the drawn text.
 */
package com.RenraTo.BahubaliTheBeginning.CustomClass;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }


    private static void applyTypeface(Paint paint, Typeface typeface) {
        int oldStyle;

        Typeface old = paint.getTypeface();
        // A paint with no typeface counts as NORMAL style (0).
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Style bits present in the old style but missing from the new typeface. Old BOLD_ITALIC
        // (3) with a NORMAL (0) typeface gives 3, so both bold and slant are faked. Old BOLD with
        // a BOLD typeface gives 0, so nothing is faked.
        int fake = oldStyle & ~typeface.getStyle();

        if ((fake & Typeface.BOLD)
                != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC)
                != 0) {
            // A negative skew slants the glyph tops to the right, imitating italic.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }
}
