/*
 * Covers the cover screen's sound, shake and share buttons, and the ad area. background reports
 * which drawable a button's background was made from. touch converts a game-space point to pixels
 * and hands a MotionEvent straight to the activity's touch handler. cutBombInClassic starts
 * Classic, launches one bomb and strokes diagonally through it. The share test points the remote
 * config at a temporary properties file before the host is built, then checks the share intent on
 * the cover, at Classic game over and in Task mode, and that ads hide only while a round runs.
 */
package fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.inappertising.ads.views.BannerView;
import com.tordarel.cutting.game.R;

import fruit.view3d.FruitDrawable;

import game.PrefferHelper;
import game.SoundManager;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsShareAdsTest {
	/**
	 * The resource id that the background was created from tells which of the open and close
	 * images the button shows.
	 */
	private static int background(GameHost host, int id) {
		return shadowOf(host.activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static void touch(GameHost host, int action, float gx, float gy) {
		// Coordinates go through host.pixelX and pixelY, so callers can pass the game-space
		// positions that fruit report.
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, host.pixelX(gx), host.pixelY(gy), 0);
		host.activity.onTouch(host.activity._glSurfaceView, e);
		e.recycle();
	}

	/** Starts Classic from the cover, launches a bomb and strokes through it as it flies. */
	private static void cutBombInClassic(GameHost host) {
		MenuTest.toModeSelect(host);
		MenuTest.slice(host, -79, 0);
		assertTrue(host.framesUntil("classic", 200));
		host.activity.gamecontext.shooter.shootBombs(1);
		FruitDrawable bomb = null;
		// Polls for up to 60 frames until a bomb's y passes -60, so that the stroke lands while it
		// is on screen.
		for (int i = 0; i < 60 && bomb == null; i++) {
			host.frames(1);
			for (FruitDrawable f : host.fruits())
				if (f.isBomb() && f.getY() > -60)
					bomb = f;
		}
		// Thirteen points step 7.5 units along the diagonal, from 45 below-left of the bomb (i =
		// 0) to 45 above-right (i = 12). The bomb's position is reread after each frame, so the
		// line follows it as it flies.
		for (int i = 0; i <= 12; i++) {
			touch(host, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, bomb.getX() - 45 + 7.5f * i,
					bomb.getY() - 45 + 7.5f * i);
			host.frames(1);
		}
		touch(host, MotionEvent.ACTION_UP, bomb.getX(), bomb.getY());
		// touched confirms that the stroke reached the bomb before the round is allowed to run on.
		assertTrue(bomb.touched);
		host.idle();
	}

	@Test
	public void soundAndShakeButtonsToggleTheirSettings() {
		GameHost host = new GameHost(800, 480);
		assertTrue(host.framesUntil("cover", 100));
		assertEquals(R.drawable.music_open, background(host, R.id.music_bt));
		// Turning sound off stores false under "sound", swaps in the silent sound manager and
		// shows the close image; turning it on again restores a SoundAdapter.
		host.click(R.id.music_bt);
		assertEquals(false, PrefferHelper.getPreffer(host.activity, "sound", true));
		assertSame(SoundManager.getSilent(host.activity), host.activity.gamecontext.sound);
		assertEquals(R.drawable.music_close, background(host, R.id.music_bt));
		host.click(R.id.music_bt);
		assertEquals(true, PrefferHelper.getPreffer(host.activity, "sound", false));
		assertTrue(host.activity.gamecontext.sound instanceof SoundAdapter);
		assertEquals(R.drawable.music_open, background(host, R.id.music_bt));

		// The shadow vibrator records the length of the last vibration. Reading 0 after the first
		// bomb shows that shake off suppresses it, and 580 after the second shows the length used
		// once shake is back on.
		Vibrator vibrator = (Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(R.drawable.shake_open, background(host, R.id.shake_bt));
		host.click(R.id.shake_bt);
		assertEquals(false, PrefferHelper.getPreffer(host.activity, "Shake", true));
		assertEquals(R.drawable.shake_close, background(host, R.id.shake_bt));
		cutBombInClassic(host);
		assertEquals(0, shadowOf(vibrator).getMilliseconds());
		host.back();
		host.click(R.id.pauseview_menu);
		host.click(R.id.shake_bt);
		assertEquals(true, PrefferHelper.getPreffer(host.activity, "Shake", false));
		assertEquals(R.drawable.shake_open, background(host, R.id.shake_bt));
		cutBombInClassic(host);
		assertEquals(580, shadowOf(vibrator).getMilliseconds());
	}

	private static String shared(GameHost host) {
		host.click(R.id.share_bt);
		return shadowOf(host.activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void shareSendsPictureAndTextAndAdsShowOutsideRounds() throws Exception {
		// The system property is set only while the host is built and is cleared in finally along
		// with the temp file, so a failed build still leaves no remote config behind.
		File config = File.createTempFile("remote", ".properties");
		FileWriter w = new FileWriter(config);
		w.write("sharelink=http\\://share.example/x\n");
		w.close();
		System.setProperty("remoteconfig.file", config.getPath());
		GameHost host;
		try {
			host = new GameHost(800, 480);
		} finally {
			System.clearProperty("remoteconfig.file");
			config.delete();
		}
		View ads = host.activity.findViewById(R.id.ad_area);
		// From construction, the ad area holds a BannerView as its first child.
		assertTrue(((ViewGroup) ads).getChildAt(0) instanceof BannerView);
		assertTrue(host.framesUntil("cover", 100));
		assertEquals(View.VISIBLE, ads.getVisibility());
		host.click(R.id.share_bt);
		Intent sent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		String path = sent.getParcelableExtra(Intent.EXTRA_STREAM).toString();
		assertTrue(path, path.startsWith("file://") && new File(path.substring(7)).isFile());
		// The expected text is built from the app name wrapped in # marks, the device model and
		// the remote share link.
		String game = "#" + host.activity.getString(R.string.app_name) + "#";
		assertEquals(host.activity.getString(R.string.share_content, game, Build.MODEL, "http://share.example/x"),
				sent.getStringExtra(Intent.EXTRA_TEXT));

		MenuTest.toModeSelect(host);
		assertEquals(View.VISIBLE, ads.getVisibility());
		MenuTest.slice(host, -79, 0);
		assertTrue(host.framesUntil("classic", 200));
		// Ads stay visible on the cover and in mode select, turn invisible while Classic runs, and
		// become visible again at game over.
		assertEquals(View.INVISIBLE, ads.getVisibility());
		((AbstractGameAdapter) host.current()).setScore(12);
		host.activity.sendMessage(35);
		host.idle();
		assertEquals("gameover", host.screen());
		assertEquals(View.VISIBLE, ads.getVisibility());
		// shared clicks share and returns the text of the next started intent; at this game over
		// it names the score of 12.
		assertTrue(shared(host).contains("12 in Classic Mode"));

		host.back();
		MenuTest.toModeSelect(host);
		MenuTest.slice(host, 161, -75);
		assertTrue(host.framesUntil("task", 200));
		host.activity.sendMessage(140);
		host.idle();
		String text = shared(host);
		assertTrue(text, text.contains("1 task in One Shot Mode") && text.contains("http://share.example/x"));
	}
}
