/*
 * Checks the crash handler that FruitCutActivity installs. After a crash, the handler passes the
 * throwable on to the handler that was there before it and keeps the crash. The next activity
 * start offers the crash as an ACTION_SEND report in a chooser, and the start after that offers
 * nothing. The test installs a recording handler first and puts the original back in finally.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import fruit.FruitCutActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {
	@Test
	public void keptCrashIsOfferedAtTheNextStartThenRemoved() {
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		final List<Throwable> handedOn = new ArrayList<Throwable>();
		// Installed before the first activity is created, so that this recorder is the handler the
		// activity's handler passes crashes on to.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
		try {
			FruitCutActivity first = Robolectric.buildActivity(FruitCutActivity.class).create().get();
			// The first start has no kept crash, so no report activity is started.
			assertNull(shadowOf(first).getNextStartedActivity());
			RuntimeException crash = new RuntimeException("boom in round");
			// The handler is called directly on the test thread, so nothing really crashes and no
			// thread dies.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			// The crash reached the recorder exactly once.
			assertEquals(1, handedOn.size());

			FruitCutActivity next = Robolectric.buildActivity(FruitCutActivity.class).create().get();
			Intent chooser = shadowOf(next).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent report = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, report.getAction());
			String subject = "Bug Report from " + next.getString(com.tordarel.cutting.game.R.string.app_name);
			assertEquals(subject, report.getStringExtra(Intent.EXTRA_SUBJECT));
			String trace = report.getStringExtra(Intent.EXTRA_TEXT);
			// The report text is the stack trace: it holds the message and a frame from this test
			// class.
			assertTrue(trace, trace.contains("boom in round") && trace.contains("ErrorHandlerTest"));

			FruitCutActivity third = Robolectric.buildActivity(FruitCutActivity.class).create().get();
			// The kept crash was removed once offered, so a third start sends nothing.
			assertNull(shadowOf(third).getNextStartedActivity());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}
}
