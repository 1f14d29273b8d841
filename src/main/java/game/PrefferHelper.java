/*
 * Static wrappers around the default SharedPreferences. Each setter opens an editor, writes one
 * key and commits it synchronously. Each getter reads with a fallback value. The helpers also
 * store a name string and a share-link string, and keep a counter of app openings.
 */
package game;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class PrefferHelper {

	public static void putPreffer(Context context, String key, boolean value) {
		Editor sharedata = PreferenceManager.getDefaultSharedPreferences(
				context).edit();
		sharedata.putBoolean(key, value);
		// commit writes to storage on the calling thread; its boolean result is ignored.
		sharedata.commit();
	}

	public static void putPreffer(Context context, String key, int value) {
		Editor sharedata = PreferenceManager.getDefaultSharedPreferences(
				context).edit();
		sharedata.putInt(key, value);
		sharedata.commit();
	}

	public static boolean getPreffer(Context context, String key,
			boolean default_v) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(key, default_v);
	}

	public static int getPreffer(Context context, String key, int default_v) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(
				key, default_v);
	}

	public static void setName(Context context,String key, String value) {
		Editor sharedata = PreferenceManager.getDefaultSharedPreferences(
				context).edit();
		sharedata.putString(key, value);
		sharedata.commit();
	}

	public static String getName(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(
				key, "type your name");
	}

	public static String getShareLink(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(
				"sharelink",
				"Fruit Cut on 9Apps");
	}

	public static void setShareLink(Context context, String link) {
		Editor ed = PreferenceManager.getDefaultSharedPreferences(context)
				.edit();
		ed.putString("sharelink", link);
		ed.commit();
	}

	public static int getAppOpenCount(Context context) {
		// Returns the count from before this call and stores that count plus one, so the first
		// call returns 0 and the second returns 1. Each call increments the stored value, so call
		// it once per launch. The read and the write are separate steps.
		int c = PreferenceManager.getDefaultSharedPreferences(context).getInt(
				"appopencount", 0);
		
		Editor ed = PreferenceManager.getDefaultSharedPreferences(context)
		.edit();
		ed.putInt("appopencount", c+1);
		ed.commit();
		
		return c;
	}
}
