package com.RenraTo.BahubaliTheBeginning.CustomClass;

import android.widget.TextView;

public class HiddenTextView extends TextView {
    /**
     * Only subclasses or same-package code can call this protected constructor.
     */
    protected HiddenTextView() {
        super(null);
    }
}
