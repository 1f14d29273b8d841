package fruit;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start: `mvn test -Dtest=Play -Dplay=script` runs a script of lines (frames N, swipe x1 y1 x2
 * y2, back, click ID, name [TEXT], pause, resume, dialog BUTTON) against the game and prints a state
 * line after each, with a showing dialog and the activities started. Without -Dplay the shipped
 * play/example.txt runs; -Dscreen=480x320 picks the small set; -Dopens=N counts N earlier opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		String[] size = System.getProperty("screen", "800x480").split("x");
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("appopencount", Integer.getInteger("opens", 0)).commit();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		GameHost host = new GameHost(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
		String file = System.getProperty("play");
		Reader in = file == null || file.isEmpty()
				? new InputStreamReader(Play.class.getResourceAsStream("/play/example.txt"), "UTF-8")
				: new FileReader(file);
		BufferedReader script = new BufferedReader(in);
		System.out.println("start: " + state(host));
		for (String line; (line = script.readLine()) != null;) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			switch (w[0]) {
				case "frames": host.frames(Integer.parseInt(w[1])); break;
				case "swipe": host.swipe(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]),
						Float.parseFloat(w[4])); break;
				case "back": host.back(); break;
				case "click": host.click(host.activity.getResources().getIdentifier(w[1], "id",
						host.activity.getPackageName())); break;
				case "name": host.name(line.trim().substring(4).trim()); break;
				case "pause": host.pause(); break;
				case "resume": host.resume(); break;
				case "dialog": ShadowAlertDialog.getLatestAlertDialog().getButton(w[1].equalsIgnoreCase("no")
						? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick(); host.idle(); break;
				default: throw new IllegalArgumentException("unknown script line: " + line);
			}
			System.out.println(line.trim() + " -> " + state(host));
		}
		script.close();
	}

	private static String state(GameHost host) {
		StringBuilder b = new StringBuilder(host.state());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d.isShowing())
			b.append(" dialog=\"").append(shadowOf(d).getTitle()).append('"');
		for (Intent i; (i = shadowOf(host.activity).getNextStartedActivity()) != null;)
			b.append(" started=").append(i.getAction()).append(' ')
					.append(i.getData() != null ? i.getData() : i.getStringExtra(Intent.EXTRA_TEXT));
		return b.toString();
	}
}
