package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, under the minified names the app calls: a request, built by d(). */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest d() {
            return new AdRequest();
        }
    }
}
