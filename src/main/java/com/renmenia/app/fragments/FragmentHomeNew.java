/*
 * Shows the user's loan assets in MainActivity as a horizontal list that moves one item per swipe.
 * It first loads assets cached in preferences, then refreshes them by asking GetData for the
 * details of each stored loan item. Loan responses arrive through callbacks that count answers in
 * a shared counter; once all are in, they replace the list and the cache and stop the
 * pull-to-refresh spinner. A connectivity receiver, registered in onStart and removed in onStop,
 * covers the screen with a network overlay while offline, and the overlay's button tries a chain
 * of settings screens.
 */
package com.renmenia.app.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.renmenia.app.GeneralCommands;
import com.renmenia.app.MainActivity;
import com.renmenia.app.R;
import com.renmenia.app.constant.IWhereMyLocationConstants;
import com.renmenia.app.mobileservices.GetData;
import com.renmenia.app.objects.AssetObject;
import com.renmenia.app.objects.LoanListItemObject;
import com.renmenia.app.prefs.StoreAndGetFromPrefs;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class FragmentHomeNew extends Fragment implements IWhereMyLocationConstants {

	/**
	 * Static, so the list view is shared by every instance and replaced by each new onCreateView.
	 */
	public static RecyclerView listView;
	SnapHelper snapHelper = new PagerSnapHelper();
	ArrayList<AssetObject> listData = new ArrayList<>();
	RelativeLayout loadingView;
	RelativeLayout networkView;
	RelativeLayout btnNetwork;
	int position = 0;

	public static MainActivity parentActivity;
	static Context mContext;
	static String loanItemName = "";

	ImageView progressWheelNetwork;

	private static StoreAndGetFromPrefs storageObject;

	private View parentView;
	private SwipeRefreshLayout swipeRefreshLayout;

	BroadcastReceiver   networkChangeReceiver;

	//Initializer Methods
	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		parentActivity		= (MainActivity)getActivity();
		mContext 			= parentActivity.getApplicationContext();
		storageObject		= new StoreAndGetFromPrefs(mContext);


		parentView          = inflater.inflate(R.layout.fragment_home_new, container, false);
		loadingView         = parentView.findViewById(R.id.loadingItems);
		networkView         = loadingView.findViewById(R.id.networkView);

		btnNetwork 							= loadingView.findViewById(R.id.btnNetwork);

		progressWheelNetwork         = loadingView.findViewById(R.id.progressWheelNetwork);



		listView = parentView.findViewById(R.id.listView);


		// The cached assets give the list a starting state before any network answer. The first
		// one becomes the current asset, though a later type 4 loan answer overwrites it.
		if(storageObject.retrieveAssetObjectObjectsFromPrefs().size() > 0){
			listData = storageObject.retrieveAssetObjectObjectsFromPrefs();
			AssetObject asset 	= listData.get(0);
			storageObject.saveCurrentAssetObjectToPrefs(asset);

			LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(parentActivity, RecyclerView.HORIZONTAL, false);
			listView.setLayoutManager(horizontalLayoutManager);
		}

		// The worker thread only posts setAdapter back to the UI thread, so getListData and its
		// view calls run on the main thread.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Code runs in the background
				parentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setAdapter(); // Update UI
					}
				});
			}
		});
		thread.start();

		// Initialize SwipeRefreshLayout and set a listener
		swipeRefreshLayout = parentView.findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						// Code runs in the background
						parentView.post(new Runnable() {
							@Override
							public void run() {
								setAdapter(); // Update UI
							}
						});
					}
				});
				thread.start();
			}
		});


		// PagerSnapHelper makes the list settle on one item at a time, like a pager.
		snapHelper.attachToRecyclerView(listView);


		networkChangeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
				// A null active network means no connection at all, so it counts as offline, the
				// same as a network that exists but is not connected.
				boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

				if (isConnected) {
					loadingView.setVisibility(View.GONE);
					networkView.setVisibility(View.GONE);

					storageObject.saveTimeLastOnline(System.currentTimeMillis());
				} else {
					loadingView.setVisibility(View.VISIBLE);
					networkView.setVisibility(View.VISIBLE);

					// A failure to load the animated loader is only printed, so the offline
					// overlay still shows without it.
					try {
						Glide.with(parentActivity)
								.asGif()
								.load(R.drawable.loader_network)
								.into(progressWheelNetwork);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};


		btnNetwork.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GeneralCommands.logEvent(parentActivity, "click_turn_on_data", "click_turn_on_data");

				openDataUsageSettings(parentActivity);
			}
		});

		return parentView;
	}

	/**
	 * Guards against registering twice and against unregistering a receiver that was never
	 * registered, which throws IllegalArgumentException.
	 */
	private boolean isReceiverRegistered = false;

	@Override
	public void onStart() {
		super.onStart();
		// Register the receiver with a filter for connectivity changes
		if (!isReceiverRegistered && getContext() != null) {
			try {
				IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
				getContext().registerReceiver(networkChangeReceiver, filter);
				isReceiverRegistered = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Unregister the receiver when not needed
		if (isReceiverRegistered && getContext() != null) {
			try {
				getContext().unregisterReceiver(networkChangeReceiver);
				isReceiverRegistered = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisible();
	}

	public void setAdapter(){
		getListData();
	}

	public void goToTransactionsPage(){

	}

	public void goToMakePayment(){

	}

	/**
	 * Returns listData as it is at call time; the refreshed list is assigned later, inside the
	 * callbacks.
	 */
	public ArrayList<AssetObject> getListData(){
		ArrayList<LoanListItemObject> itemsData = storageObject.retrieveLoanListItemObjectObjectsFromPrefs();

		ArrayList<AssetObject>		assetsTempList = new ArrayList<AssetObject>();
		// A one-element array lets the anonymous listeners increment a shared count, since
		// captured locals must be effectively final.
		int[]						answers = {0};

		// With loans to fetch, the spinner stops once the last of them has answered.
		if(itemsData.size() == 0){
			// With no loans no callback ever arrives, so the spinner is stopped here or it would
			// keep spinning.
			swipeRefreshLayout.setRefreshing(false); // Refresh complete
		}

		for(int j = 0; j < itemsData.size(); j++){
			LoanListItemObject _item		= itemsData.get(j);

			GetData getData					= new GetData();
			getData.initialize( parentActivity, loadingView);
			getData.userGetLoanDetails(_item.getLoanNumber(),true);
			getData.setLoanDetailsListener(new GetData.LoanDetailsListener() {
				@Override
				public void onDataLoaded(AssetObject object) {
					// Null answers still count toward the total, so one failed loan does not keep
					// the spinner going.
					answers[0]++;
					if(object != null){
						object.setLoanNumber(_item.getLoanNumber());
						assetsTempList.add(object);

						// Concatenating with an empty string turns the type id into text, so the
						// comparisons below are against the string "4".
						String assetTypeId = ""+object.getAssetTypeId();

						// Type 4 marks a simu user and makes this asset current; any other type
						// marks a boda user. Both flags can end up set when loans of both kinds
						// come back.
						if(assetTypeId.equals("4")){
							storageObject.setIsSimuUser(true);
						}else{
							storageObject.setIsBodaUser(true);
						}

						if(assetTypeId.equals("4")){
							storageObject.saveCurrentAssetObjectToPrefs(object);
						}
					}

					// Every loan has answered: the loaded ones are stored, unless none loaded.
					if(answers[0] == itemsData.size()){
						swipeRefreshLayout.setRefreshing(false); // Refresh complete

						// Example: with three loans, where two return assets and one returns null,
						// the third answer makes the count 3, the spinner stops, and listData and
						// the cache become those two assets. If all three return null, the
						// previous list and cache stay.
						if(assetsTempList.size() > 0){
							listData = assetsTempList;
							LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(parentActivity, RecyclerView.HORIZONTAL, false);
							listView.setLayoutManager(horizontalLayoutManager);

							storageObject.saveAssetObjectObjectsToPrefs(assetsTempList);
							// object here is the answer that completed the count. If it was null,
							// no fallback current asset is saved, even when the list has items.
							if(object != null && storageObject.retrieveCurrentAssetObjectFromPrefs() == null){
								storageObject.saveCurrentAssetObjectToPrefs(object);
							}
						}
					}
				}
				@Override
				public void onObjectReady(String object) {

				}
			});
		}
		return listData;
	}

	/**
	 * The data usage screen is tried first. If no activity resolves it, or starting it throws,
	 * openAlternativeSettings is used instead.
	 */
	public void openDataUsageSettings(Context context) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_DATA_USAGE_SETTINGS);

		if (canHandleIntent(context, intent)) {
			try {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // Required if calling from non-activity context
				context.startActivity(intent);
			} catch (Exception e) {
				Log.e("Error", "Failed to open Data Usage settings: " + e.getMessage());
				openAlternativeSettings(context);
			}
		} else {
			Log.e("Error", "No Activity found to handle Data Usage settings intent");
			openAlternativeSettings(context);
		}
	}

	/**
	 * resolveActivity returns null when no installed activity matches, so this check avoids an
	 * ActivityNotFoundException from startActivity.
	 */
	private boolean canHandleIntent(Context context, Intent intent) {
		return intent.resolveActivity(context.getPackageManager()) != null;
	}

	/**
	 * Tries network operator, then wireless, then general settings, stopping at the first one that
	 * resolves and starts. If none do, only log lines are left.
	 */
	private void openAlternativeSettings(Context context) {
		// Attempt to open Network Operator settings
		Intent dataRoamingIntent = new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
		dataRoamingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (canHandleIntent(context, dataRoamingIntent)) {
			try {
				context.startActivity(dataRoamingIntent);
				return;
			} catch (Exception e) {
				Log.e("Error", "Failed to open Network Operator settings: " + e.getMessage());
			}
		}

		// Attempt to open Wireless settings
		Intent wifiIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		wifiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (canHandleIntent(context, wifiIntent)) {
			try {
				context.startActivity(wifiIntent);
				return;
			} catch (Exception e) {
				Log.e("Error", "Failed to open Wireless settings: " + e.getMessage());
			}
		}

		// Attempt to open general Settings
		Intent generalSettingsIntent = new Intent(Settings.ACTION_SETTINGS);
		generalSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (canHandleIntent(context, generalSettingsIntent)) {
			try {
				context.startActivity(generalSettingsIntent);
			} catch (Exception e) {
				Log.e("Error", "Failed to open General settings: " + e.getMessage());
			}
		} else {
			Log.e("Error", "No Activity found to handle General settings intent");
		}
	}
}
