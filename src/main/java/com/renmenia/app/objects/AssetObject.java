/*
 * Holds a loan's asset as Gson fills it by field name from loan JSON, such as the server's loan
 * details or the stored copies; every field has a getter and only loanNumber a setter.
 */
package com.renmenia.app.objects;

public class AssetObject {
	private String loanNumber;
	/**
	 * A primitive, so JSON without this key leaves it 0, not null.
	 */
	private int assetTypeId;
	private String assetTypeName;
	private String currencyCode;
	private String dailyPayment;
	private String weeklyPayment;
	private String monthlyPayment;
	private String vehicleMakeName;
	private String vehicleModelName;
	private String loanStatus;

	public String getLoanNumber() {
		return loanNumber;
	}

	public void setLoanNumber(String loanNumber) {
		this.loanNumber = loanNumber;
	}

	public int getAssetTypeId() {
		return assetTypeId;
	}

	public String getAssetTypeName() {
		return assetTypeName;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getDailyPayment() {
		return dailyPayment;
	}

	public String getWeeklyPayment() {
		return weeklyPayment;
	}

	public String getMonthlyPayment() {
		return monthlyPayment;
	}

	public String getVehicleMakeName() {
		return vehicleMakeName;
	}

	public String getVehicleModelName() {
		return vehicleModelName;
	}

	public String getLoanStatus() {
		return loanStatus;
	}
}
