/*
 * A text view type for layouts that only passes context and attributes to AppCompatTextView.
 */
package com.renmenia.app.font;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FirmaTextView extends AppCompatTextView {
	public FirmaTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
