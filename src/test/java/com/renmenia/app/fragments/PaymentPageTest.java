/*
 * Tests FragmentPayment as shown by MainActivity against the local backend, with two loans logged
 * in and a remote-config template that turns on the slider and the push and USSD payment options.
 * Each test changes preferences, login or the template first and only then calls open(), which
 * builds the activity and moves to the payment page. The tests cover the plan buttons, the slider,
 * typed amounts, the asset picker and the number editors. They also cover the dialogs held in
 * activity.currentDialogPlus: confirmation, the daily limit on paying for another number, pending
 * checks, failures and USSD dialing. The rest check how remote config shapes the page and where
 * its navigation leads.
 */
package com.renmenia.app.fragments;

import static com.renmenia.app.AppTestSupport.login;
import static com.renmenia.app.AppTestSupport.openPaymentPage;
import static com.renmenia.app.AppTestSupport.prefs;
import static com.renmenia.app.AppTestSupport.startServer;
import static com.renmenia.app.AppTestSupport.template;
import static com.renmenia.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renmenia.app.AppTestSupport;
import com.renmenia.app.LoanCompleteActivity;
import com.renmenia.app.MainActivity;
import com.renmenia.app.PaymentProcessesActivity;
import com.renmenia.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PaymentPageTest {
	MainActivity activity;
	FragmentPayment page;
	View view;

	@Before
	public void setUp() throws Exception {
		startServer();
		login("LN1001", "LN1002");
		// Each argument is one key=value line. has_slider holds JSON whose drc object switches the
		// slider on with a default of 1 day.
		template("has_slider={\"drc\":{\"show_slider\":true,\"slider_default\":1}}", "is_airtel_payment_enabled=true",
				"is_ussd_mpesa_payment_enabled=true", "is_ussd_airtel_payment_enabled=true");
	}

	/**
	 * Call this only after any test-specific preferences, login or template, because the activity
	 * reads them while it sets up.
	 */
	void open() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		page = openPaymentPage(activity);
		view = page.getView();
	}

	String text(int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	int visibility(int id) {
		return view.findViewById(id).getVisibility();
	}

	@Test
	public void planButtonsSetAmountAndSliderRange() throws Exception {
		open();
		// Weekly sets the amount to 8.0, shows only weeklyCheck and caps the slider at 7 days.
		view.findViewById(R.id.btnWeekly).performClick();
		SeekBar seekBar = view.findViewById(R.id.seekBar);
		assertEquals("8.0", text(R.id.amountEditText));
		assertEquals(View.VISIBLE, visibility(R.id.weeklyCheck));
		assertEquals(View.GONE, visibility(R.id.dailyCheck));
		assertEquals(7, seekBar.getMax());

		// Monthly sets 30.0 and moves both the slider max and the progress to 30.
		view.findViewById(R.id.btnMonthly).performClick();
		assertEquals("30.0", text(R.id.amountEditText));
		assertEquals(30, seekBar.getMax());
		assertEquals(30, seekBar.getProgress());
		// The click is also logged as an analytics event under the Analytics tag.
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.startsWith("click_pay_monthly")));
	}

	@Test
	public void sliderSetsDaysAndAmount() throws Exception {
		open();
		SeekBar seekBar = view.findViewById(R.id.seekBar);
		// The default daily price is 1.25, so 3 days give 3 × 1.25 = 3.75. 7 days give the weekly
		// price of 8.0, not 7 × 1.25 = 8.75.
		seekBar.setProgress(3);
		assertEquals("3.75", text(R.id.amountEditText));
		assertEquals("3 days", text(R.id.tvProgress));
		seekBar.setProgress(7);
		assertEquals("8.0", text(R.id.amountEditText));

		// btnPay30Days toggles: the first click picks 30 days at 30.0, and the second returns to a
		// single day at 1.25.
		view.findViewById(R.id.btnPay30Days).performClick();
		assertEquals("30.0", text(R.id.amountEditText));
		view.findViewById(R.id.btnPay30Days).performClick();
		assertEquals("1.25", text(R.id.amountEditText));
	}

	@Test
	public void typedAmountSnapsToPlanOrCountsDays() throws Exception {
		open();
		SeekBar seekBar = view.findViewById(R.id.seekBar);
		EditText amount = view.findViewById(R.id.amountEditText);
		// An amount near a plan price snaps to that plan: 7.95 becomes the weekly 8.0 for 7 days.
		amount.setText("7.95");
		// The page handles typed amounts only after time passes on the main looper, so the clock
		// is moved on before the fields are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(7, page.payDays, 0);
		assertEquals(8.0, page.payAmountValue, 0);
		assertEquals(7, seekBar.getProgress());

		// 50 matches no plan. It is counted as 40 days, and the slider max becomes 45.
		amount.setText("50");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(40, page.payDays, 0);
		assertEquals(45, seekBar.getMax());
		assertEquals("40 days", text(R.id.tvProgress));
	}

	@Test
	public void assetPickerSwitchesAssetAndShowsClosedLoan() throws Exception {
		// Logging in three loans gives the picker a third entry, LN1003, which shows as fully
		// paid.
		login("LN1001", "LN1002", "LN1003");
		open();
		Spinner assets = view.findViewById(R.id.listAssets);
		assertEquals(View.VISIBLE, visibility(R.id.assetRips));
		assets.setSelection(1);
		// Switching assets reloads the plan prices. LN1002's daily price of 3.5 shows the switch
		// has finished.
		waitFor(() -> "3.5".equals(text(R.id.dailyAmount)));
		assertEquals("LN1002", page.currentAsset.getLoanNumber());
		assertEquals("22.0", text(R.id.weeklyAmount));

		assets.setSelection(2);
		// A fully paid loan hides the active-loan view and shows a congratulations view naming the
		// device.
		waitFor(() -> visibility(R.id.loanCompleteView) == View.VISIBLE);
		assertEquals(View.GONE, visibility(R.id.activeLoanView));
		assertEquals("Congratulations! You have fully paid for your Itel | A70 3GB 64GB Black.", text(R.id.loanCongratsText));
		ImageView image = view.findViewById(R.id.loanCongratsImage);
		assertEquals(R.drawable.ics_congrats, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void numberSwitchAndChangeNumberEditor() throws Exception {
		// show_change_number_view replaces the switch with the change-number view. The network
		// country is set before opening so the default number shows grouped.
		template("show_change_number_view=true");
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("cd");
		open();
		assertEquals(View.VISIBLE, visibility(R.id.changeNumberView));
		assertEquals(View.GONE, visibility(R.id.switchView));
		assertEquals("+243 812 345 678", text(R.id.defaultNumber));

		view.findViewById(R.id.btnChangeNumber).performClick();
		assertEquals(View.VISIBLE, visibility(R.id.defaultNumberEditView));
		EditText number = view.findViewById(R.id.defaultPhoneNumberEditText);
		number.setText("0899999999");
		// The field groups digits as they are typed: 0899999999 becomes 0899 999 999.
		assertEquals("0899 999 999", number.getText().toString());

		// Moving the pager to the home page resets the editor, hiding the edit view and putting
		// back the stored number, 0812 345 678.
		MainActivity.viewPager.setCurrentItem(1);
		waitFor(() -> true);
		assertEquals(View.VISIBLE, visibility(R.id.defaultNumberView));
		assertEquals(View.GONE, visibility(R.id.defaultNumberEditView));
		assertEquals("0812 345 678", number.getText().toString());

		view.findViewById(R.id.btnOtherNumber).performClick();
		assertEquals(View.VISIBLE, visibility(R.id.otherNumberView));
		view.findViewById(R.id.btnMyNumber).performClick();
		assertEquals(View.GONE, visibility(R.id.otherNumberView));
	}

	@Test
	public void airtelPushChecksAmountAssetAndNumber() throws Exception {
		open();
		EditText amount = view.findViewById(R.id.amountEditText);
		// The checks are tried in turn: an empty amount, then a three-digit number, then an empty
		// payingFor. Each one stops with a toast, and the bad number opens no dialog.
		amount.setText("");
		view.findViewById(R.id.btnPayAirtel).performClick();
		assertEquals("Please enter an amount", ShadowToast.getTextOfLatestToast());

		amount.setText("2");
		view.findViewById(R.id.btnOtherNumber).performClick();
		((EditText) view.findViewById(R.id.phoneNumberEditText)).setText("123");
		view.findViewById(R.id.btnPayAirtel).performClick();
		assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());
		assertEquals(null, activity.currentDialogPlus);

		// An empty payingFor means no asset is chosen, and that blocks payment even with a valid
		// amount and number.
		page.payingFor = "";
		view.findViewById(R.id.btnPayAirtel).performClick();
		assertEquals("Please select the asset you are paying for", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void confirmDialogShowsThePayment() throws Exception {
		open();
		// With nothing changed, the dialog shows the default 1.25, the grouped default number and
		// the icon.
		view.findViewById(R.id.btnPayAirtel).performClick();
		View dialog = activity.currentDialogPlus.getHolderView();
		assertTrue(activity.currentDialogPlus.isShowing());
		assertEquals(" 1.25", ((TextView) dialog.findViewById(R.id.payAmount)).getText().toString());
		assertEquals("USD.", ((TextView) dialog.findViewById(R.id.payCurrency)).getText().toString());
		assertEquals("+243 812 345 678", ((TextView) dialog.findViewById(R.id.fromNumber)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.iconView).getVisibility());

		dialog.findViewById(R.id.btnCancel).performClick();
		assertFalse(activity.currentDialogPlus.isShowing());
	}

	@Test
	public void payForAnotherNumberIsLimitedForADay() throws Exception {
		// A count of 2 with a timestamp one hour old blocks the payment, so confirming shows the
		// maxpayforanother message instead of paying.
		prefs().edit().putInt("OtherNumberCount", 2).putLong("PaymentTimeStamp", System.currentTimeMillis() - 3600000).commit();
		open();
		view.findViewById(R.id.btnOtherNumber).performClick();
		((EditText) view.findViewById(R.id.phoneNumberEditText)).setText("0899999999");
		view.findViewById(R.id.btnPayAirtel).performClick();
		View dialog = activity.currentDialogPlus.getHolderView();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.resultErrorSupport).getVisibility());
		assertEquals(activity.getString(R.string.maxpayforanother), ((TextView) dialog.findViewById(R.id.errorTextSupport)).getText().toString());
		dialog.findViewById(R.id.btnConfirm).performClick();
		assertFalse(activity.currentDialogPlus.isShowing());

		// Moving the timestamp back 25 hours puts it beyond a day, so the next payment goes ahead
		// and the counter resets to 0.
		prefs().edit().putLong("PaymentTimeStamp", System.currentTimeMillis() - 25 * 3600000L).commit();
		View processing = payByAirtel();
		assertEquals(0, prefs().getInt("OtherNumberCount", -1));
		assertEquals(View.VISIBLE, processing.findViewById(R.id.activeView).getVisibility());
	}

	/** Confirms the Airtel push in the dialogs, as the user does, and returns the processing dialog. */
	View payByAirtel() throws Exception {
		view.findViewById(R.id.btnPayAirtel).performClick();
		// The holder is read again after confirm, because currentDialogPlus then holds the
		// processing dialog.
		activity.currentDialogPlus.getHolderView().findViewById(R.id.btnConfirm).performClick();
		return activity.currentDialogPlus.getHolderView();
	}

	@Test
	public void pendingPaymentIsCheckedAgainUntilSuccessful() throws Exception {
		// win_moment_has_win_animation enables the win animation that is checked after success.
		template("win_moment_has_win_animation=true");
		open();
		View dialog = payByAirtel();
		// While the payment awaits approval, the pending counter replaces the loading spinner.
		waitFor(() -> dialog.findViewById(R.id.pendingCounterView).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, dialog.findViewById(R.id.loadingItems).getVisibility());
		// Moving the looper on 10 seconds, the default confirmation wait, brings up the confirm
		// button.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.confirmRips).getVisibility());

		// Real time must pass as well, because the server approves only after
		// APPROVAL_DELAY_MILLIS.
		Thread.sleep(AppTestSupport.APPROVAL_DELAY_MILLIS);
		dialog.findViewById(R.id.btnConfirmPayment).performClick();
		waitFor(() -> dialog.findViewById(R.id.btnSuccess).getVisibility() == View.VISIBLE);
		assertEquals("Done", ((TextView) dialog.findViewById(R.id.btnSuccessText)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.loadingGif).getVisibility());
		// The bundled win GIF is only the remote one's fallback: no request of its own is aimed at the view.
		assertEquals(null, dialog.findViewById(R.id.loadingGif).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
		// compareTo is used so that 998.75 matches whatever scale the server's BigDecimal carries.
		assertEquals(0, new BigDecimal("998.75").compareTo(AppTestSupport.server.balance("243812345678")));

		dialog.findViewById(R.id.btnSuccess).performClick();
		// Closing the success dialog returns to the home page, item 1.
		assertEquals(1, MainActivity.viewPager.getCurrentItem());
		assertFalse(activity.currentDialogPlus.isShowing());
	}

	@Test
	public void paymentFromAnEmptyWalletFails() throws Exception {
		open();
		// Paying from 0899999999 fails after the approval time, and the error offers Retry.
		view.findViewById(R.id.btnOtherNumber).performClick();
		((EditText) view.findViewById(R.id.phoneNumberEditText)).setText("0899999999");
		View dialog = payByAirtel();
		waitFor(() -> dialog.findViewById(R.id.pendingCounterView).getVisibility() == View.VISIBLE);
		Thread.sleep(AppTestSupport.APPROVAL_DELAY_MILLIS);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		dialog.findViewById(R.id.btnConfirmPayment).performClick();
		waitFor(() -> dialog.findViewById(R.id.resultError).getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.paymentfailed), ((TextView) dialog.findViewById(R.id.errorText)).getText().toString());
		assertEquals("Retry", ((TextView) dialog.findViewById(R.id.btnErrorText)).getText().toString());
	}

	@Test
	public void refusedPaymentShowsTheReasonAndCanBeClosed() throws Exception {
		open();
		((EditText) view.findViewById(R.id.amountEditText)).setText("0");
		View dialog = payByAirtel();
		waitFor(() -> dialog.findViewById(R.id.resultError).getVisibility() == View.VISIBLE);
		assertEquals("Amount must be more than 0", ((TextView) dialog.findViewById(R.id.errorText)).getText().toString());
		((View) dialog.getParent()).performClick();
		assertFalse(activity.currentDialogPlus.isShowing());
	}

	@Test
	public void mpesaButtonHandsThePaymentOn() throws Exception {
		// With this push option enabled, the button starts PaymentProcessesActivity with the
		// amount, device and loan number as string extras.
		template("is_mpesa_payment_enabled=true");
		open();
		assertEquals(View.VISIBLE, visibility(R.id.mpesaRips));
		view.findViewById(R.id.btnPayMpesa).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PaymentProcessesActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1.25", intent.getStringExtra("amount"));
		assertEquals("Tecno Spark 4GB", intent.getStringExtra("device"));
		assertEquals("LN1001", intent.getStringExtra("loanNumber"));

		// Built from the same intent, that activity must list the method and the USSD code in its
		// details.
		PaymentProcessesActivity processes = Robolectric.buildActivity(PaymentProcessesActivity.class, intent).setup().get();
		String details = ((TextView) processes.findViewById(R.id.paymentDetails)).getText().toString();
		assertTrue(details.contains("method: mpesa\n") && details.contains("ussdCode: *1122#\n"));

		((EditText) view.findViewById(R.id.amountEditText)).setText("");
		// An empty amount blocks the payment before any activity starts.
		view.findViewById(R.id.btnPayMpesa).performClick();
		assertEquals("Please enter an amount", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ussdDialogDialsTheCodeOnceCallsAreAllowed() throws Exception {
		open();
		view.findViewById(R.id.btnMpesa).performClick();
		View dialog = activity.currentDialogPlus.getHolderView();
		assertEquals("How to pay with M-Pesa", ((TextView) dialog.findViewById(R.id.paymentTitle)).getText().toString());
		String instructions = ((TextView) dialog.findViewById(R.id.paymentText)).getText().toString();
		// The instructions include the code, the grouped number, and the raw number followed by a
		// full stop.
		assertTrue(instructions.contains("*150*00#") && instructions.contains("+243 812 345 678") && instructions.contains("243812345678."));

		dialog.findViewById(R.id.btnSubmit).performClick();
		// Dialing needs CALL_PHONE. The result is passed in by hand with the same request code,
		// first denied and then granted.
		String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
		assertEquals(Manifest.permission.CALL_PHONE, permissions[0]);
		activity.onRequestPermissionsResult(123, permissions, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals(activity.getString(R.string.permallow), ShadowToast.getTextOfLatestToast());

		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		activity.onRequestPermissionsResult(123, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The '#' is percent-encoded as %23 in the tel: URI.
		assertEquals("tel:*150*00%23", dial.getDataString());
	}

	@Test
	public void ussdDialogOpensAndDialsWithNoAssetStored() throws Exception {
		// login() with no loans leaves no asset stored, and the dialog must still open and request
		// the permission.
		login();
		open();
		view.findViewById(R.id.btnMpesa).performClick();
		View dialog = activity.currentDialogPlus.getHolderView();
		assertTrue(activity.currentDialogPlus.isShowing());
		dialog.findViewById(R.id.btnSubmit).performClick();
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
	}

	@Test
	public void remoteConfigShowsTheOptionsItAllows() throws Exception {
		// This template replaces the one from setUp, so is_ussd_mpesa_payment_enabled is absent
		// and that row stays hidden. A default of 3 days gives 3 × 1.25 = 3.75.
		template("has_slider={\"drc\":{\"show_slider\":true,\"slider_default\":3}}", "slider_max_value=14",
				"is_airtel_payment_enabled=true", "is_ussd_airtel_payment_enabled=true", "payment_confirmation_waiting_time_in_seconds=4");
		open();
		assertEquals(View.VISIBLE, visibility(R.id.sliderView));
		assertEquals("Slide to choose how many days to pay for", text(R.id.choosePlan));
		assertEquals(14, ((SeekBar) view.findViewById(R.id.seekBar)).getMax());
		assertEquals("3.75", text(R.id.amountEditText));
		assertEquals(4, page.payment_confirmation_waiting_time_in_seconds);
		assertEquals(View.VISIBLE, visibility(R.id.airtelRips));
		assertEquals(View.VISIBLE, visibility(R.id.ussdAirtelRips));
		assertEquals(View.GONE, visibility(R.id.ussdMpesaRips));
		assertEquals(View.GONE, visibility(R.id.mpesaRips));
		assertEquals(View.GONE, visibility(R.id.paybillView));
	}

	@Test
	public void remoteConfigPublishedWhileThePageIsOpenReachesIt() throws Exception {
		template("has_slider={\"drc\":{\"show_slider\":false,\"slider_default\":1}}", "is_airtel_payment_enabled=false");
		open();
		assertEquals(View.GONE, visibility(R.id.sliderView));
		assertEquals(View.GONE, visibility(R.id.airtelRips));

		// Rewriting the template file while the page is open must change the page without
		// reopening it.
		Files.write(Path.of(System.getProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY)), Arrays.asList(
				"has_slider={\"drc\":{\"show_slider\":true,\"slider_default\":1}}", "slider_max_value=12", "is_airtel_payment_enabled=true"));
		waitFor(() -> visibility(R.id.sliderView) == View.VISIBLE && visibility(R.id.airtelRips) == View.VISIBLE);
		assertEquals(12, ((SeekBar) view.findViewById(R.id.seekBar)).getMax());
	}

	@Test
	public void withoutRemoteValuesThePageKeepsItsDefaults() throws Exception {
		// With no template property, the page keeps its defaults: a 7-day max, a 10-second wait,
		// and plan buttons instead of the slider.
		System.clearProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY);
		open();
		assertEquals(7, ((SeekBar) view.findViewById(R.id.seekBar)).getMax());
		assertEquals(10, page.payment_confirmation_waiting_time_in_seconds);
		assertEquals(View.GONE, visibility(R.id.sliderView));
		assertEquals("Choose a payment plan", text(R.id.choosePlan));
		assertEquals(View.GONE, visibility(R.id.airtelRips));
		assertEquals(View.VISIBLE, visibility(R.id.switchView));
	}

	@Test
	public void failedConfigFetchSaysSo() throws Exception {
		// A template path that does not exist makes the fetch fail, which the page reports with a
		// toast.
		System.setProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY, "no/such/template.properties");
		open();
		assertEquals(activity.getString(R.string.fetchfailed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backButtonShowsTheHomePage() throws Exception {
		open();
		// btnBack moves the pager to the home page.
		view.findViewById(R.id.btnBack).performClick();
		assertEquals(1, MainActivity.viewPager.getCurrentItem());
	}

	@Test
	public void selectMethodDialogClosesByContinueOrBack() throws Exception {
		open();
		// Back and Continue both close the dialog, and Back must not finish the activity.
		page.openDialogSelectPaymentMethod();
		assertTrue(activity.currentDialogPlus.isShowing());
		activity.currentDialogPlus.getHolderView().findViewById(R.id.btnBack).performClick();
		assertFalse(activity.currentDialogPlus.isShowing());
		assertFalse(activity.isFinishing());

		page.openDialogSelectPaymentMethod();
		activity.currentDialogPlus.getHolderView().findViewById(R.id.btnContinue).performClick();
		assertFalse(activity.currentDialogPlus.isShowing());
	}

	@Test
	public void mainAndLoanCompletePagesStart() throws Exception {
		open();
		// goToLoanCompletePage is static. It still starts LoanCompleteActivity from this activity,
		// with start_from set to user_accounts.
		FragmentPayment.goToLoanCompletePage();
		Intent loanComplete = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoanCompleteActivity.class.getName(), loanComplete.getComponent().getClassName());
		assertEquals("user_accounts", loanComplete.getStringExtra("start_from"));
		// Building the started activity checks that it can set up from that intent.
		Robolectric.buildActivity(LoanCompleteActivity.class, loanComplete).setup();

		// goToMainPage restarts MainActivity with start_from splash and finishes the current one.
		page.goToMainPage();
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("splash", main.getStringExtra("start_from"));
		assertTrue(activity.isFinishing());
	}
}
