/*
 * Tests the update prompt shown at launch when the remote config offers a newer version. launch
 * writes that config to a temporary properties file, points the remoteconfig.file system property
 * at it, seeds the stored open count and runs AsyncTask work inline before building the host.
 * clickUpdate then checks the dialog's title, presses its positive button and returns the activity
 * that was started. With the Play Store flag set, the test expects a market link; without it, the
 * test expects the URL.
 */
package fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import gameutil.OpenPlayStore;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
	private static final String ID = "com.tordarel.cutting.game";
	private static final String URL = "https://play.google.com/store/apps/details?id=" + ID;

	@After
	public void clearSetting() {
		// Without this, a later test would fetch the same temporary file instead of failing the
		// fetch for lack of the property.
		System.clearProperty("remoteconfig.file");
	}

	/** Launches with a remote config offering version 9.9 and the app opened `opens` times before. */
	private GameHost launch(boolean fromPlayStore, int opens) throws IOException {
		File file = File.createTempFile("remoteconfig", ".properties");
		file.deleteOnExit();
		try (FileWriter w = new FileWriter(file)) {
			w.write("app_update_key=true\napp_version_name=9.9\nisfromplaystore=" + fromPlayStore
					+ "\nupdateurl=" + URL + "\n");
		}
		System.setProperty("remoteconfig.file", file.getPath());
		// commit writes at once, so the count is already stored when the activity reads it during
		// launch.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("appopencount", opens).commit();
		// AsyncTasks then run on the calling thread, so fetching and showing the dialog finish
		// inside the GameHost constructor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return new GameHost(800, 480);
	}

	private Intent clickUpdate(GameHost host) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Update Available", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted, so the started intent is recorded before it is read.
		host.idle();
		return shadowOf(host.activity).getNextStartedActivity();
	}

	@Test
	public void updateOpensThePlayStorePage() throws IOException {
		// The market intent is registered as handled by a made-up store activity, so the market
		// link resolves; the browser test registers nothing.
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ID));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "store";
		store.activityInfo.name = "store.Main";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
		// Four earlier opens is enough for the prompt, unlike the three in
		// noPromptUntilOpenedMoreThanThreeTimes.
		GameHost host = launch(true, 4);
		Intent opened = clickUpdate(host);
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(market.getData(), opened.getData());
	}

	@Test
	public void updateOpensTheUrlInABrowser() throws Exception {
		GameHost host = launch(false, 4);
		Intent opened = clickUpdate(host);
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse(URL), opened.getData());
		// OpenPlayStore itself falls back to the URL when nothing handles market links.
		new OpenPlayStore(host.activity).execute(URL).get();
		host.idle();
		assertEquals(Uri.parse(URL), shadowOf(host.activity).getNextStartedActivity().getData());
	}

	@Test
	public void noPromptUntilOpenedMoreThanThreeTimes() throws IOException {
		GameHost host = launch(true, 3);
		// A seed of 3 gives no dialog, even though the count stored afterwards is 4; a seed of 4
		// does prompt.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(4, PreferenceManager.getDefaultSharedPreferences(host.activity).getInt("appopencount", 0));
	}
}
