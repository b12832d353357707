/*
 * Sends loan, agreement, feedback and payment requests and turns each answer into overlay states
 * and listener callbacks. A page first calls initialize with its activity and overlay, sets the
 * listeners it wants, then calls a user method, which builds a path and an optional form. call
 * then runs request on a pool thread and posts the Response back through mainHandler. Response
 * keeps the status and body bytes, counts only 200 as success and reads JSON fields; an accepted
 * payment start goes on to confirmSTKPayment with the paymentId it returned.
 */
package com.renmenia.app.mobileservices;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.renmenia.app.R;
import com.renmenia.app.objects.AssetObject;
import com.renmenia.app.prefs.StoreAndGetFromPrefs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's access to its server, whose address is the string resource server_url. Each call goes
 * over HTTP off the main thread and reports on the main thread to the listener set at that time,
 * so a listener set just after the call starts still hears it. Unless silent, the screen's loading
 * overlay shows the progress and then the success or error state.
 */
public class GetData {
	/**
	 * Shared by every instance; a cached pool starts a thread when none is idle, so calls made
	 * together run at once rather than in turn.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	/**
	 * Results are posted here because the overlay and listeners touch views, which Android allows
	 * only on the main thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private Activity activity;
	private RelativeLayout loadingView;

	private LoanDetailsListener loanDetailsListener;
	private SubmitFeedbackListener submitFeedbackListener;
	private PaymentSTKListener paymentSTKListener;
	private ConfirmPaymentSTKListener confirmPaymentSTKListener;

	public interface LoanDetailsListener {
		void onDataLoaded(AssetObject object);
		void onObjectReady(String object);
	}

	public interface SubmitFeedbackListener {
		void onDataLoaded(boolean isSuccess);
		void onObjectReady(String object);
	}

	public interface PaymentSTKListener {
		void onObjectReady(String jsonString);
		void onDataLoaded(boolean got_results);
	}

	public interface ConfirmPaymentSTKListener {
		void onObjectReady(String title);
		void onDataLoaded(String paymentStatus, String paymentId);
	}

	/**
	 * Must run before any request: call, the show methods and userSubmitFeedback all read activity
	 * or loadingView.
	 */
	public void initialize(Activity activity, RelativeLayout loadingView) {
		this.activity = activity;
		this.loadingView = loadingView;

		// Closing a result hides the overlay; a page may set its own action on these buttons.
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingView.setVisibility(View.GONE);
			}
		};
		// btnSuccess is both a button and one of the overlay states, so the success state is
		// itself the close control.
		loadingView.findViewById(R.id.btnSuccess).setOnClickListener(close);
		loadingView.findViewById(R.id.btnError).setOnClickListener(close);
	}

	public void setLoanDetailsListener(LoanDetailsListener listener) {
		loanDetailsListener = listener;
	}

	public void setSubmitFeedbackListener(SubmitFeedbackListener listener) {
		submitFeedbackListener = listener;
	}

	public void setPaymentSTKListener(PaymentSTKListener listener) {
		paymentSTKListener = listener;
	}

	public void confirmPaymentSTKListener(ConfirmPaymentSTKListener listener) {
		confirmPaymentSTKListener = listener;
	}

	public void userGetLoanDetails(String loanNumber, boolean silent) {
		call("GET", "loans/" + encode(loanNumber), null, silent, new Result() {
			@Override
			public void onResponse(Response response) {
				// Stays null unless the status is 200, so onDataLoaded below gets null for any
				// failure, a lost connection included.
				AssetObject asset = null;
				if (response.isOk()) {
					asset = new Gson().fromJson(response.text(), AssetObject.class);
					showSuccess(silent);
					if (loanDetailsListener != null) {
						loanDetailsListener.onObjectReady(response.text());
					}
				} else {
					showError(silent, response.message());
				}
				// Called on success and failure alike, after onObjectReady in the success case.
				if (loanDetailsListener != null) {
					loanDetailsListener.onDataLoaded(asset);
				}
			}
		});
	}

	/** Saves the loan's agreement in the app's files and opens it in a viewer. */
	public void userDownloadLoanAgreement(String loanNumber, boolean silent) {
		call("GET", "loans/" + encode(loanNumber) + "/agreement", null, silent, new Result() {
			@Override
			public void onResponse(Response response) {
				if (!response.isOk()) {
					showError(silent, response.message());
					return;
				}
				// For loan number L42 this is documents/agreement_L42.pdf under the app's private
				// files directory; a later download of the same loan overwrites it.
				File file = new File(activity.getFilesDir(), "documents/agreement_" + loanNumber + ".pdf");
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					out.write(response.body);
					// The authority must match a FileProvider declared in the manifest, and the
					// file must lie under a path that provider shares, or getUriForFile throws.
					Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "application/pdf");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					activity.startActivity(intent);
					showSuccess(silent);
				} catch (IOException | ActivityNotFoundException e) {
					showError(silent, e.getMessage());
				}
			}
		});
	}

	public void userSubmitFeedback(String option, String comment, boolean silent) {
		// An empty string when no number was stored, which goes out as phone= with no value.
		String phone = new StoreAndGetFromPrefs(activity).retrieveUserPhoneNumberFromPrefs();
		// For option Other and comment Paid late this gives
		// option=Other&comment=Paid+late&phone=243812345678, since URLEncoder turns spaces into
		// plus signs.
		String form = "option=" + encode(option) + "&comment=" + encode(comment) + "&phone=" + encode(phone);
		call("POST", "feedback", form, silent, new Result() {
			@Override
			public void onResponse(Response response) {
				if (response.isOk()) {
					showSuccess(silent);
				} else {
					showError(silent, response.message());
				}
				if (submitFeedbackListener != null) {
					submitFeedbackListener.onObjectReady(response.text());
					submitFeedbackListener.onDataLoaded(response.isOk());
				}
			}
		});
	}

	/**
	 * Asks the server for a push payment, which the customer approves on the phone; the dialog
	 * can't be cancelled meanwhile. An accepted payment's status is then checked once.
	 */
	public void initiateSTKPayment(String loanNumber, String currency, double amount, String providerId, String fromNumber, DialogPlus dialog, boolean silent) {
		dialog.setDialogCancelable(false);
		// The amount is appended unencoded as Java prints a double: 1500 gives amount=1500.0.
		String form = "loanNumber=" + encode(loanNumber) + "&currency=" + encode(currency) + "&amount=" + amount
				+ "&providerId=" + encode(providerId) + "&fromNumber=" + encode(fromNumber);
		call("POST", "payments", form, silent, new Result() {
			@Override
			public void onResponse(Response response) {
				// There is no showSuccess here; on success the overlay stays on progress until
				// confirmSTKPayment reports.
				if (!response.isOk()) {
					showError(silent, response.message());
				}
				if (paymentSTKListener != null) {
					paymentSTKListener.onObjectReady(response.text());
					paymentSTKListener.onDataLoaded(response.isOk());
				}
				if (response.isOk()) {
					confirmSTKPayment(response.field("paymentId"), silent);
				}
			}
		});
	}

	/** Reports the payment's status: SUCCESSFUL, PENDING or FAILED, or null when it can't be read. */
	public void confirmSTKPayment(String paymentId, boolean silent) {
		call("GET", "payments/" + encode(paymentId), null, silent, new Result() {
			@Override
			public void onResponse(Response response) {
				String status = response.isOk() ? response.field("status") : null;
				// Null covers a non-200 answer and a body without a status field; PENDING or any
				// other value changes no overlay state and only reaches the listener.
				if (status == null) {
					showError(silent, response.message());
				} else if (status.equals("SUCCESSFUL")) {
					showSuccess(silent);
				} else if (status.equals("FAILED")) {
					showError(silent, activity.getString(R.string.paymentfailed));
				}
				// The listener hears every outcome, a null status included, together with the
				// paymentId that was checked.
				if (confirmPaymentSTKListener != null) {
					confirmPaymentSTKListener.onObjectReady(response.text());
					confirmPaymentSTKListener.onDataLoaded(status, paymentId);
				}
			}
		});
	}

	/** Shows the overlay's error panel with the message. */
	public void problemLoading(String message, int code) {
		// The code is only logged, and the error panel shows even where a request would have been
		// silent.
		Log.w("GetData", "problem " + code + ": " + message);
		showError(false, message);
	}

	private void showProgress(boolean silent) {
		if (silent) {
			return;
		}
		showState(R.id.progressWheel);
		// Glide loads the animated loader each time progress shows, tied to the activity's
		// lifecycle.
		Glide.with(activity).asGif().load(R.drawable.loader).into((ImageView) loadingView.findViewById(R.id.progressWheel));
	}

	private void showSuccess(boolean silent) {
		if (!silent) {
			showState(R.id.btnSuccess);
		}
	}

	private void showError(boolean silent, String message) {
		if (!silent) {
			showState(R.id.resultError);
			((TextView) loadingView.findViewById(R.id.errorText)).setText(message);
		}
	}

	/** Shows the overlay with just the given state of it. */
	private void showState(int stateId) {
		loadingView.setVisibility(View.VISIBLE);
		// Every state the overlay can show; a new state needs its id here, or it can stay visible
		// beside another.
		int[] states = {R.id.progressWheel, R.id.btnSuccess, R.id.resultError, R.id.resultErrorSupport, R.id.networkView};
		for (int id : states) {
			loadingView.findViewById(id).setVisibility(id == stateId ? View.VISIBLE : View.GONE);
		}
	}

	private interface Result {
		void onResponse(Response response);
	}

	private static class Response {
		final int code;
		final byte[] body;

		Response(int code, byte[] body) {
			this.code = code;
			this.body = body;
		}

		/**
		 * Exactly 200 counts, so a 201 or 204 is not success even though request reads its body
		 * from the input stream.
		 */
		boolean isOk() {
			return code == HttpURLConnection.HTTP_OK;
		}

		String text() {
			return new String(body, StandardCharsets.UTF_8);
		}

		/**
		 * Gives null when the body is not a JSON object or lacks the field, so callers test for
		 * null instead of catching.
		 */
		String field(String name) {
			try {
				return new JSONObject(text()).optString(name, null);
			} catch (JSONException e) {
				return null;
			}
		}

		/** The server's message, else what went wrong in reaching it. */
		String message() {
			// For a body {"message":"Loan not found"} this is Loan not found; for a plain-text
			// body it is the whole text.
			String message = field("message");
			return message != null ? message : text();
		}
	}

	private void call(String method, String path, String form, boolean silent, Result result) {
		// Runs on the calling thread before the work is queued, and it touches views, so call must
		// be made from the main thread.
		showProgress(silent);
		// Joined with no separator, so paths such as loans/L42 need server_url to end with a
		// slash.
		String url = activity.getString(R.string.server_url) + path;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Response response;
				try {
					response = request(method, url, form);
				} catch (IOException e) {
					response = new Response(0, activity.getString(R.string.connectionerror).getBytes(StandardCharsets.UTF_8));
				}
				Response answer = response;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						result.onResponse(answer);
					}
				});
			}
		});
	}

	private static Response request(String method, String url, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// 15 s to connect and 30 s between reads; a timeout is an IOException and so becomes the
		// connection-error response.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		connection.setRequestMethod(method);
		if (form != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		int code = connection.getResponseCode();
		// HttpURLConnection throws from getInputStream for statuses from 400 up, so those bodies
		// are read from the error stream.
		InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// getErrorStream can return null when the server sent no body, which leaves an empty body
		// array.
		if (in != null) {
			try (InputStream stream = in) {
				byte[] buffer = new byte[8192];
				for (int n; (n = stream.read(buffer)) > 0; ) {
					body.write(buffer, 0, n);
				}
			}
		}
		connection.disconnect();
		return new Response(code, body.toByteArray());
	}

	private static String encode(String value) {
		try {
			// A null value encodes as empty, so a missing value still yields key= in a form or an
			// empty path segment.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
