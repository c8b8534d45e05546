package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** Stand-in for the AdMob native templates, under the minified names the app calls: a template's look. */
public class NativeTemplateStyle {
    final ColorDrawable background;
    final Drawable icon;

    private NativeTemplateStyle(ColorDrawable background, Drawable icon) {
        this.background = background;
        this.icon = icon;
    }

    public static class Builder {
        private ColorDrawable background;
        private Drawable icon;

        /** Builds the style. */
        public NativeTemplateStyle a() {
            return new NativeTemplateStyle(background, icon);
        }

        /** The drawable that the template shows beside the ad. */
        public Builder b(Drawable icon) {
            this.icon = icon;
            return this;
        }

        /** The template's background colour. */
        public Builder c(ColorDrawable background) {
            this.background = background;
            return this;
        }
    }
}
