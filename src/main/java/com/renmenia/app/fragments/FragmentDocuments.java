/*
 * Shows the documents screen inside DocumentsActivity. When the loan agreement button is tapped,
 * it reads the current asset saved in preferences and passes its loan number to GetData, together
 * with the activity and the loading overlay. onCreateView must run before any click or goToPage,
 * because it fills the static activity, context and preferences fields they use. These statics are
 * shared by every instance, and the latest view creation overwrites them.
 */
package com.renmenia.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renmenia.app.DocumentsActivity;
import com.renmenia.app.GeneralCommands;
import com.renmenia.app.MainActivity;
import com.renmenia.app.R;
import com.renmenia.app.constant.IWhereMyLocationConstants;
import com.renmenia.app.mobileservices.GetData;
import com.renmenia.app.objects.AssetObject;
import com.renmenia.app.prefs.StoreAndGetFromPrefs;

public class FragmentDocuments extends Fragment implements IWhereMyLocationConstants {
	RelativeLayout loadingView;
	RelativeLayout btnLoanAgreement;
	RelativeLayout btnStatement;


	/**
	 * Static, so every FragmentDocuments instance shares it; it is set from getActivity() in
	 * onCreateView, and that cast throws ClassCastException if the host is not a
	 * DocumentsActivity.
	 */
	public static DocumentsActivity parentActivity;
	static Context mContext;
	private static StoreAndGetFromPrefs storageObject;

	private View parentView;
	//Initializer Methods
	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		parentView          = inflater.inflate(R.layout.fragment_documents, container, false);
		parentActivity		= (DocumentsActivity)getActivity();
		mContext 			= parentActivity.getApplicationContext();
		storageObject		= new StoreAndGetFromPrefs(mContext);

		loadingView         = parentView.findViewById(R.id.loadingItems);

		btnLoanAgreement 			= parentView.findViewById(R.id.btnLoanAgreement);
		btnStatement 			= parentView.findViewById(R.id.btnStatement);

		btnLoanAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The asset is read at click time, not at view creation, so a current asset saved
				// later by another screen is the one whose loan number is sent.
				AssetObject obj = storageObject.retrieveCurrentAssetObjectFromPrefs();

				String loanNumber = obj.getLoanNumber();

					GetData getData					= new GetData();
					getData.initialize( parentActivity, loadingView);
					getData.userDownloadLoanAgreement(loanNumber,false);
			}
		});

		return parentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (this.isVisible() && isVisibleToUser) {
			GeneralCommands.logEvent(parentActivity, "view_page", "view_page");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public void goToPage(){

		Intent myIntent 			= new Intent(parentActivity, MainActivity.class);
		myIntent.putExtra("start_from","user_accounts");
		GeneralCommands.goToPage(parentActivity, myIntent, false);
	}
}
