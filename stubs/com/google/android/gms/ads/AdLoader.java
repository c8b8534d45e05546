package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import ads.Inventory;

/**
 * Stand-in for Google Mobile Ads, under the minified names the app calls: loads a native ad from the
 * stand-in inventory (stubs/ads) by unit id and hands it to the listener on the main thread; an
 * unlisted id loads nothing.
 */
public class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    private AdLoader(String adUnitId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (Inventory.fills(adUnitId)) {
                listener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(Inventory.get(adUnitId, "title"),
                        Inventory.get(adUnitId, "body"), Inventory.get(adUnitId, "action")));
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the loader. */
        public AdLoader a() {
            return new AdLoader(adUnitId, listener);
        }
    }
}
