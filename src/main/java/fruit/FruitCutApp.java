/*
 * Application subclass that, on creation, initializes the Google Mobile Ads SDK with the app id
 * from string resources and starts the analytics metrics. attachBaseContext installs MultiDex for
 * the base context.
 */
package fruit;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.tordarel.cutting.game.R;
import com.google.android.gms.ads.MobileAds;
import com.inappertising.ads.ExternalAnalyticsManager;

public class FruitCutApp extends Application {

  public static final int MODE_CLASSIC = 0;
  public static final int MODE_PIPELINE = 2;
  public static final int MODE_TASK = 3;
  public static final int MODE_TIME = 1;

  /**
   * Indexed by the MODE_ constants: MODE_TIME gives "Time", MODE_PIPELINE "Pipeline", MODE_TASK
   * "One Shot".
   */
  public static final String[] _modeTitles = {"Classic", "Time", "Pipeline", "One Shot"};

  @Override public void onCreate() {
    super.onCreate();
    MobileAds.initialize(this, getString(R.string.admob_appId));
    ExternalAnalyticsManager.initAllMetrics(this);
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(base);
  }
}
