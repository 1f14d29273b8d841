/*
 * Wraps a Google Mobile Ads interstitial in a static singleton that init creates and
 * showInterstitial uses, so init must run first or INSTANCE is null. The wrapped ad is loaded at
 * construction and reloaded after each close or failed load. Showing, including initAndShow, goes
 * through InappertisingAds instead: show posts showVideoAds to the activity's UI thread, and
 * initAndShow starts the immediate video flow.
 */
package gameutil;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Interstitial extends AdListener {

    private static Interstitial INSTANCE;
    private InterstitialAd _interstitial;
    private Activity _activity;
    private int _interval;
    private int _index;

    public static void init(Activity activity, String adId) {
        INSTANCE = new Interstitial(activity, adId);
    }

    public static void showInterstitial() {
        INSTANCE.show();
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException.
     */
    public static void initAndShow(Context context, String adId) {
        InappertisingAds.showInappertisingVideoAds((Activity) context);
    }

    private Interstitial(Activity context, String adId) {
        this._activity = context;
        _interstitial = new InterstitialAd(this._activity);
        _interstitial.setAdUnitId(adId);
        _interstitial.setAdListener(this);
        _interval = 1;
        _index = _interval - 1;
        this.loadAd();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        this.loadAd();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        this.loadAd();
    }

    private void loadAd() {
        _interstitial.loadAd(new AdRequest.Builder().build());
    }

    public void show() {
        _activity.runOnUiThread(new Runnable() {
            public void run() {
                InappertisingAds.showVideoAds();
            }
        });
    }
}
