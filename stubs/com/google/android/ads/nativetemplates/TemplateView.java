package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for the AdMob native templates: shows a native ad's headline, body and call to action,
 * with the style's drawable beside them on the style's background colour.
 */
public class TemplateView extends LinearLayout {
    private final ImageView icon;
    private final TextView text;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        text = new TextView(context);
        addView(icon);
        addView(text);
    }

    public void setStyles(NativeTemplateStyle style) {
        setBackground(style.background);
        icon.setImageDrawable(style.icon);
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        text.setText(ad.getHeadline() + "\n" + ad.getBody() + "\n" + ad.getCallToAction());
    }
}
