/*
 * Reads the ad's fields from the Inventory properties under its placement id and posts the answer
 * to the main looper, where the Audience Network SDK fetches the ad from its servers; the context
 * argument is ignored.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ads.Inventory;

/**
 * Stand-in for the Audience Network SDK, which is not served: a native ad loaded from the stand-in
 * inventory (stubs/ads) by placement id, answering on the main thread after loadAd returns.
 */
public class NativeAd implements Ad {
    private final String placementId;
    private final List<View> clickableViews = new ArrayList<>();
    private NativeAdListener listener;
    private String advertiserName, adBodyText, adSocialContext, sponsoredTranslation, adCallToAction;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (!Inventory.fills(placementId)) {
                listener.onError(this, new AdError("No fill for placement " + placementId));
                return;
            }
            advertiserName = Inventory.get(placementId, "title");
            adBodyText = Inventory.get(placementId, "body");
            adSocialContext = Inventory.get(placementId, "social");
            sponsoredTranslation = Inventory.get(placementId, "sponsored");
            adCallToAction = Inventory.get(placementId, "action");
            listener.onMediaDownloaded(this);
            listener.onAdLoaded(this);
        });
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdBodyText() {
        return adBodyText;
    }

    public String getAdSocialContext() {
        return adSocialContext;
    }

    public String getSponsoredTranslation() {
        return sponsoredTranslation;
    }

    public boolean hasCallToAction() {
        return adCallToAction != null;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    /** Makes the clickable views report clicks, and reports one impression. */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickable) {
        for (View v : clickable) {
            v.setOnClickListener(c -> listener.onAdClicked(this));
        }
        clickableViews.addAll(clickable);
        listener.onLoggingImpression(this);
    }

    public void unregisterView() {
        for (View v : clickableViews) {
            v.setOnClickListener(null);
        }
        clickableViews.clear();
    }

    /** No callback reaches the listener after this. */
    public void destroy() {
        unregisterView();
        listener = null;
    }

    /** What loadAd is given: built by buildLoadAdConfig().withAdListener(..).build(). */
    public static class LoadAdConfig {
        private NativeAdListener listener;

        public LoadAdConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
