// Stand-in for the Unity Ads SDK's UnityAds: not the real SDK. No network and no real ad: every
// placement is ready once initialize has run, and show() only logs the placement and reports a
// completed ad.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { }

    private static IUnityAdsListener listener;
    private static String lastAsked;

    public static boolean isReady(String placementId) {
        lastAsked = placementId;
        return listener != null;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener,
                                  boolean testMode) {
        UnityAds.listener = listener;
        String placementId = lastAsked;
        new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsReady(placementId));
    }

    public static void show(Activity activity, String placementId) {
        Log.i("Unity", "show " + placementId);
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
