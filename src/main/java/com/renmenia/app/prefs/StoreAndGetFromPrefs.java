/*
 * Wraps one SharedPreferences file, reading fixed keys with defaults and storing objects and lists
 * as Gson JSON strings. Each instance opens the same named file, so instances made on different
 * screens share data. Writes use apply, which updates memory at once and saves to disk in the
 * background.
 */
package com.renmenia.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renmenia.app.objects.AssetObject;
import com.renmenia.app.objects.LoanCompleteIconObject;
import com.renmenia.app.objects.LoanListItemObject;
import com.renmenia.app.objects.ProvidersItem;

import java.util.ArrayList;

/**
 * The app's store: SharedPreferences "renmenia_prefs", objects and lists kept as JSON. What the
 * login stores (user's number, name and paga number, language, pay-other limit, loan list,
 * providers, loan-complete icon) is read here under the same keys.
 */
public class StoreAndGetFromPrefs {
	public static final String PREFS_NAME = "renmenia_prefs";

	private final SharedPreferences prefs;
	private final Gson gson = new Gson();

	public StoreAndGetFromPrefs(Context context) {
		// MODE_PRIVATE keeps the file readable by this app only.
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Gson returns null for a null string, so this is null until an asset has been saved.
	 */
	public AssetObject retrieveCurrentAssetObjectFromPrefs() {
		return gson.fromJson(prefs.getString("CurrentAssetObject", null), AssetObject.class);
	}

	public void saveCurrentAssetObjectToPrefs(AssetObject asset) {
		prefs.edit().putString("CurrentAssetObject", gson.toJson(asset)).apply();
	}

	public ArrayList<AssetObject> retrieveAssetObjectObjectsFromPrefs() {
		return retrieveList("AssetObjects", AssetObject.class);
	}

	public void saveAssetObjectObjectsToPrefs(ArrayList<AssetObject> assets) {
		// Replaces the whole stored list; an empty list is written as [].
		prefs.edit().putString("AssetObjects", gson.toJson(assets)).apply();
	}

	public ArrayList<LoanListItemObject> retrieveLoanListItemObjectObjectsFromPrefs() {
		return retrieveList("LoanListItemObjects", LoanListItemObject.class);
	}

	public ArrayList<ProvidersItem> retrieveProvidersFromPrefs() {
		return retrieveList("Providers", ProvidersItem.class);
	}

	public LoanCompleteIconObject retrieveCurrentLoanCompleteIconObjectFromPrefs() {
		return gson.fromJson(prefs.getString("CurrentLoanCompleteIconObject", null), LoanCompleteIconObject.class);
	}

	public void saveTimeLastOnline(long time) {
		prefs.edit().putLong("TimeLastOnline", time).apply();
	}

	public void setIsSimuUser(boolean isSimuUser) {
		prefs.edit().putBoolean("IsSimuUser", isSimuUser).apply();
	}

	public void setIsBodaUser(boolean isBodaUser) {
		prefs.edit().putBoolean("IsBodaUser", isBodaUser).apply();
	}

	/**
	 * Unstored strings read as empty, and unstored counts or timestamps read as 0, never null.
	 */
	public String retrieveUserPhoneNumberFromPrefs() {
		return prefs.getString("UserPhoneNumber", "");
	}

	public String retrieveUserNameFromPrefs() {
		return prefs.getString("UserName", "");
	}

	public String retrieveUserPagaNumberFromPrefs() {
		return prefs.getString("UserPagaNumber", "");
	}

	public String retrieveLanguageFromPrefs() {
		return prefs.getString("Language", "");
	}

	public int retrievePayOtherConfigFromPrefs() {
		return prefs.getInt("PayOtherConfig", 0);
	}

	public int retrieveOtherNumberCountFromPrefs() {
		return prefs.getInt("OtherNumberCount", 0);
	}

	public void saveOtherNumberCountToPrefs(int count) {
		prefs.edit().putInt("OtherNumberCount", count).apply();
	}

	/**
	 * From a stored 2 this saves 3; with nothing stored it saves 1.
	 */
	public void increaseOtherNumberCountToPrefs() {
		saveOtherNumberCountToPrefs(retrieveOtherNumberCountFromPrefs() + 1);
	}

	public long retrievePaymentTimeStampFromPrefs() {
		return prefs.getLong("PaymentTimeStamp", 0);
	}

	public void savePaymentTimestampToPrefs(long timeStamp) {
		prefs.edit().putLong("PaymentTimeStamp", timeStamp).apply();
	}

	/**
	 * TypeToken.getParameterized builds ArrayList<T> at run time, because erasure leaves Class<T>
	 * alone unable to tell Gson the element type, and Gson would otherwise return LinkedTreeMap
	 * elements. A missing key reads as [], giving an empty list rather than null.
	 */
	private <T> ArrayList<T> retrieveList(String key, Class<T> type) {
		return gson.fromJson(prefs.getString(key, "[]"), TypeToken.getParameterized(ArrayList.class, type).getType());
	}
}
