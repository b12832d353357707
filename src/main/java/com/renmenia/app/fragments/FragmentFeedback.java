/*
 * Collects a feedback category and a comment inside FeedbackActivity, logs them as an analytics
 * event and sends them through GetData. It returns to the previous screen when the send reports
 * success. Five checkboxes act as a single choice by clearing each other and writing the chosen
 * label into selectedOption, which the submit handler reads. onCreateView fills the static
 * activity, context and preferences fields shared across instances, so it has to run before any
 * click or goToPage.
 */
package com.renmenia.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renmenia.app.FeedbackActivity;
import com.renmenia.app.GeneralCommands;
import com.renmenia.app.MainActivity;
import com.renmenia.app.R;
import com.renmenia.app.constant.IWhereMyLocationConstants;
import com.renmenia.app.mobileservices.GetData;
import com.renmenia.app.prefs.StoreAndGetFromPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentFeedback extends Fragment implements IWhereMyLocationConstants {
	RelativeLayout loadingView;
	RelativeLayout btnSubmit;


	public static FeedbackActivity parentActivity;
	static Context mContext;
	private static StoreAndGetFromPrefs storageObject;

	private View parentView;

	CheckBox rdPayment;
	CheckBox rdAccountDetails;
	CheckBox rdTransactions;
	CheckBox rdUserExperience;
	CheckBox rdOther;
	EditText commentEditText;

	/**
	 * Starts as the first category, so a submit with no box ticked still sends "Payment Issues".
	 * It keeps the last checked label even after that box is unticked: tick Transactions, untick
	 * it, and "Transactions" is still sent.
	 */
	String selectedOption = "Payment Issues";


	//Initializer Methods
	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		parentView          = inflater.inflate(R.layout.fragment_feedback, container, false);
		parentActivity		= (FeedbackActivity)getActivity();

		mContext 			= parentActivity.getApplicationContext();
		storageObject		= new StoreAndGetFromPrefs(mContext);

		loadingView         = parentView.findViewById(R.id.loadingItems);

		rdPayment 			= parentView.findViewById(R.id.rdPayment);
		rdAccountDetails 	= parentView.findViewById(R.id.rdAccountDetails);
		rdOther 			= parentView.findViewById(R.id.rdOther);
		rdTransactions 		= parentView.findViewById(R.id.rdTransactions);
		rdUserExperience 	= parentView.findViewById(R.id.rdUserExperience);
		btnSubmit 			= parentView.findViewById(R.id.btnSubmit);
		commentEditText		= parentView.findViewById(R.id.commentEditText);


		// Each checkbox acts like a radio button: checking one unchecks the others
		rdPayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only the checked branch acts. The setChecked(false) calls below fire the other
				// listeners with isChecked false, and those return at once, so the boxes never
				// bounce changes back and forth.
				if (isChecked) {
					selectedOption = "Payment Issues";
					rdAccountDetails.setChecked(false);
					rdOther.setChecked(false);
					rdTransactions.setChecked(false);
					rdUserExperience.setChecked(false);
				}
			}
		});
		rdAccountDetails.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					selectedOption = "Account Details";
					rdPayment.setChecked(false);
					rdOther.setChecked(false);
					rdTransactions.setChecked(false);
					rdUserExperience.setChecked(false);
				}
			}
		});
		rdOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					selectedOption = "General";
					rdPayment.setChecked(false);
					rdAccountDetails.setChecked(false);
					rdTransactions.setChecked(false);
					rdUserExperience.setChecked(false);
				}
			}
		});
		rdTransactions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					selectedOption = "Transactions";
					rdPayment.setChecked(false);
					rdOther.setChecked(false);
					rdAccountDetails.setChecked(false);
					rdUserExperience.setChecked(false);
				}
			}
		});
		rdUserExperience.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					selectedOption = "User Experience";
					rdPayment.setChecked(false);
					rdOther.setChecked(false);
					rdTransactions.setChecked(false);
					rdAccountDetails.setChecked(false);
				}
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty comment is refused with both a toast and an inline field error. Text
				// made only of spaces passes, since the length is checked without trimming.
				if(commentEditText.getText().length() < 1){
					String error 	= mContext.getResources().getString(R.string.pleasetype);
					Toast toast 	= Toast.makeText(mContext, error, Toast.LENGTH_SHORT);
					toast.show();

					commentEditText.setError(error);
				}else {
					// If put throws, the stack trace is printed and the event is still logged with
					// whichever keys were already added.
					JSONObject eventParams 		= new JSONObject();
					try {
						eventParams.put("selectedOption", selectedOption);
						eventParams.put("comment", commentEditText.getText().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					GeneralCommands.logEventObject(parentActivity, "click_submit_feedback", "click_submit_feedback", eventParams);

					// Clears the error left by an earlier empty attempt before the request goes
					// out.
					commentEditText.setError(null);
					GetData getData = new GetData();
					getData.initialize(parentActivity, loadingView);
					getData.userSubmitFeedback(selectedOption,commentEditText.getText().toString(), false);
					// The listener is registered after the request call. Only a success result
					// closes the screen; a failure leaves the form as it is. onObjectReady does
					// nothing here.
					getData.setSubmitFeedbackListener(new GetData.SubmitFeedbackListener() {
						@Override
						public void onDataLoaded(boolean isSuccess) {
							if(isSuccess){
								parentActivity.goBack();
							}
						}

						@Override
						public void onObjectReady(String object) {

						}
					});
				}
			}
		});
		return parentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// isVisible() is false until the view is attached and shown, so a hint arriving before
		// that logs nothing. Only a fragment that is already visible and told it is on screen logs
		// view_page.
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

		// Uses the static parentActivity, so it relies on onCreateView having run first.
		Intent myIntent 			= new Intent(parentActivity, MainActivity.class);
		myIntent.putExtra("start_from","user_accounts");
		GeneralCommands.goToPage(parentActivity, myIntent, false);
	}
}
