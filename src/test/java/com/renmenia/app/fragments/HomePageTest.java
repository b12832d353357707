/*
 * Tests the home page fragment inside MainActivity with the backend started and two loans logged
 * in. setUp removes the stored AssetObjects so each test can wait for the page to refill them from
 * the server, and open() builds the activity and picks the FragmentHomeNew view out of the
 * fragment manager. The tests check the pager layout, the loan fetch on opening and on
 * pull-to-refresh, how a loan the server does not know is dropped, the offline view driven by
 * connectivity broadcasts, and which settings screen the network button opens.
 */
package com.renmenia.app.fragments;

import static com.renmenia.app.AppTestSupport.login;
import static com.renmenia.app.AppTestSupport.prefs;
import static com.renmenia.app.AppTestSupport.startServer;
import static com.renmenia.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renmenia.app.MainActivity;
import com.renmenia.app.R;
import com.renmenia.app.prefs.StoreAndGetFromPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
	MainActivity activity;
	View view;
	StoreAndGetFromPrefs store;

	@Before
	public void setUp() throws Exception {
		startServer();
		login("LN1002", "LN1001");
		// With AssetObjects cleared, a later list size of 2 proves a fresh fetch rather than
		// leftover data.
		prefs().edit().remove("AssetObjects").commit();
	}

	void open() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		store = new StoreAndGetFromPrefs(activity);
		// The home fragment is found by type because MainActivity hosts more than one fragment.
		// get() fails the test if none is present.
		view = activity.getSupportFragmentManager().getFragments().stream()
				.filter(fragment -> fragment instanceof FragmentHomeNew).findFirst().get().getView();
	}

	@Test
	public void opensOnTheHomePageBesideThePaymentPage() {
		open();
		// The pager is static on MainActivity. Item 1 is the home page, and the payment page is
		// the other of its two pages.
		assertEquals(1, MainActivity.viewPager.getCurrentItem());
		assertTrue(view.isShown());
		assertEquals(2, MainActivity.viewPager.getAdapter().getCount());
		assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(fragment -> fragment instanceof FragmentPayment));
	}

	@Test
	public void fetchesEveryLoanOnOpenAndOnPullToRefresh() throws Exception {
		open();
		// Both logged-in loans must be fetched and stored. LN1001 then becomes the current asset
		// even though it was logged in second.
		waitFor(() -> store.retrieveAssetObjectObjectsFromPrefs().size() == 2);
		assertEquals("LN1001", store.retrieveCurrentAssetObjectFromPrefs().getLoanNumber());
		assertTrue(prefs().getBoolean("IsSimuUser", false));
		assertTrue(prefs().getBoolean("IsBodaUser", false));
		SwipeRefreshLayout refresh = view.findViewById(R.id.swipeRefreshLayout);
		assertFalse(refresh.isRefreshing());

		prefs().edit().remove("AssetObjects").commit();
		refresh.setRefreshing(true);
		// SwipeRefreshLayout has no public getter for its listener, so the field is read by
		// reflection and called directly in place of a pull gesture.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
		waitFor(() -> store.retrieveAssetObjectObjectsFromPrefs().size() == 2);
		// The spinner must switch off once the refetch completes.
		assertFalse(refresh.isRefreshing());
	}

	@Test
	public void loanTheServerDoesNotKnowLeavesTheOthersStored() throws Exception {
		// The stored loan list names LN9999, which the server does not know. The fetch must keep
		// LN1002 and store only that one.
		prefs().edit().putString("LoanListItemObjects", "[{\"loanNumber\":\"LN1002\"},{\"loanNumber\":\"LN9999\"}]").commit();
		open();
		waitFor(() -> store.retrieveAssetObjectObjectsFromPrefs().size() == 1);
		assertEquals("LN1002", store.retrieveAssetObjectObjectsFromPrefs().get(0).getLoanNumber());
		assertTrue(prefs().getBoolean("IsBodaUser", false));
		assertFalse(prefs().getBoolean("IsSimuUser", false));
	}

	@Test
	public void connectivityShowsOrHidesTheNetworkView() throws Exception {
		open();
		ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
		// A null active network means no connection, and the broadcast makes the page check again.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The condition is already true, so only what waitFor does before it checks matters here.
		waitFor(() -> true);
		assertEquals(View.VISIBLE, view.findViewById(R.id.loadingItems).getVisibility());
		assertEquals(View.VISIBLE, view.findViewById(R.id.networkView).getVisibility());

		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> true);
		assertEquals(View.GONE, view.findViewById(R.id.networkView).getVisibility());
		// Reconnecting records the time the app was last online in preferences.
		assertTrue(prefs().getLong("TimeLastOnline", 0) > 0);
	}

	/**
	 * Registers a settings activity that resolves intents with the given action, so that the
	 * button has a screen to start.
	 */
	void settingsScreen(String action) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.android.settings";
		info.activityInfo.name = "Settings";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
	}

	@Test
	public void turnOnDataOpensDataUsageElseAnotherSettingsScreen() {
		open();
		// With only wireless settings resolvable, the button falls back to that screen. Once
		// data-usage settings also resolve, that screen is preferred.
		settingsScreen(Settings.ACTION_WIRELESS_SETTINGS);
		view.findViewById(R.id.btnNetwork).performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		settingsScreen(Settings.ACTION_DATA_USAGE_SETTINGS);
		view.findViewById(R.id.btnNetwork).performClick();
		assertEquals(Settings.ACTION_DATA_USAGE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
