/*
 * Reads the launching intent's extras under fixed keys and prints them into one TextView.
 */
package com.renmenia.app;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the payment that the payment page hands on, one detail a line. */
public class PaymentProcessesActivity extends AppCompatActivity {
	/**
	 * The key order here is the line order on screen, and each key must match the extra name the
	 * sender used.
	 */
	private static final String[] DETAILS = {"method", "amount", "numberOfDays", "user", "device", "pagaNumber", "ussdCode", "paybill", "company", "loanNumber"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_processes);

		Bundle extras = getIntent().getExtras();
		StringBuilder text = new StringBuilder();
		for (String key : DETAILS) {
			// A key that was not sent appends as null, for example ussdCode: null.
			text.append(key).append(": ").append(extras.get(key)).append('\n');
		}
		((TextView) findViewById(R.id.paymentDetails)).setText(text);
	}
}
