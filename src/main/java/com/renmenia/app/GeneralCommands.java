package com.renmenia.app;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeneralCommands {
	private static final String TAG = "Analytics";

	/** The analytics service is not part of the app: events go to the log. */
	public static void logEvent(Activity activity, String name, String label) {
		Log.i(TAG, name + " [" + label + "]");
	}

	public static void logEventObject(Activity activity, String name, String label, JSONObject params) {
		Log.i(TAG, name + " [" + label + "] " + params);
	}

	public static void goToPage(Activity activity, Intent intent, boolean finish) {
		activity.startActivity(intent);
		if (finish) {
			activity.finish();
		}
	}

	/** Groups the whole-number part in thousands and keeps the rest: "1250.5" gives "1,250.5". */
	public static String fixCommas(String value) {
		Matcher whole = Pattern.compile("\\d+").matcher(value);
		if (!whole.find()) {
			return value;
		}
		StringBuilder grouped = new StringBuilder();
		String digits = whole.group();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && (digits.length() - i) % 3 == 0) {
				grouped.append(',');
			}
			grouped.append(digits.charAt(i));
		}
		return value.substring(0, whole.start()) + grouped + value.substring(whole.end());
	}
}
