/*
 * Hosts the feedback page the same way, adding it only on first creation; goBack lets that page
 * close this activity through finish.
 */
package com.renmenia.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renmenia.app.fragments.FragmentFeedback;

public class FeedbackActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new FragmentFeedback()).commit();
		}
	}

	public void goBack() {
		finish();
	}
}
