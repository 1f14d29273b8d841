/*
 * Static helpers that add plain items to an options menu and open a store search through a market
 * URI.
 */
package game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;

public class MenuUtil {

	/**
	 * 在menu中添加默认item
	 * 
	 * @param menu
	 * @return
	 */
	public static MenuItem addMenu(Menu menu, int res, Context context) {
		return addMenu(menu, context.getText(res));
	}

	/**
	 * 在menu中添加默认item
	 * 
	 * @param menu
	 * @return
	 */
	public static MenuItem addMenu(Menu menu, CharSequence text) {
		// The id is menu.size() - 1 taken before the add, so the first item gets -1 and the second
		// 0; every item is in group 0 with order 0.
		return menu.add(0, menu.size() - 1, 0, text);
	}

	public static void more(Context context) {
		// startActivity throws ActivityNotFoundException when no installed app handles the market
		// scheme.
		context.startActivity(new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pub:\"Example Studio\"")));
	}
}
