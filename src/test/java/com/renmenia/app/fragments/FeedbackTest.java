/*
 * Exercises the feedback screen in FeedbackActivity against the local backend, with the server
 * started and a user logged in before each test. The category check boxes must act as a single
 * choice whose label lands in selectedOption. A blank comment is stopped on the phone. A sent
 * comment is read back from the server's feedback list with its category and the user's number,
 * and a comment the server refuses keeps the screen open and shows the reason.
 */
package com.renmenia.app.fragments;

import static com.renmenia.app.AppTestSupport.login;
import static com.renmenia.app.AppTestSupport.startServer;
import static com.renmenia.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renmenia.app.FeedbackActivity;
import com.renmenia.app.MainActivity;
import com.renmenia.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	FeedbackActivity activity;
	FragmentFeedback page;
	View view;

	@Before
	public void setUp() throws Exception {
		startServer();
		login("LN1001");
		activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		page = (FragmentFeedback) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
		view = page.getView();
	}

	/**
	 * Reads the checked state of the check box with the given id in the fragment's view.
	 */
	boolean checked(int id) {
		return ((CheckBox) view.findViewById(id)).isChecked();
	}

	@Test
	public void categoriesActAsRadioButtons() {
		// Three categories are clicked in a row, and only the last may stay checked.
		view.findViewById(R.id.rdTransactions).performClick();
		view.findViewById(R.id.rdPayment).performClick();
		view.findViewById(R.id.rdAccountDetails).performClick();
		assertTrue(checked(R.id.rdAccountDetails));
		assertFalse(checked(R.id.rdPayment) || checked(R.id.rdTransactions) || checked(R.id.rdUserExperience) || checked(R.id.rdOther));
		assertEquals("Account Details", page.selectedOption);
	}

	@Test
	public void emptyCommentIsNotSent() {
		// No text was typed, so submit must fail locally with both a toast and an inline error on
		// the comment field.
		view.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Please type your comment", ShadowToast.getTextOfLatestToast());
		assertEquals("Please type your comment", ((EditText) view.findViewById(R.id.commentEditText)).getError().toString());
	}

	@Test
	public void feedbackReachesTheServerAndTheScreenCloses() throws Exception {
		view.findViewById(R.id.rdTransactions).performClick();
		((EditText) view.findViewById(R.id.commentEditText)).setText("My last payment is missing");
		view.findViewById(R.id.btnSubmit).performClick();
		// The activity finishing is the sign that the server accepted the feedback.
		waitFor(activity::isFinishing);
		List<BackendServer.Feedback> received = startServer().feedback();
		// Only the newest entry, the last in the list, is compared, so feedback from other tests
		// doesn't matter.
		assertEquals(new BackendServer.Feedback("Transactions", "My last payment is missing", "243812345678"), received.get(received.size() - 1));
	}

	@Test
	public void refusedFeedbackShowsTheReasonAndStays() throws Exception {
		((EditText) view.findViewById(R.id.commentEditText)).setText("   ");
		// Whitespace-only text gets past the local empty check, and the server rejects it with its
		// own "Empty comment" reason.
		view.findViewById(R.id.btnSubmit).performClick();
		waitFor(() -> view.findViewById(R.id.resultError).getVisibility() == View.VISIBLE);
		assertEquals("Empty comment", ((TextView) view.findViewById(R.id.errorText)).getText().toString());
		// A refused comment leaves the screen open.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void goToPageOpensTheAccounts() {
		page.goToPage();
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("user_accounts", main.getStringExtra("start_from"));
	}
}
