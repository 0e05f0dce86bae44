// Stand-in for the Facebook Audience Network SDK's InterstitialAdListener: not the real SDK.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onLoggingImpression(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdClicked(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
