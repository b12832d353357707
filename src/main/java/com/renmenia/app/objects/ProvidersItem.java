/*
 * A stored payment provider; Gson fills its id and name.
 */
package com.renmenia.app.objects;

public class ProvidersItem {
	private String providerId;
	private String providerName;

	public String getProviderId() {
		return providerId;
	}

	public String getProviderName() {
		return providerName;
	}
}
