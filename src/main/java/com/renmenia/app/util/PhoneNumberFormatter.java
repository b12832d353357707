package com.renmenia.app.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter;
import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

/** Shows phone numbers in international format: "243812345678" as "+243 812 345 678". */
public class PhoneNumberFormatter {
	private static PhoneNumberUtil phoneNumberUtil;

	private static synchronized PhoneNumberUtil util(Context context) {
		if (phoneNumberUtil == null) {
			phoneNumberUtil = PhoneNumberUtil.createInstance(context.getApplicationContext());
		}
		return phoneNumberUtil;
	}

	/** Shows the number formatted; a number that can't be read is left as the view shows it. */
	public static void applyFormattingToTextView(TextView textView, String number) {
		try {
			PhoneNumberUtil util = util(textView.getContext());
			String international = number.startsWith("+") ? number : "+" + number;
			textView.setText(util.format(util.parse(international, null), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL));
		} catch (NumberParseException e) {
			// not a full international number
		}
	}

	/**
	 * Formats the field as the user types: numbers with "+" internationally, others as numbers of
	 * the country of the phone's network.
	 */
	public static void applyFormatting(EditText editText) {
		TelephonyManager telephony = (TelephonyManager) editText.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		AsYouTypeFormatter formatter = util(editText.getContext()).getAsYouTypeFormatter(telephony.getNetworkCountryIso().toUpperCase(Locale.ROOT));
		editText.addTextChangedListener(new TextWatcher() {
			boolean formatting;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (formatting) {
					return;
				}
				formatter.clear();
				String formatted = s.toString();
				for (char c : s.toString().toCharArray()) {
					if (Character.isDigit(c) || c == '+') {
						formatted = formatter.inputDigit(c);
					}
				}
				formatting = true;
				s.replace(0, s.length(), formatted);
				formatting = false;
			}
		});
	}
}
