package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Audience Network SDK, which is not served: the stand-in needs no set-up. */
public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
