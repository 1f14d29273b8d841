/*
 * Singleton ad helper: showAdInScore appends a Google Mobile Ads banner, with its unit id from a
 * string resource, to the given layout and requests an ad, while the static loadAd(Activity) fills
 * the activity's ad_area layout with an Inappertising banner instead.
 */
package gameutil;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.tordarel.cutting.game.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.HashSet;
import java.util.Set;

public class AdController implements AdInScore {
  private static final long serialVersionUID = 1L;
  public static final AdController INSTANCE = new AdController();
  public static final Set<String> KEYWORDS = new HashSet<String>();

  static {
    KEYWORDS.add("sport");
  }

  @Override
  public void showAdInScore(Activity activity, LinearLayout rootLayout) {
    showAdInLayout(activity, rootLayout);
  }

  private void showAdInLayout(Activity activity, LinearLayout rootLayout) {
    AdView adView = new AdView(activity);
    adView.setAdSize(AdSize.BANNER);
    adView.setAdUnitId(activity.getString(R.string.admob_bannerId));
    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    // Centers the wrap-content banner; this sets the gravity of the caller's whole layout.
    rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    rootLayout.addView(adView, params);

    this.loadAd(adView);
  }

  public static void loadAd(final Activity activity) {
    // The cast runs here, outside the try in InappertisingAds, so ad_area must be a LinearLayout;
    // if it is absent, findViewById gives null and nothing is shown.
    InappertisingAds.showInappertisingBanner(activity, (LinearLayout) activity.findViewById(R.id.ad_area) );
  }

  private static void loadAd(final AdView adView) {
    adView.setVisibility(View.VISIBLE);
    adView.loadAd(new AdRequest.Builder().build());
  }
}
