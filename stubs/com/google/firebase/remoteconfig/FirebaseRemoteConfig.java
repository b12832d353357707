// Stand-in for Firebase Remote Config (not served): the published template, which the Firebase console would hold,
// is the properties file named by the system property "remoteconfig.template" (unset: no remote values), read at
// each fetch. Publishing a change means rewriting that file: while update listeners are registered, a daemon thread
// re-reads the file last fetched about once a second and, when its values differ, fetches them (not yet active) and
// calls every listener's onUpdate, as the real-time service does. Pointing the property at another file is no
// update: the next fetch reads it.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

public class FirebaseRemoteConfig {

    public static final String TEMPLATE_PROPERTY = "remoteconfig.template";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched = new HashMap<>();
    private String fetchedFrom;
    private Map<String, String> active = new HashMap<>();
    private final List<ConfigUpdateListener> updateListeners = new ArrayList<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        String template = System.getProperty(TEMPLATE_PROPERTY);
        try {
            Map<String, String> values = read(template);
            synchronized (this) {
                fetched = values;
                fetchedFrom = template;
            }
        } catch (IOException e) {
            return Tasks.forException(new FirebaseRemoteConfigException("Fetch failed: " + template, e));
        }
        return activate();
    }

    private static Map<String, String> read(String template) throws IOException {
        Properties properties = new Properties();
        if (template != null) {
            try (InputStream in = new FileInputStream(template)) {
                properties.load(in);
            }
        }
        Map<String, String> values = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            values.put(key, properties.getProperty(key));
        }
        return values;
    }

    /** Makes the last fetched values active; the result tells whether that changed them. */
    public synchronized Task<Boolean> activate() {
        boolean changed = !fetched.equals(active);
        active = new HashMap<>(fetched);
        return Tasks.forResult(changed);
    }

    public synchronized void addOnConfigUpdateListener(ConfigUpdateListener listener) {
        updateListeners.add(listener);
        if (updateListeners.size() == 1) {
            Thread watcher = new Thread(this::watchTemplate, "remoteconfig-realtime");
            watcher.setDaemon(true);
            watcher.start();
        }
    }

    /** Delivers each change of the last fetched template's values to the update listeners. */
    private void watchTemplate() {
        while (true) {
            try {
                Thread.sleep(1000);
                String template = System.getProperty(TEMPLATE_PROPERTY);
                Map<String, String> values = read(template);
                List<ConfigUpdateListener> listeners;
                synchronized (this) {
                    if (!Objects.equals(template, fetchedFrom) || values.equals(fetched)) {
                        continue;
                    }
                    fetched = values;
                    listeners = new ArrayList<>(updateListeners);
                }
                for (ConfigUpdateListener listener : listeners) {
                    listener.onUpdate(new ConfigUpdate());
                }
            } catch (IOException e) {
                // Not readable now (being rewritten, or gone): no update to deliver.
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public synchronized String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        String value = getString(key).trim();
        return value.equalsIgnoreCase("true") || value.equals("1");
    }
}
