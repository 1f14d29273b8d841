/*
 * Checks that UsernameEdit.saveScore keeps at most the ten best scores for each mode in the
 * local_score table. The test opens the database read-only and groups the rows by mode.
 */
package gameutil;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsernameEditTest {
	@Test
	public void scoreListKeepsTheBestTenPerMode() {
		UsernameEdit edit = new UsernameEdit(RuntimeEnvironment.getApplication(), null);
		// Mode 1 gets only three scores (1, 2 and 3), so all of them stay.
		for (int s = 1; s <= 3; s++)
			edit.saveScore(s, 1);
		// Mode 0 gets 120 down to 10; only 30 to 120 make the best ten, and the 5 added next is
		// below them.
		for (int s = 12; s >= 1; s--)
			edit.saveScore(s * 10, 0);
		edit.saveScore(5, 0);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
				.getDatabasePath(Constants.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT mode, COUNT(*), MIN(score), MAX(score) FROM local_score GROUP BY mode ORDER BY mode",
				null);
		StringBuilder b = new StringBuilder();
		while (c.moveToNext())
			b.append(c.getInt(0)).append(':').append(c.getInt(1)).append(' ').append(c.getInt(2)).append('-')
					.append(c.getInt(3)).append(';');
		c.close();
		db.close();
		// Each group reads mode:count min-max; so 0:10 30-120 means mode 0 keeps 10 scores from 30
		// to 120.
		assertEquals("0:10 30-120;1:3 1-3;", b.toString());
	}
}
