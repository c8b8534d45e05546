package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, under the minified names the app calls: D() runs when an ad is closed. */
public abstract class AdListener {
    public void D() {
    }
}
