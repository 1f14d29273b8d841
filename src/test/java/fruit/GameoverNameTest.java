/*
 * Drives an 800x480 game host through one Classic round and then one Zen round to game over, and
 * checks how the name typed there is handled. The helpers read three pieces of state that the name
 * path touches: the game-over menu's _hidesubmit flag, the name kept in the config preferences,
 * and the rows of local_score in insertion order. The single test must run in this order, because
 * the Zen part depends on the name "Ann" and the Classic row that the earlier part leaves behind.
 */
package fruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import gameutil.Constants;
import gameutil.UsernameEdit;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameoverNameTest {
	private GameHost host;

	/**
	 * The test expects false right at game over and true once any name, even an empty one, has
	 * been entered.
	 */
	private boolean submitHidden() {
		return (Boolean) GameHost.field(host.activity.gameoverMenu, fruit.menu.GameoverMenu.class, "_hidesubmit");
	}

	private String keptName() {
		return host.activity.getSharedPreferences(Constants.CONFIG_FILE_NAME, Context.MODE_PRIVATE)
				.getString(Constants.CONFIG_LOCAL_USER_NAME, null);
	}

	/**
	 * Opens the game database read-only and flattens local_score into "name score mode;" entries
	 * ordered by _id, so one string compare checks both how many scores were stored and their
	 * order. For example, a single Classic row scoring 0 reads "<default name> 0 0;".
	 */
	private String rows() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(host.activity.getDatabasePath(Constants.DATABASE_NAME)
				.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT name, score, mode FROM local_score ORDER BY _id", null);
		StringBuilder b = new StringBuilder();
		while (c.moveToNext())
			b.append(c.getString(0)).append(' ').append(c.getInt(1)).append(' ').append(c.getInt(2)).append(';');
		c.close();
		db.close();
		return b.toString();
	}

	@Test
	public void nameIsKeptEmptyNameIgnoredAndEachScoreStoredOnce() throws Exception {
		host = new GameHost(800, 480);
		assertTrue(host.framesUntil("cover", 100));
		// Classic ends when three uncut fruit fall out.
		host.activity.startGameAdapter(81);
		assertTrue(host.framesUntil("gameover", 1000));
		assertFalse(submitHidden());
		// Entering a name hides submit, stores the name in preferences, and makes it the hint of
		// the name field.
		host.name("Ann");
		assertTrue(submitHidden());
		assertEquals("Ann", keptName());
		UsernameEdit edit = host.activity.findViewById(com.tordarel.cutting.game.R.id.username_edit);
		edit.showHint(true);
		assertEquals("Ann", edit.getHint().toString());

		// The score was stored at game over under the name kept then; leaving and coming back,
		// or saveNewScore running again, stores it no second time.
		host.pause();
		host.resume();
		assertTrue(host.framesUntil("gameover", 100));
		// saveNewScore is private, so reflection is used to call it a second time and show that it
		// adds no row.
		Method save = FruitCutActivity.class.getDeclaredMethod("saveNewScore");
		save.setAccessible(true);
		save.invoke(host.activity);
		// There is just one row: Classic ended with score 0 in mode 0, stored under the default
		// name because "Ann" was typed only after the row was written.
		assertEquals(Constants.DEFAULT_LOCAL_USER_NAME + " 0 0;", rows());

		// Zen ends when its clock runs out: shortened here.
		host.activity.startGameAdapter(82);
		((AbstractGameAdapter) host.current()).timer.setTotal(500);
		assertTrue(host.framesUntil("gameover", 300));
		assertFalse(submitHidden());
		// An empty name still hides submit but leaves "Ann" as the kept name.
		host.name("");
		assertTrue(submitHidden());
		assertEquals("Ann", keptName());
		// The Zen score depends on play, so it is read from the menu. The new row follows the
		// Classic one, with mode 1 and the name that was kept at game over.
		int zen = host.activity.gameoverMenu.getScore();
		assertEquals(Constants.DEFAULT_LOCAL_USER_NAME + " 0 0;Ann " + zen + " 1;", rows());
	}
}
