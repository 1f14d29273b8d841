/*
 * Drives the Inappertising SDK for banners, video ads and interstitials, keeping all state in
 * static fields shared by every caller. Banners are added to a given layout, replacing the one
 * created before. Two full-screen flows exist: initVideoAds preloads and records readiness in
 * flags so showVideoAds can later show whichever ad is ready, while showInappertisingVideoAds
 * shows the video as soon as it loads, falls back to showInappertisingInterstitial, and hands over
 * to the preload flow once dismissed. Listener callbacks update the flags and start the next
 * preload.
 */
package gameutil;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.inappertising.ads.SDKManager;
import com.inappertising.ads.Video;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.ad.models.Ad;
import com.inappertising.ads.views.BannerView;

public class InappertisingAds {

    /**
     * The single banner created by the LinearLayout overload, kept so the next call can remove it
     * before adding a fresh one.
     */
    private static BannerView bannerView;

    /**
     * Loads an ad into a BannerView already present in the activity's layout under layoutId; a
     * missing view or one of another type ends in an exception that the catch absorbs, so the call
     * then has no effect.
     */
    public static void showInappertisingBanner(final Activity context, final int layoutId) {
        Log.i("Inappertising Ads", "showInappertisingBanner: ");
        try {
            // Prepare AdRequest with typical config parameters
            final AdParametersBuilder bannerBuilder = AdParametersBuilder.createTypicalBuilder(context);

            final BannerView banner = (BannerView) context.findViewById(layoutId);

            // Load the ad into the banner space
            banner.loadAd(bannerBuilder.build());
        } catch (Exception ex) {
        }
    }

    /**
     * Creates a new BannerView, requests an ad for it and appends it to layout. A null layout
     * makes the call a no-op and keeps any earlier banner. The previous banner is removed from
     * this same layout, so repeated calls on one layout leave a single banner.
     */
    public static void showInappertisingBanner(final Activity context, final LinearLayout layout) {
        try {
            if (bannerView != null && layout != null) {
                layout.removeView(bannerView);
                bannerView = null;
            }

            if (layout != null) {
                // Prepare AdRequest with typical config parameters
                final AdParametersBuilder bannerBuilder = AdParametersBuilder.createTypicalBuilder(context);
                bannerView = new BannerView(context);

                // Load the ad into the banner space
                bannerView.loadAd(bannerBuilder.build());
                // Added without explicit layout params, so the LinearLayout's defaults apply.
                layout.addView(bannerView);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * True once a preloaded interstitial reports ready; cleared on failure, click or dismissal so
     * the show methods stop choosing it.
     */
    private static boolean isInterstitialAdsLoaded = false;
    /**
     * True once a preloaded video reports loaded; cleared on failure, click or dismissal.
     */
    private static boolean isVideoAdsLoaded = false;
    /**
     * Set true when a full-screen ad loads, becomes ready, shows or is clicked, and false when one
     * fails or is dismissed.
     */
    private static boolean isFullAdVisible = false;
    // Set when the interstitial that a failed video fell back to fails too, so that the video
    // preload it asks for next does not fall back again.
    private static boolean isInterstitialFailed = false;

    public static void initAndShowVideoAds(Activity activity){
    }

    /**
     * Prepares a video ad without showing it; showVideoAds shows it later. A failed load falls
     * back to preparing an interstitial (not when that interstitial has just failed), and a
     * dismissed video triggers the next preload.
     */
    public static void initVideoAds(Activity activity){
        final Activity context = activity;
        Log.i("Inappertising Ads", "start calling video ads:");
        try {
            SDKManager.destroyVideoAd();
            SDKManager.createVideoAd(context);
            SDKManager.setVideoListener(new Video.VideoAdListener() {
                @Override
                public void onAdFailedToLoad(String errorMessage) {
                    isFullAdVisible = false;
                    isVideoAdsLoaded = false;
                    Log.i("Inappertising ads", "<VideoAdsListener> onAdFailedToLoad: " + errorMessage);
                    // Example: a video fails with the flag false, so an interstitial is prepared
                    // and preloaded; it fails, sets the flag and asks for a video; that video
                    // fails with the flag true, so no fallback happens and the flag is reset,
                    // ending the chain until another call starts one.
                    if (!isInterstitialFailed) {
                        initInterstitialAds(context);
                        loadInterstitialAds();
                    }
                    isInterstitialFailed = false;
                }

                @Override
                public void onAdLoaded() {
                    isFullAdVisible = true;
                    Log.i("Inappertising ads", "<VideoAdsListener> onAdLoaded: ");
                    isVideoAdsLoaded = true;
                }

                @Override
                public void onAdShowed() {
                    Log.i("Inappertising ads", "<VideoAdsListener> onClicked: ");
                }

                @Override
                public void onClicked() {
                    isFullAdVisible = false;
                    Log.i("Inappertising ads", "<VideoAdsListener> onClicked: ");
                    // A click counts as using the video, so showVideoAds will not try to show it
                    // again.
                    isVideoAdsLoaded = false;
                }

                @Override
                public void onDismiss() {
                    isFullAdVisible = false;
                    Log.i("Inappertising ads", "<VideoAdsListener> onDismiss: ");
                    isVideoAdsLoaded = false;
                    loadVideoAds();
                }
            });
            // Requested only after the listener is attached, so the callbacks above receive its
            // result.
            loadVideoAds();
        } catch (Exception ex){
            Log.i("InappertisingAds", "showInappertisingVideoAds: " + ex.getMessage());
        }
    }

    public static void loadVideoAds(){
        SDKManager.preloadVideoAd();
    }

    /**
     * Shows whichever full-screen ad is ready, video first. When neither is ready it only starts a
     * video preload, so nothing appears on this call; a later call can show the video once
     * onAdLoaded sets the flag. It moves to showInterstitialAds only when isInterstitialAdsLoaded
     * is true, where that method shows directly, so the two never call each other in a loop.
     */
    public static void showVideoAds(){
        if (isVideoAdsLoaded) {
            SDKManager.showVideoAd();
        }
        else if (isInterstitialAdsLoaded){
            showInterstitialAds();
        } else {
            loadVideoAds();
        }
    }

    /**
     * Immediate flow: recreates the video ad and shows it straight from onAdLoaded instead of
     * recording a ready flag, so these callbacks never set isVideoAdsLoaded.
     */
    public static void showInappertisingVideoAds(Activity activity) {
        final Activity context = activity;
        Log.i("Inappertising Ads", "start calling video ads:");
        try {
            SDKManager.destroyVideoAd();
            SDKManager.createVideoAd(context);
            SDKManager.setVideoListener(new Video.VideoAdListener() {
                @Override
                public void onAdFailedToLoad(String errorMessage) {
                    isFullAdVisible = false;
                    Log.i("Inappertising ads", "<VideoAdsListener> onAdFailedToLoad: " + errorMessage);
                    // Falls back to an interstitial that is shown as soon as it is ready.
                    showInappertisingInterstitial(context);
                }

                @Override
                public void onAdLoaded() {
                    isFullAdVisible = true;
                    Log.i("Inappertising ads", "<VideoAdsListener> onAdLoaded: ");
                    SDKManager.showVideoAd();
                }

                @Override
                public void onAdShowed() {
                    Log.i("Inappertising ads", "<VideoAdsListener> onClicked: ");
                }

                @Override
                public void onClicked() {
                    isFullAdVisible = false;
                    Log.i("Inappertising ads", "<VideoAdsListener> onClicked: ");
                }

                @Override
                public void onDismiss() {
                    isFullAdVisible = false;
                    Log.i("Inappertising ads", "<VideoAdsListener> onDismiss: ");
                    // Switches to the preload flow, so the next ad waits for showVideoAds instead
                    // of appearing by itself.
                    InappertisingAds.initVideoAds(context);
                    InappertisingAds.loadVideoAds();
                }
            });
            SDKManager.preloadVideoAd();
        } catch (Exception ex){
            Log.i("InappertisingAds", "showInappertisingVideoAds: " + ex.getMessage());
        }
    }

    //Interstitial Ads
    private static void initInterstitialAds(Activity activity){
        // Prepares an interstitial whose readiness goes into isInterstitialAdsLoaded for
        // showInterstitialAds; no preload is started here, so callers pair it with
        // loadInterstitialAds, as the video failure handler does. Either failure callback sets
        // isInterstitialFailed and asks for a video preload whose failure then will not fall back
        // here again.
        final Activity context = activity;
        Log.i("Inappertising Ads", "start calling Interstitial ads:");
        try {
            SDKManager.destroyInterstitialAd();
            SDKManager.createInterstitialAd(context);
            SDKManager.setInterstitialListener(new com.inappertising.ads.Interstitial.InterstitialListener() {
                @Override
                public void onOptLoadFailed(com.inappertising.ads.Interstitial.ErrorCode errorCode) {
                    isFullAdVisible = false;
                    Log.i("Inappertising ads", "<InterstitialAdsListener> onOptLoadFailed: " + errorCode);
                    isInterstitialAdsLoaded = false;
                    isInterstitialFailed = true;
                    loadVideoAds();
                }

                @Override
                public void onAdReady(Ad ad) {
                    isFullAdVisible = true;
                    Log.i("Inappertising ads", "<InterstitialAdsListener> onAdReady: " + ad);
                    isInterstitialAdsLoaded = true;
                }

                @Override
                public void onAdReadyFailed(com.inappertising.ads.Interstitial.ErrorCode errorCode) {
                    isFullAdVisible = false;
                    Log.i("Inappertising ads", "<InterstitialAdsListener> onAdReady: ");
                    isInterstitialAdsLoaded = false;
                    isInterstitialFailed = true;
                    loadVideoAds();
                }

                @Override
                public void onAdShow(Ad ad) {
                    isFullAdVisible = true;
                    Log.i("Inappertising ads", "<InterstitialAdsListener> onAdShow: ");
                }

                @Override
                public void onAdClick(Ad ad) {
                    isFullAdVisible = true;
                    // A click marks the interstitial as used so it is not shown twice.
                    isInterstitialAdsLoaded = false;
                }

                @Override
                public void onDismiss(Ad ad) {
                    isFullAdVisible = false;
                    Log.i("Inappertising ads", "<InterstitialAdsListener> onDismiss: ");
                    isInterstitialAdsLoaded = false;
                    loadVideoAds();
                }
            });
        } catch (Exception ex){
            Log.i("InappertisingAds", "showInappertisingInterstitial: " + ex.getMessage());
        }
    }

    private static void loadInterstitialAds(){
        SDKManager.preloadInterstitialAd();
    }

    /**
     * Mirror of showVideoAds with the interstitial tried first; when neither ad is ready it starts
     * a video preload, not an interstitial one.
     */
    private static void showInterstitialAds(){
        if (isInterstitialAdsLoaded) {
            SDKManager.showInterstitialAd();
        } else if (isVideoAdsLoaded){
            showVideoAds();
        } else {
            loadVideoAds();
        }
    }

    /**
     * Immediate interstitial flow: shows the ad from onAdReady. An opt load failure or a dismissal
     * hands over to the video preload flow, while onAdReadyFailed only logs and clears
     * isFullAdVisible.
     */
    private static void showInappertisingInterstitial(Activity activity) {
        final Activity context = activity;
        Log.i("Inappertising Ads", "start calling Interstitial ads:");
        try {
            SDKManager.destroyInterstitialAd();
            SDKManager.createInterstitialAd(context);
            SDKManager.setInterstitialListener(new com.inappertising.ads.Interstitial.InterstitialListener() {
                @Override
                public void onOptLoadFailed(com.inappertising.ads.Interstitial.ErrorCode errorCode) {
                    isFullAdVisible = false;
                    Log.i("Inappertising ads", "<InterstitialAdsListener> onOptLoadFailed: " + errorCode);
                    InappertisingAds.initVideoAds(context);
                    InappertisingAds.loadVideoAds();
                }

                @Override
                public void onAdReady(Ad ad) {
                    isFullAdVisible = true;
                    Log.i("Inappertising ads", "<InterstitialAdsListener> onAdReady: " + ad);
                    SDKManager.showInterstitialAd();
                }

                @Override
                public void onAdReadyFailed(com.inappertising.ads.Interstitial.ErrorCode errorCode) {
                    isFullAdVisible = false;
                    Log.i("Inappertising ads", "<InterstitialAdsListener> onAdReady: ");
                }

                @Override
                public void onAdShow(Ad ad) {
                    isFullAdVisible = true;
                    Log.i("Inappertising ads", "<InterstitialAdsListener> onAdShow: ");
                }

                @Override
                public void onAdClick(Ad ad) {
                    isFullAdVisible = true;
                }

                @Override
                public void onDismiss(Ad ad) {
                    isFullAdVisible = false;
                    Log.i("Inappertising ads", "<InterstitialAdsListener> onDismiss: ");
                    InappertisingAds.initVideoAds(context);
                    InappertisingAds.loadVideoAds();
                }
            });
            SDKManager.preloadInterstitialAd();
        } catch (Exception ex){
            Log.i("InappertisingAds", "showInappertisingInterstitial: " + ex.getMessage());
        }
    }
}
