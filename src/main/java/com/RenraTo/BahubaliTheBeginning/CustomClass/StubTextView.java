package com.RenraTo.BahubaliTheBeginning.CustomClass;

import android.widget.TextView;

public class StubTextView extends TextView {
	/**
	 * Only subclasses or same-package code can call this protected constructor.
	 */
	protected StubTextView() {
		super(null);
	}
}
