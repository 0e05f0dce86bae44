/*
 * Drives full-screen ads from one of three SDKs (Google Mobile Ads, Facebook Audience Network,
 * Unity Ads), chosen by comparing the name given to setNetwork with names that init reads from the
 * "popup" preferences. There are two pipelines over shared static state. loadInterstitial fetches
 * an ad and hands it on to be shown as soon as it loads. preload fetches into separate fields that
 * isAdReady polls and showAd later displays. Both show paths count a per-day impression under
 * "genomic" keys, then either show at once or start the lure activity with a countdown and wait
 * for onResult to call showLoadedAd. Listener callbacks count per-day clicks under "hanoi" keys;
 * getImpressions and getClicks read both counts back, and the load, check and show methods need
 * init and setNetwork to have run first.
 */
package com.dornetor.chocolate.toffi.lolipop.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {
    /**
     * Preloaded Google ad filled by preload. isAdReady checks it, and showLoadedAd shows it when
     * isAfterLoad is false. It is public, so other classes can read or replace it.
     */
    public static InterstitialAd admobInterstitialPreload;
    /**
     * Google ad from loadInterstitial, shown by showLoadedAd only when isAfterLoad is true.
     */
    private static InterstitialAd admobInterstitial;
    /**
     * Facebook counterpart of admobInterstitialPreload, filled by preload and polled by isAdReady.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitialPreload;
    /**
     * Facebook ad from loadInterstitial, which shows itself from its own onAdLoaded listener.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Request built anew by each load or preload just before calling loadAd.
     */
    private static AdRequest adRequest;
    /**
     * Shared handle on the "popup" preference file. Nearly every method reassigns it from the
     * activity it is given, and the listeners and showLoadedAd use whatever it last pointed to.
     */
    private static SharedPreferences prefs;
    /**
     * Set to "" by init. It is the replacement that strips date separators and the default for
     * preference lookups.
     */
    private static String emptyString;
    /**
     * Lower-cased network chosen by setNetwork, compared with the three stored names to pick the
     * SDK branch; when it matches none, methods fall to their "owners" message branch.
     */
    private static String networkName;
    /**
     * Network names read from preferences by init. facebookName also serves as the once-only guard
     * for init, because it is non-null after the first run.
     */
    private static String facebookName;
    private static String admobName;
    private static String unityName;
    /**
     * Text read by init and appended to Google error codes and to logged messages.
     */
    private static String errorSuffix;
    /**
     * Set to "-" by init. Removing it from java.sql.Date.toString output turns yyyy-mm-dd into the
     * eight-digit yyyymmdd day part of every counter key.
     */
    private static String dateSeparator;
    /**
     * Fallback string for the request-code preference, so resultRequestCode parses from it when
     * that preference is absent.
     */
    private static String defaultRequestCode;
    /**
     * Request code passed to startActivityForResult for lure. onResult shows an ad only when the
     * returned code equals it.
     */
    private static int resultRequestCode;
    /**
     * Count of load and preload calls since init. isAdReady reports nothing ready while it is
     * zero.
     */
    private static int loadAttempts;
    /**
     * Context of the latest load or preload, used for toasts from the load paths and
     * launchAfterLoad.
     */
    private static Context currentContext;
    /**
     * Application context of the activity given to showAd. Toasts in showAd, isAdReady and
     * showLoadedAd use it.
     */
    private static Context appContext;
    /**
     * Activity of the latest load or preload. isAdReady and showAd compare its class name with the
     * caller's, and Unity shows and launchAfterLoad's lure launch go through it.
     */
    private static Activity currentActivity;
    /**
     * Activity given to showAd, which starts lure from it when a countdown is requested.
     */
    private static Activity hostActivity;
    /**
     * Unity game and placement ids of the load path, split from the "gameId#placementId" argument.
     * The B fields hold the same pair for the preload path, and lastKey gets the key of every load
     * and preload.
     */
    public static String unityGameId = "";
    public static String unityPlacementIdB = "",
            unityGameIdB = "",
            lastKey,
            unityPlacementId = "";
    /**
     * True when the ad came through launchAfterLoad and false when it came through showAd.
     * showLoadedAd uses it to pick the load-path or preload-path instance.
     */
    private static boolean isAfterLoad;
    /**
     * adKey is the key of the latest counted impression. placementKey is the click key for
     * load-path ads, and trackingKey is the click key for preloaded ads.
     */
    public static String adKey,
            trackingKey,
            placementKey;

    /**
     * The stored names are compared with equals, so they must already be lower case for any branch
     * to match. A null argument throws NullPointerException here.
     */
    public static void setNetwork(String network) {
        networkName = network.toLowerCase();
    }

    /**
     * Runs its body once. After the first call facebookName holds at least "" and is no longer
     * null, so later calls keep the loaded values and do not reset loadAttempts.
     */
    public static void init(Activity activity) {
        if (facebookName == null) {
            prefs = activity.getSharedPreferences("popup", Context.MODE_PRIVATE);
            loadAttempts = 0;
            emptyString = "";
            errorSuffix = prefs.getString("instance", emptyString);
            defaultRequestCode = prefs.getString("harbor", emptyString);
            facebookName = prefs.getString("ducks", emptyString);
            admobName = prefs.getString("somewhat", emptyString);
            unityName = prefs.getString("santosh", emptyString);
            // If both the "coward" value and the "harbor" fallback are missing or not numeric,
            // parseInt throws NumberFormatException out of init. Because facebookName is already
            // set by then, later init calls skip the whole body.
            resultRequestCode = Integer.parseInt(prefs.getString("coward", defaultRequestCode));
            dateSeparator = "-";
        }
    }

    /**
     * Returns today's impression count as stored by showAd and launchAfterLoad under "genomic" +
     * yyyymmdd + key, or 0 when nothing was counted today. It needs init for dateSeparator and
     * emptyString.
     */
    public static long getImpressions(Activity activity, String adNetworkKey) {
        String key = "genomic" + new Date(System.currentTimeMillis())
                .toString()
                .replace(dateSeparator, emptyString)
                + adNetworkKey;

        prefs = activity.getSharedPreferences("popup", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Returns today's click count, stored by the listeners under "hanoi" + yyyymmdd + key. Since
     * the day string changes each day, a new day starts from 0.
     */
    public static long getClicks(Activity activity, String adNetworkKey) {
        String key = "hanoi" + new Date(System.currentTimeMillis())
                .toString()
                .replace(dateSeparator, emptyString)
                + adNetworkKey;

        prefs = activity.getSharedPreferences("popup", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    // Counts this request and allows a show after the offset, every "spacing" requests, while under the click limit.
    public static Boolean shouldShowInterstitial(Activity activity, String name,
                                                 Long offsetAttempts, Long spacing, Long max) {
        prefs = activity.getSharedPreferences("popup", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String data = "middle" + name;
        // The request counter under "middle" + name has no day in its key, so it never resets. It
        // grows by one on every call, including calls that return false.
        Long impressions = prefs.getLong(data, 0);
        impressions += 1;
        editor.putLong(data, impressions);
        editor.apply();
        prefs = activity.getSharedPreferences("popup", Context.MODE_PRIVATE);
        Long clicks = prefs.getLong("synth" + name, 0);
        // With offset 2, spacing 3, max 5 and no clicks: calls 1 and 2 have impressions ≤ 2 and
        // return false. Call 3 gives rem 0 and returns true. Calls 4 and 5 give rem 1 and 2, and
        // call 6 gives rem 3 and returns true.
        Long rem = impressions - offsetAttempts - 1;

        // The first test short-circuits, so the modulo runs only once impressions pass the offset;
        // a zero spacing then throws ArithmeticException. Null Long arguments throw on unboxing.
        if ((impressions <= offsetAttempts) || (rem % spacing != 0) ||
                clicks >= max) {
            return false;
        }
        return true;
    }

    /**
     * Loads a fresh ad for the chosen network and displays it as soon as it arrives, without
     * waiting for showAd. Records the activity and click key that the listeners read later. Any
     * exception thrown while setting up, including one from a null networkName, is caught at the
     * end.
     */
    public static void loadInterstitial(final String placementID, Activity activity, Long countdownMillis, final String key) {
        prefs = activity.getSharedPreferences("popup", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            currentContext = activity;
            placementKey = key;
            lastKey = key;
            loadAttempts = loadAttempts + 1;
            // Google path: onAdLoaded hands over to launchAfterLoad, which counts the impression
            // and then shows the ad or starts the countdown.
            if (networkName.equals(admobName)) {
                admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(placementID);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (admobInterstitial != null) {
                            // currentActivity is read when the callback fires, so a later load or
                            // preload from another activity changes where the ad is shown.
                            launchAfterLoad(currentActivity, countdownMillis, key);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        System.out.println(i + errorSuffix);
                        if (prefs.getBoolean("seventy", false)) {
                            Toast.makeText(currentContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }


                    // Leaving the app through the ad counts as a click for today. It is counted
                    // twice: under placementKey and under the key stored in the "notation"
                    // preference.
                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();

                        String dateStr = new Date(System.currentTimeMillis()).toString();
                        // placementKey is read at callback time, so a click arriving after a newer
                        // loadInterstitial call with another key is counted under the newer key.
                        String data = "hanoi" + dateStr.replace(dateSeparator, emptyString) + placementKey;
                        editor.putLong(data, (1 + prefs.getLong(data, 0)));
                        data = "hanoi" + dateStr.replace(dateSeparator, emptyString) + prefs.getString("notation", emptyString);
                        editor.putLong(data, (1 + prefs.getLong(data, 0)));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("popup", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                admobInterstitial.loadAd(adRequest);
            } else if (networkName.equals(facebookName)) {
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, placementID);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookInterstitial != null) {
                            facebookInterstitial.show();
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("seventy", false)) {
                            Toast.makeText(currentContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateStr = new Date(System.currentTimeMillis()).toString();
                        String data = "hanoi" + dateStr.replace(dateSeparator, emptyString) + placementKey;
                        editor.putLong(data, (1 + prefs.getLong(data, 0)));
                        data = "hanoi" + dateStr.replace(dateSeparator, emptyString) + prefs.getString("notation", emptyString);
                        editor.putLong(data, (1 + prefs.getLong(data, 0)));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("popup", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                facebookInterstitial.loadAd();
            } else if (networkName.equals(unityName)) {
                // Unity placement IDs come as "gameId#placementId".
                String[] data = placementID.split("#");
                // Both ids are cleared first, so a malformed argument leaves them empty instead of
                // holding the previous pair.
                unityGameId = "";
                unityPlacementId = "";
                // Any other shape, such as no '#' or more than one, skips Unity and only shows the
                // "owners" message when the "seventy" flag is true.
                if (data.length == 2) {
                    unityGameId = data[0];
                    unityPlacementId = data[1];
                    // When the placement already reports ready, nothing more happens. initialize
                    // is skipped, so no listener is attached and this call does not show the ad.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        // The last argument is the SDK's test-mode switch, taken from the same
                        // "seventy" flag that enables the error toasts.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsStart(String placementId) {

                            }

                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // Readiness of other placements is ignored. Only the placement
                                // this load asked for is shown, read from the static field at
                                // callback time.
                                if (placementId.equals(unityPlacementId)) {
                                    UnityAds.show(currentActivity, unityPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                // A completed or an errored finish adds one to both of today's
                                // click counters; a skipped finish counts nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dateStr = new Date(System.currentTimeMillis()).toString();
                                    String data1 = "hanoi" + dateStr.replace(dateSeparator, emptyString) + placementKey;
                                    editor.putLong(data1, (1 + prefs.getLong(data1, 0)));
                                    data1 = "hanoi" + dateStr.replace(dateSeparator, emptyString) + prefs.getString("notation", emptyString);
                                    editor.putLong(data1, (1 + prefs.getLong(data1, 0)));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("popup", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dateStr = new Date(System.currentTimeMillis()).toString();
                                    String data1 = "hanoi" + dateStr.replace(dateSeparator, emptyString) + placementKey;
                                    editor.putLong(data1, (1 + prefs.getLong(data1, 0)));
                                    data1 = "hanoi" + dateStr.replace(dateSeparator, emptyString) + prefs.getString("notation", emptyString);
                                    editor.putLong(data1, (1 + prefs.getLong(data1, 0)));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("popup", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("seventy", false)) {
                                    Toast.makeText(currentContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("seventy", false)
                        );
                    }
                } else {
                    if (prefs.getBoolean("seventy", false)) {
                        Toast.makeText(currentContext,
                                prefs.getString("owners", emptyString),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // Errors are printed, and shown as a toast only when "seventy" is true. The load is
            // then abandoned without retry.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("seventy", false)) {
                Toast.makeText(currentContext,
                        e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches an ad into the preload fields without showing it; isAdReady later polls it and
     * showAd displays it. Clicks on these ads count under trackingKey, not placementKey. Unity ids
     * go to the B fields, so a pending load-path ad keeps its own pair.
     */
    public static void preload(final String placementID, Activity activity, final String key) {
        prefs = activity.getSharedPreferences("popup", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            currentContext = activity;
            trackingKey = key;
            lastKey = key;
            loadAttempts = loadAttempts + 1;
            if (networkName.equals(admobName)) {
                admobInterstitialPreload = new InterstitialAd(activity);
                admobInterstitialPreload.setAdUnitId(placementID);
                adRequest = new AdRequest.Builder().build();
                admobInterstitialPreload.setAdListener(new com.google.android.gms.ads.AdListener() {
                    // A successful load does nothing here; the ad waits in
                    // admobInterstitialPreload until showAd.
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.e("expanded", i + errorSuffix);
                        if (prefs.getBoolean("seventy", false)) {
                            Toast.makeText(currentContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateStr = new Date(System.currentTimeMillis()).toString();
                        String data = "hanoi" + dateStr.replace(dateSeparator, emptyString) + trackingKey;
                        editor.putLong(data, (1 + prefs.getLong(data, 0)));
                        data = "hanoi" + dateStr.replace(dateSeparator, emptyString) + prefs.getString("notation", emptyString);
                        editor.putLong(data, (1 + prefs.getLong(data, 0)));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("popup", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                admobInterstitialPreload.loadAd(adRequest);
            } else if (networkName.equals(facebookName)) {
                facebookInterstitialPreload = new com.facebook.ads.InterstitialAd(activity, placementID);
                facebookInterstitialPreload.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("expanded", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("seventy", false)) {
                            Toast.makeText(currentContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        SharedPreferences.Editor editor = prefs.edit();
                        String dateStr = new Date(System.currentTimeMillis()).toString();

                        String data = "hanoi" + dateStr.replace(dateSeparator, emptyString) + trackingKey;
                        editor.putLong(data, (1 + prefs.getLong(data, 0)));
                        data = "hanoi" + dateStr.replace(dateSeparator, emptyString) + prefs.getString("notation", emptyString);
                        editor.putLong(data, (1 + prefs.getLong(data, 0)));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("popup", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                facebookInterstitialPreload.loadAd();
            } else if (networkName.equals(unityName)) {
                String[] data = placementID.split("#");
                unityGameIdB = "";
                unityPlacementIdB = "";
                if (data.length == 2) {
                    unityGameIdB = data[0];
                    unityPlacementIdB = data[1];
                    // An already ready placement skips initialize, as in the load path. That is
                    // enough here, since isAdReady only asks UnityAds about unityPlacementIdB.
                    if (!UnityAds.isReady(unityPlacementIdB)) {
                        UnityAds.initialize(currentActivity, unityGameIdB,
                                new IUnityAdsListener() {
                                    @Override
                                    public void onUnityAdsReady(String placementId) {

                                    }

                                    @Override
                                    public void onUnityAdsStart(String placementId) {

                                    }

                                    @Override
                                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                        if (finishState == UnityAds.FinishState.COMPLETED) {
                                            SharedPreferences.Editor editor = prefs.edit();
                                            String dateStr = new Date(System.currentTimeMillis()).toString();
                                            String data = "hanoi" + dateStr.replace(dateSeparator, emptyString) + trackingKey;
                                            editor.putLong(data, (1 + prefs.getLong(data, 0)));
                                            data = "hanoi" + dateStr.replace(dateSeparator, emptyString) + prefs.getString("notation", emptyString);
                                            editor.putLong(data, (1 + prefs.getLong(data, 0)));
                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("popup", Context.MODE_PRIVATE);
                                        } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                        } else if (finishState == UnityAds.FinishState.ERROR) {
                                            SharedPreferences.Editor editor = prefs.edit();
                                            String dateStr = new Date(System.currentTimeMillis()).toString();
                                            String data = "hanoi" + dateStr.replace(dateSeparator, emptyString) + trackingKey;
                                            editor.putLong(data, (1 + prefs.getLong(data, 0)));
                                            data = "hanoi" + dateStr.replace(dateSeparator, emptyString) + prefs.getString("notation", emptyString);
                                            editor.putLong(data, (1 + prefs.getLong(data, 0)));
                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("popup", Context.MODE_PRIVATE);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                        System.out.println(s);
                                        if (prefs.getBoolean("seventy", false)) {
                                            Toast.makeText(currentContext, s, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }, prefs.getBoolean("seventy", false)
                        );
                    }
                }
            } else {

                // Here the "owners" message covers an unknown network. In loadInterstitial it
                // covers a malformed Unity id instead.
                if (prefs.getBoolean("seventy", false)) {
                    Toast.makeText(currentContext,
                            currentContext.getSharedPreferences("popup", Context.MODE_PRIVATE)
                                    .getString("owners", emptyString),
                            Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("expanded", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("seventy", false)) {
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports whether the preloaded ad can be shown in the given activity. Returns false for a
     * null activity, before any load, for an activity of another class than the latest loader, or
     * for an unknown network.
     */
    public static boolean isAdReady(Activity activity) {
        if (currentActivity == null) return false;
        if (activity == null) return false;
        prefs = activity.getSharedPreferences("popup", Context.MODE_PRIVATE);
        // Class names are compared, not instances, so a new instance of the same activity class
        // passes the check.
        String current = currentActivity.getLocalClassName();
        String requesting = activity.getLocalClassName();
        if (!current.equals(requesting)) {
            return false;
        }
        try {
            // loadAttempts also counts loadInterstitial calls, so a load-path call alone gets past
            // this check.
            if (loadAttempts == 0) {
                return false;
            }
            if (networkName.equals(admobName)) {
                if (admobInterstitialPreload == null) {
                    return false;
                }
                return admobInterstitialPreload.isLoaded();
            } else if (networkName.equals(facebookName)) {
                if (facebookInterstitialPreload == null) {
                    return false;
                }
                return (facebookInterstitialPreload.isAdLoaded());
            } else if (networkName.equals(unityName)) {
                // As a side effect, the check clears the load-path Unity ids. The answer depends
                // only on the preload placement id.
                unityGameId = "";
                unityPlacementId = "";
                return (UnityAds.isReady(unityPlacementIdB));
            }
            // This toast uses appContext, which only showAd sets.
            if (prefs.getBoolean("seventy", false)) {
                Toast.makeText(appContext,
                        prefs.getString("owners", emptyString),
                        Toast.LENGTH_LONG).show();
            }
            return false;

        } catch (Exception e) {
            Log.e("expanded", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("seventy", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the preloaded ad. If the caller's class differs from the activity that last loaded, it
     * returns, showing the "dimension" message only when the flag is true. Otherwise it counts
     * today's impression under key and under the "notation" key. currentActivity must come from an
     * earlier load or preload, or the name lookup throws and is caught.
     */
    public static void showAd(Activity activity, long countdownMillis, String key) {

        prefs = activity.getSharedPreferences("popup", Context.MODE_PRIVATE);
        // Set before anything else, so showLoadedAd, whether called here or later from onResult,
        // picks the preload instances.
        isAfterLoad = false;
        try {
            hostActivity = activity;
            appContext = activity.getApplicationContext();
            String current = currentActivity.getLocalClassName();
            String requesting = activity.getLocalClassName();
            if (!current.equals(requesting)) {
                if (prefs.getBoolean("seventy", false)) {
                    Toast.makeText(appContext,
                            prefs.getString("dimension", emptyString),
                            Toast.LENGTH_LONG).show();
                }
                return;
            }
            adKey = key;
            SharedPreferences.Editor editor = prefs.edit();
            String dateStr = new Date(System.currentTimeMillis()).toString();
            // The impression is counted before showing. It is recorded even when the countdown
            // ends without RESULT_OK or the preloaded instance is null.
            String data = "genomic" + dateStr.replace(dateSeparator, emptyString) + key;
            editor.putLong(data, (1 + prefs.getLong(data, 0)));
            data = "genomic" + dateStr.replace(dateSeparator, emptyString) + prefs.getString("notation", emptyString);
            editor.putLong(data, (1 + prefs.getLong(data, 0)));
            editor.apply();
            prefs = activity.getSharedPreferences("popup", Context.MODE_PRIVATE);
            // A nonzero countdownMillis value opens lure and defers the ad until onResult sees
            // RESULT_OK with resultRequestCode. Zero shows it at once.
            if (countdownMillis != 0) {
                Intent intent = new Intent(appContext, lure.class);
                intent.putExtra("psychology", countdownMillis);
                intent.putExtra("finances",
                        prefs.getString("finances", emptyString));
                // The result returns to hostActivity's onActivityResult. The ad appears only when
                // that result reaches onResult with the matching code.
                hostActivity.startActivityForResult(intent, resultRequestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            Log.e("expanded", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("seventy", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Counts and shows the ad that loadInterstitial just loaded, called from the Google onAdLoaded
     * listener. It works like showAd but without the class check. It sets isAfterLoad so
     * showLoadedAd picks load-path instances, and launches lure from currentActivity.
     */
    public static void launchAfterLoad(Activity activity, long countdownMillis, String key) {
        prefs = activity.getSharedPreferences("popup", Context.MODE_PRIVATE);
        isAfterLoad = true;
        try {
            adKey = key;
            SharedPreferences.Editor editor = prefs.edit();
            String dateStr = new Date(System.currentTimeMillis()).toString();
            String data = "genomic" + dateStr.replace(dateSeparator, emptyString) + key;
            editor.putLong(data, (1 + prefs.getLong(data, 0)));
            data = "genomic" + dateStr.replace(dateSeparator, emptyString) + prefs.getString("notation", emptyString);
            editor.putLong(data, (1 + prefs.getLong(data, 0)));
            editor.apply();
            prefs = activity.getSharedPreferences("popup", Context.MODE_PRIVATE);
            if (countdownMillis != 0) {
                SharedPreferences.Editor editor2 = prefs.edit();
                // Before the countdown, the "posing" value is copied into "dora". showLoadedAd
                // later overwrites "dora" with another stored marker just before the ad shows.
                String countdownMarker = prefs.getString("posing", emptyString);
                editor2.putString("dora", countdownMarker).apply();
                Intent intent = new Intent(currentContext, lure.class);
                intent.putExtra("psychology", countdownMillis);
                intent.putExtra("finances",
                        prefs.getString("finances", emptyString));
                currentActivity.startActivityForResult(intent, resultRequestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {

            // Failures are only shown as a toast, and only when the flag is true. Unlike showAd,
            // nothing is logged here.
            if (prefs.getBoolean("seventy", false)) {
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases the ad objects of the current network. Google references are dropped; Facebook ads
     * get destroy() but keep their fields; Unity gets nothing. Does nothing when setNetwork was
     * never called.
     */
    public static void destroyAds(Activity activity) {
        try {

            if (networkName != null) {
                if (networkName.equals(admobName)) {
                    if (admobInterstitialPreload != null) {
                        admobInterstitialPreload = null;
                    }
                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }
                } else if (networkName.equals(facebookName)) {
                    if (facebookInterstitialPreload != null) {
                        facebookInterstitialPreload.destroy();
                    }
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                } else if (networkName.equals(unityName)) {
                } else {
                    if (prefs.getBoolean("seventy", false)) {
                        Toast.makeText(activity,
                                prefs.getString("owners", emptyString),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("expanded", e.getMessage());
            if (prefs.getBoolean("seventy", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Hook the hosting activity forwards the lure result to. It shows the pending ad only for the
     * matching request code and RESULT_OK, so any other result shows nothing.
     */
    static void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == resultRequestCode
                && resultCode == Activity.RESULT_OK) {
            showLoadedAd();
        }
    }

    /**
     * Shows the instance picked by network and isAfterLoad, first copying a stored marker
     * preference into "dora". Google and Facebook skip a null instance silently. Unity calls show
     * with whatever the chosen placement field holds, even an empty string.
     */
    static void showLoadedAd() {
        try {
            String adMarker = prefs.getString("abdulghafoor", emptyString);
            if (networkName.equals(admobName)) {
                if (isAfterLoad) {
                    if (admobInterstitial != null) {
                        SharedPreferences.Editor editor2 = prefs.edit();
                        editor2.putString("dora", adMarker).apply();
                        admobInterstitial.show();
                    }
                } else {
                    if (admobInterstitialPreload != null) {
                        SharedPreferences.Editor editor2 = prefs.edit();
                        editor2.putString("dora", adMarker).apply();
                        admobInterstitialPreload.show();
                    }
                }
            } else if (networkName.equals(facebookName)) {
                if (isAfterLoad) {
                    if (facebookInterstitial != null) {
                        SharedPreferences.Editor editor2 = prefs.edit();
                        editor2.putString("dora", adMarker).apply();
                        facebookInterstitial.show();
                    }
                } else {
                    if (facebookInterstitialPreload != null) {
                        SharedPreferences.Editor editor2 = prefs.edit();
                        editor2.putString("dora", adMarker).apply();
                        facebookInterstitialPreload.show();
                    }
                }
            } else if (networkName.equals(unityName)) {
                // launchAfterLoad leads to unityPlacementId and showAd leads to unityPlacementIdB.
                // Neither branch checks readiness before calling show.
                if (isAfterLoad) {
                    SharedPreferences.Editor editor2 = prefs.edit();
                    editor2.putString("dora", adMarker).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                } else {
                    SharedPreferences.Editor editor2 = prefs.edit();
                    editor2.putString("dora", adMarker).apply();
                    UnityAds.show(currentActivity, unityPlacementIdB);
                }
            } else {
                // For an unknown network, the only action is the optional "owners" toast, which
                // uses appContext from showAd.
                if (prefs.getBoolean("seventy", false)) {
                    Toast.makeText(appContext,
                            prefs.getString("owners", emptyString),
                            Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("expanded", e.getMessage());
            if (prefs.getBoolean("seventy", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
