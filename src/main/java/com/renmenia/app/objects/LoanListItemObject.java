/*
 * One entry of the stored loan list; Gson fills loanNumber.
 */
package com.renmenia.app.objects;

public class LoanListItemObject {
	private String loanNumber;

	public String getLoanNumber() {
		return loanNumber;
	}
}
