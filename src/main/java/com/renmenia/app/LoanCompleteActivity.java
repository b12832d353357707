/*
 * Only sets the loan-complete layout as its content; nothing else runs in code here.
 */
package com.renmenia.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class LoanCompleteActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loan_complete);
	}
}
