package com.renmenia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds its one child, the control it frames. */
public class MaterialRippleLayout extends FrameLayout {
	public MaterialRippleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
