package com.renmenia.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.renmenia.app.fragments.FragmentPayment;
import com.renmenia.app.objects.AssetObject;
import com.renmenia.app.prefs.StoreAndGetFromPrefs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The backend stand-in on the app's server address, and what a login would have stored. */
public final class AppTestSupport {
	public static final Path DATA = Path.of("stubs/backend/data");
	public static final long APPROVAL_DELAY_MILLIS = 1500;
	public static BackendServer server;

	private AppTestSupport() {
	}

	public static synchronized BackendServer startServer() {
		if (server == null) {
			server = BackendServer.start(DATA, 8470, APPROVAL_DELAY_MILLIS);
		}
		return server;
	}

	public static SharedPreferences prefs() {
		Context context = RuntimeEnvironment.getApplication();
		return context.getSharedPreferences(StoreAndGetFromPrefs.PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** A user with the given loans, as the login stores them; the first loan's asset is stored too. */
	public static void login(String... loanNumbers) throws Exception {
		StringBuilder loans = new StringBuilder();
		ArrayList<AssetObject> assets = new ArrayList<>();
		for (String loan : loanNumbers) {
			loans.append(loans.length() == 0 ? "" : ",").append("{\"loanNumber\":\"").append(loan).append("\"}");
			assets.add(asset(loan));
		}
		prefs().edit()
				.putString("UserPhoneNumber", "243812345678")
				.putString("UserName", "Jane Doe")
				.putString("UserPagaNumber", "650880")
				.putString("Language", "en")
				.putInt("PayOtherConfig", 2)
				.putString("LoanListItemObjects", "[" + loans + "]")
				.putString("Providers", "[{\"providerId\":\"1\",\"providerName\":\"Airtel Money\"},{\"providerId\":\"2\",\"providerName\":\"Vodacom M-Pesa\"}]")
				.commit();
		new StoreAndGetFromPrefs(RuntimeEnvironment.getApplication()).saveAssetObjectObjectsToPrefs(assets);
	}

	public static AssetObject asset(String loanNumber) throws Exception {
		return new Gson().fromJson(Files.readString(DATA.resolve("loans/" + loanNumber + ".json")), AssetObject.class);
	}

	/** Publishes the remote config template with these lines (key=value). */
	public static void template(String... lines) throws Exception {
		Path file = Files.createTempFile("remoteconfig", ".properties");
		Files.write(file, Arrays.asList(lines));
		System.setProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY, file.toString());
	}

	/** Shows the payment page of the started app, as the user does, once its setup has run. */
	public static FragmentPayment openPaymentPage(MainActivity activity) throws InterruptedException {
		MainActivity.viewPager.setCurrentItem(0);
		waitFor(() -> true);
		return (FragmentPayment) activity.getSupportFragmentManager().getFragments().stream()
				.filter(fragment -> fragment instanceof FragmentPayment).findFirst().get();
	}

	/** Runs the main thread until the condition holds, while calls to the server come back. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			Thread.sleep(20);
		}
	}
}
