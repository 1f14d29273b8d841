/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig. Its "server" is a local
 * java.util.Properties file named by the system property remoteconfig.file; fetch reads it on
 * every call (no cache), activateFetched makes what it read current.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
	private static final String FILE_PROPERTY = "remoteconfig.file";

	private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

	private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
	private Properties fetched;
	private Properties active = new Properties();

	public static FirebaseRemoteConfig getInstance() {
		return instance;
	}

	public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
		this.settings = settings;
	}

	public synchronized FirebaseRemoteConfigInfo getInfo() {
		return new FirebaseRemoteConfigInfo(settings);
	}

	/** Fails when remoteconfig.file is not set or the file can't be read. */
	public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
		String path = System.getProperty(FILE_PROPERTY);
		if (path == null) {
			return Tasks.forException(new IOException("no " + FILE_PROPERTY + " set"));
		}
		Properties values = new Properties();
		try (InputStream in = new FileInputStream(path)) {
			values.load(in);
		} catch (IOException e) {
			return Tasks.forException(e);
		}
		fetched = values;
		return Tasks.forResult(null);
	}

	/** True when fetched values were made current. */
	public synchronized boolean activateFetched() {
		if (fetched == null) {
			return false;
		}
		active = fetched;
		fetched = null;
		return true;
	}

	/** False when absent. */
	public synchronized boolean getBoolean(String key) {
		return Boolean.parseBoolean(active.getProperty(key, "false").trim());
	}

	/** "" when absent. */
	public synchronized String getString(String key) {
		return active.getProperty(key, "");
	}
}
