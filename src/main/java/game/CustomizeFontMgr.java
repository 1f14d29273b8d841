/*
 * Holds one shared Typeface in a static field and applies it to a Paint, to a TextView, or to
 * every TextView under an activity's or dialog's window. Until one of the init methods has run,
 * the field is null and each setFont call passes null.
 */
package game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CustomizeFontMgr {
	private static Typeface _typeFace = null;

	public static void init(Typeface typeFace) {
		_typeFace = typeFace;
	}

	public static void init(Context context, String pathFontFile) {
		// The asset is loaded only once, and later calls with another path are ignored;
		// init(Typeface) replaces the font every time.
		if (_typeFace == null) {
			_typeFace = Typeface.createFromAsset(context.getAssets(),
					pathFontFile);
		}
	}

	public static void setFont(Paint paint) {
		paint.setTypeface(_typeFace);
	}

	public static void setFont(TextView view) {
		view.setTypeface(_typeFace);
	}

	public static void setFont(Activity activity) {
		setFont(activity.getWindow().getDecorView());
	}

	public static void setFont(Dialog dialog) {
		setFont(dialog.getWindow().getDecorView());
	}

	public static void setFont(View v) {
		// Walks the view tree depth-first and gives the font to each TextView and its subclasses,
		// such as Button; other views are left as they are.
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			int count = group.getChildCount();
			for (int i = 0; i < count; i++)
				setFont(group.getChildAt(i));
		} else if (v instanceof TextView) {
			setFont((TextView) v);
		}
	}
}
