package com.renmenia.app.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseConfig {

	/** The remote config with the app's defaults; keys without one read as "", 0 or false. */
	public FirebaseRemoteConfig getConfigs() {
		Map<String, Object> defaults = new HashMap<>();
		defaults.put("slider_max_value", 7L);
		defaults.put("payment_confirmation_waiting_time_in_seconds", 10L);

		FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
		config.setDefaultsAsync(defaults);
		return config;
	}
}
