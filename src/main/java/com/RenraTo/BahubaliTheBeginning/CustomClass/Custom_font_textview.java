package com.RenraTo.BahubaliTheBeginning.CustomClass;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the Lobster font (assets/fonts/Lobster.ttf), used for the lyrics.
 */
public class Custom_font_textview extends TextView {

    public Custom_font_textview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Lobster.ttf"));
    }
}
