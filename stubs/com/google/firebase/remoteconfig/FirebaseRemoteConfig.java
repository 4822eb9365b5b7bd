/*
 * Stand-in for Firebase Remote Config and its server (not reachable here): the fetch reads the
 * values from the local .properties file named by the system property "remoteconfig.file", and
 * fails when that file can't be read. A missing key reads as "" and 0, as in Firebase.
 */
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class FirebaseRemoteConfig {
    public static final String CONFIG_FILE_PROPERTY = "remoteconfig.file";
    private static FirebaseRemoteConfig instance = null;
    private final Properties values = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        String file = System.getProperty(CONFIG_FILE_PROPERTY);
        if (file == null) {
            Log.i("Firebase", "fetchAndActivate: no " + CONFIG_FILE_PROPERTY);
            return new Task<>(false);
        }
        Properties fetched = new Properties();
        // The file is read on the calling thread, whereas the real fetch runs in the background.
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            fetched.load(reader);
        } catch (IOException e) {
            Log.i("Firebase", "fetchAndActivate: " + e);
            return new Task<>(false);
        }
        values.clear();
        values.putAll(fetched);
        return new Task<>(true);
    }

    public String getString(String key) {
        return values.getProperty(key, "");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
