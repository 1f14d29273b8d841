/*
 * Contract for placing an ad into a score screen's layout.
 */
package gameutil;

import android.app.Activity;
import android.widget.LinearLayout;

public interface AdInScore {
  void showAdInScore(final Activity activity, final LinearLayout rootLayout);
}
