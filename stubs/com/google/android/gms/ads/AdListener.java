package com.google.android.gms.ads;

/** Stand-in for Google Play services' ad listener: nothing is fetched, the ads here only tell it. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
