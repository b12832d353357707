/*
 * Hosts the documents page in its fragment container, adding it only on first creation because
 * after a recreation the fragment manager restores the one already there.
 */
package com.renmenia.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renmenia.app.fragments.FragmentDocuments;

public class DocumentsActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_documents);

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new FragmentDocuments()).commit();
		}
	}
}
