// Stand-in for the Unity Ads SDK's UnityAds: not the real SDK. No network and no real ad: the
// placement last asked about is ready once initialize has run, and show() only logs the placement
// and reports a completed ad to the listener that was initialized for it.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { }

    private static final Map<String, IUnityAdsListener> listeners = new HashMap<>();
    private static String lastAsked;

    public static boolean isReady(String placementId) {
        lastAsked = placementId;
        return listeners.containsKey(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener,
                                  boolean testMode) {
        String placementId = lastAsked;
        listeners.put(placementId, listener);
        new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsReady(placementId));
    }

    public static void show(Activity activity, String placementId) {
        Log.i("Unity", "show " + placementId);
        IUnityAdsListener listener = listeners.get(placementId);
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
