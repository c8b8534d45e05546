package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.Inventory;

/**
 * Stand-in for Google Mobile Ads, under the minified names the app calls: an interstitial from the
 * stand-in inventory (stubs/ads), shown as a dialog with its text. b() tells whether one is loaded,
 * i() shows it; closing it uses it up and runs the listener's D().
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> loaded = Inventory.fills(adUnitId));
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void i() {
        new AlertDialog.Builder(context)
                .setTitle(Inventory.get(adUnitId, "title"))
                .setMessage(Inventory.get(adUnitId, "body"))
                .setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> {
                    loaded = false;
                    if (adListener != null) {
                        adListener.D();
                    }
                })
                .show();
    }
}
