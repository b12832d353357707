/*
 * Drives the documents screen in Robolectric against the local backend: each test starts the
 * server, logs in, stores the asset the screen should use in preferences, builds DocumentsActivity
 * and works on the view of the fragment in fragmentContainer. The tests cover downloading a loan
 * agreement and handing it to a PDF viewer, the error shown for a loan the server refuses, and the
 * way back to the accounts.
 */
package com.renmenia.app.fragments;

import static com.renmenia.app.AppTestSupport.asset;
import static com.renmenia.app.AppTestSupport.login;
import static com.renmenia.app.AppTestSupport.startServer;
import static com.renmenia.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renmenia.app.AppTestSupport;
import com.renmenia.app.DocumentsActivity;
import com.renmenia.app.MainActivity;
import com.renmenia.app.R;
import com.renmenia.app.objects.AssetObject;
import com.renmenia.app.prefs.StoreAndGetFromPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
	DocumentsActivity activity;
	View view;

	/**
	 * The current asset must be in preferences before the activity is built, so the screen already
	 * has it when setup() runs. The fragment view is looked up only after setup.
	 */
	void open(AssetObject current) throws Exception {
		startServer();
		login("LN1001");
		new StoreAndGetFromPrefs(RuntimeEnvironment.getApplication()).saveCurrentAssetObjectToPrefs(current);
		activity = Robolectric.buildActivity(DocumentsActivity.class).setup().get();
		view = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
	}

	@Test
	public void loanAgreementIsDownloadedAndOpened() throws Exception {
		open(asset("LN1001"));
		view.findViewById(R.id.btnLoanAgreement).performClick();
		// The download finishes asynchronously, so the test waits for btnSuccess to become visible
		// before it reads the started intent.
		waitFor(() -> view.findViewById(R.id.btnSuccess).getVisibility() == View.VISIBLE);
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("application/pdf", viewer.getType());
		// The URI path matches the file checked below: documents/agreement_<loan number>.pdf
		// inside getFilesDir(), served through the app's file provider.
		assertEquals("content://com.renmenia.app.fileprovider/documents/agreement_LN1001.pdf", viewer.getDataString());
		byte[] saved = Files.readAllBytes(new File(activity.getFilesDir(), "documents/agreement_LN1001.pdf").toPath());
		// The saved file must match, byte for byte, the agreement the server keeps in its data
		// directory.
		assertArrayEquals(Files.readAllBytes(AppTestSupport.DATA.resolve("agreements/LN1001.pdf")), saved);
	}

	@Test
	public void agreementOfAnUnknownLoanShowsTheError() throws Exception {
		AssetObject unknown = asset("LN1001");
		// Only the loan number changes, so the asset is otherwise valid and the failure comes from
		// the server not knowing LN9999.
		unknown.setLoanNumber("LN9999");
		open(unknown);
		view.findViewById(R.id.btnLoanAgreement).performClick();
		waitFor(() -> view.findViewById(R.id.resultError).getVisibility() == View.VISIBLE);
		assertEquals("Unknown loan", ((TextView) view.findViewById(R.id.errorText)).getText().toString());
		// A failed download starts no viewer.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void goToPageOpensTheAccounts() throws Exception {
		open(asset("LN1001"));
		((FragmentDocuments) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).goToPage();
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("user_accounts", main.getStringExtra("start_from"));
		// Opening the accounts leaves the documents activity running.
		assertFalse(activity.isFinishing());
	}
}
