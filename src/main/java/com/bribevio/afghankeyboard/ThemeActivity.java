/*
 * Lets the user pick a theme index from 25 image buttons and fills the same screen with native and
 * interstitial ads. onCreate links each button to onClick, which stores the chosen index under
 * "theme_key" in the default shared preferences. After a 500 ms delay, onClick redraws the button
 * highlights and advances a selection counter, and an interstitial is shown when that counter
 * reaches 2. Two native ad paths run side by side: an Audience Network NativeAd bound into five
 * container layouts, and an AdMob UnifiedNativeAd shown in five TemplateViews. The Audience
 * Network callbacks hide those templates when its ad loads and show them when it fails. Native ads
 * are destroyed on back press and again in onDestroy.
 */
package com.bribevio.afghankeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.albanian.english.keyboard.albaniankeyboard.infra.type.free.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * getClass() is called on the String literal, so the tag is the simple name of
     * java.lang.String rather than the quoted text.
     */
    private static final String TAG = "NativeAdActivity".getClass().getSimpleName();
    /**
     * Default shared preferences holding "theme_key"; onCreate sets it and onClick fetches it
     * again after writing.
     */
    SharedPreferences prefs;
    private ProgressBar progressBar;
    /**
     * Index 0 to 24 of the highlighted button, matching a position in themeButtonIds; any other
     * value leaves every button white.
     */
    int selectedTheme;
    InterstitialAd interstitialAd;
    /**
     * Stored selection counter, which cycles 0, 1, 2 in updateSelectionCount.
     */
    int themeCounter;
    /**
     * Fallback for a missing "count_key" and, after each update, a copy of the stored counter.
     */
    int showCount = 0;
    AdLoader adLoader;

    /**
     * The five AdMob TemplateViews all receive the same UnifiedNativeAd, while the Audience
     * Network callbacks switch their visibility.
     */
    TemplateView templateMain;

    TemplateView templateSecond;

    TemplateView templateThird;

    TemplateView templateFourth;

    TemplateView templateFifth;

    ImageButton themeButton1, themeButton2, themeButton3, themeButton4,
            themeButton5, themeButton6, themeButton7, themeButton8,
            themeButton9, themeButton10, themeButton11, themeButton12, themeButton13, themeButton14,
            themeButton15, themeButton16, themeButton17, themeButton18, themeButton19, themeButton20, themeButton21, themeButton22,
            themeButton23, themeButton24, themeButton25;
    NativeAd nativeAd;
    UnifiedNativeAd unifiedNativeAd;
    LinearLayout adLayout;
    /**
     * The order here defines the theme index: position i is the button whose click writes i in
     * onClick and which refreshThemeButtons highlights when selectedTheme is i.
     */
    int[] themeButtonIds = new int[]{
            R.id.theme1_imageButton,
            R.id.theme2_imageButton,
            R.id.theme3_imageButton,
            R.id.theme4_imageButton,
            R.id.theme5_imageButton,
            R.id.theme6_imageButton,
            R.id.theme7_imageButton,
            R.id.theme8_imageButton,
            R.id.theme9_imageButton,
            R.id.theme10_imageButton,
            R.id.theme11_imageButton,
            R.id.theme12_imageButton,
            R.id.theme13_imageButton,
            R.id.theme14_imageButton,
            R.id.theme15_imageButton,
            R.id.theme16_imageButton,
            R.id.theme17_imageButton,
            R.id.theme18_imageButton,
            R.id.theme19_imageButton,
            R.id.theme20_imageButton,
            R.id.theme21_imageButton,
            R.id.theme22_imageButton,
            R.id.theme23_imageButton,
            R.id.theme24_imageButton,
            R.id.theme25_imageButton
    };

    /**
     * Sized from themeButtonIds but filled only by refreshThemeButtons, so entries stay null until
     * that first runs.
     */
    ImageButton[] themeButtons = new ImageButton[themeButtonIds.length];
    /**
     * The array is allocated in the constructor and its entries are looked up in bindNativeAd.
     */
    NativeAdLayout[] adContainers;
    int buttonIndex;// current theme button index


    /**
     * Each of these five containers gets its own inflated copy of the Audience Network ad layout.
     */
    int[] adContainerIds = new int[]{
            R.id.native_banner_ad_container,
            R.id.native_banner_ad_container2,
            R.id.native_banner_ad_container3,
            R.id.native_banner_ad_container4,
            R.id.native_banner_ad_container5
    };

    public ThemeActivity() {
        // Field initializers run before this body, so adContainerIds already has its five entries
        // and the array gets length 5.
        adContainers = new NativeAdLayout[this.adContainerIds.length];
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Binds one loaded ad into all five containers: for each one it inflates a layout, adds the
     * AdChoices view, fills the text fields and registers the layout for interaction. Views from a
     * previous bind are not removed, so each call adds one more layout per container.
     */
    private void bindNativeAd(NativeAd nativeAd) {
        // Clears any earlier view registration for this ad before it is registered again below.
        nativeAd.unregisterView();
        for (int i = 0; i < this.adContainerIds.length; i++) {
            this.adContainers[i] = findViewById(this.adContainerIds[i]);
            // The layout is inflated against the container for its layout params but not attached,
            // then added by hand. adLayout ends up holding the fifth container's layout.
            this.adLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_ad_layout, this.adContainers[i], false);
            this.adContainers[i].addView(this.adLayout);
            LinearLayout adChoicesContainer = this.adLayout.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, this.adContainers[i]);
            // Emptying the slot first ensures that the new AdOptionsView is the only child at
            // index 0.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView native_ad_icon = this.adLayout.findViewById(R.id.native_ad_icon);
            TextView native_ad_title = this.adLayout.findViewById(R.id.native_ad_title);
            MediaView native_ad_media = this.adLayout.findViewById(R.id.native_ad_media);
            TextView native_ad_social_context = this.adLayout.findViewById(R.id.native_ad_social_context);
            TextView native_ad_body = this.adLayout.findViewById(R.id.native_ad_body);
            TextView sponsored_label_text_view = this.adLayout.findViewById(R.id.native_ad_sponsored_label);
            Button native_ad_call_to_action = this.adLayout.findViewById(R.id.native_ad_call_to_action);
            native_ad_title.setText(nativeAd.getAdvertiserName());
            native_ad_body.setText(nativeAd.getAdBodyText());
            native_ad_social_context.setText(nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            native_ad_call_to_action.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            native_ad_call_to_action.setText(nativeAd.getAdCallToAction());
            sponsored_label_text_view.setText(nativeAd.getSponsoredTranslation());
            // Only the title and the call-to-action button are passed as clickable; the media and
            // icon views are passed separately to the registration call.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(native_ad_title);
            clickableViews.add(native_ad_call_to_action);
            nativeAd.registerViewForInteraction(this.adLayout, native_ad_media, native_ad_icon, clickableViews);
        }
    }

    /**
     * Creates a fresh NativeAd each call and replaces the field, so a callback from an older ad
     * fails the identity check in onAdLoaded.
     */
    private void loadNativeAd() {
        this.nativeAd = new NativeAd(this, getString(R.string.native_placementID));
        this.nativeAd.loadAd(this.nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            // On failure the AdMob templates are shown as the fallback, so the screen shows ads
            // from the other network.
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());

                templateMain.setVisibility(View.VISIBLE);
                templateSecond.setVisibility(View.VISIBLE);
                templateThird.setVisibility(View.VISIBLE);
                templateFourth.setVisibility(View.VISIBLE);
                templateFifth.setVisibility(View.VISIBLE);
            }

            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");

                // The templates are hidden before the identity check below, so even a stale ad's
                // load hides them without binding anything.
                templateMain.setVisibility(View.GONE);
                templateSecond.setVisibility(View.GONE);
                templateThird.setVisibility(View.GONE);
                templateFourth.setVisibility(View.GONE);
                templateFifth.setVisibility(View.GONE);

                // Binds only if the loaded ad is still the one held in the field.
                if (ThemeActivity.this.nativeAd == null || ThemeActivity.this.nativeAd != ad) {
                    return;
                }
                ThemeActivity.this.bindNativeAd(ThemeActivity.this.nativeAd);
            }

            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Native ad clicked!");
            }

            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Native ad impression logged!");
            }
        }).build());
    }

    @Override
    public void onBackPressed() {
        // Releases the Audience Network ad before the default back handling finishes the activity;
        // onDestroy runs the same check afterwards.
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        super.onBackPressed();


    }

    /** Releases both native ads however the activity ends, not only through back. */
    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
        }
        super.onDestroy();
    }

    // Interstitial Admob
    public void initInterstitialAd() {
        // A new interstitial is created for each call and replaces the field; showInterstitialAd
        // needs it to be non-null.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_unitID));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void D() {
                // The overridden listener callback requests another ad, so the next load starts
                // from inside the listener.
                requestInterstitialAd();
            }
        });
        // First load, issued right after the listener is attached.
        requestInterstitialAd();
    }

    protected void requestInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().d());
    }


    /**
     * Advances a counter kept in the activity's own preferences through 0, 1, 2, 0 and shows the
     * interstitial when it becomes 2. Starting with no stored value: 0 becomes 1, then 2 (ad
     * shown), then 0, then 1, then 2 (ad shown). So after the first ad, one appears on every third
     * selection.
     */
    public void updateSelectionCount() {
        // getPreferences uses a file private to this activity, separate from the default
        // preferences that hold "theme_key".
        SharedPreferences sharedPref = ThemeActivity.this.getPreferences(Context.MODE_PRIVATE);

        themeCounter = sharedPref.getInt("count_key", this.showCount);

        // At 2 the counter resets to 0 instead of growing, which keeps it in the range 0 to 2.
        if (themeCounter < 2) {
            themeCounter = themeCounter + 1;
        } else {
            themeCounter = 0;
        }

        sharedPref.edit().putInt("count_key", themeCounter).apply();

        // apply() writes to disk in the background but updates the in-memory map at once, so this
        // read returns the value just stored.
        this.showCount = sharedPref.getInt("count_key", this.showCount);
        if (this.showCount == 2) {
            showInterstitialAd();
        }
    }

    public void refreshThemeButtons (){
        // The loop index is the field buttonIndex, so after the loop it equals 25, the length of
        // themeButtonIds.
        for (buttonIndex = 0; buttonIndex < themeButtonIds.length; buttonIndex++) {
            // Each button is looked up again on every refresh and cached in themeButtons.
            themeButtons[buttonIndex] = findViewById(themeButtonIds[buttonIndex]);

            // Exactly one button turns green when selectedTheme is 0 to 24; all the others are
            // reset to white.
            if (buttonIndex == selectedTheme) {
                themeButtons[buttonIndex].setBackgroundResource(R.color.gnt_green);
            } else {
                themeButtons[buttonIndex].setBackgroundResource(R.color.white);
            }
        }
    }

    public void showInterstitialAd() {
        // The interstitial is shown only when the guard call on the ad returns true; otherwise
        // this selection passes without an ad.
        if (interstitialAd.b()) {
            interstitialAd.i();
        }
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View view) {
        // The editor comes from the prefs field set in onCreate, so onCreate must have run before
        // any click.
        SharedPreferences.Editor editor = prefs.edit();

        // Each case writes the zero-based position of the clicked button's id in themeButtonIds.
        // An id not listed writes nothing, but the refresh and counter update below still run.
        switch (view.getId()) {
            case R.id.theme1_imageButton:
                editor.putInt("theme_key", 0).apply();
                break;
            case R.id.theme2_imageButton:
                editor.putInt("theme_key", 1).apply();
                break;
            case R.id.theme3_imageButton:
                editor.putInt("theme_key", 2).apply();
                break;
            case R.id.theme4_imageButton:
                editor.putInt("theme_key", 3).apply();
                break;
            case R.id.theme5_imageButton:
                editor.putInt("theme_key", 4).apply();
                break;
            case R.id.theme6_imageButton:
                editor.putInt("theme_key", 5).apply();
                break;
            case R.id.theme7_imageButton:
                editor.putInt("theme_key", 6).apply();
                break;
            case R.id.theme8_imageButton:
                editor.putInt("theme_key", 7).apply();
                break;
            case R.id.theme9_imageButton:
                editor.putInt("theme_key", 8).apply();
                break;
            case R.id.theme10_imageButton:
                editor.putInt("theme_key", 9).apply();
                break;
            case R.id.theme11_imageButton:
                editor.putInt("theme_key", 10).apply();
                break;
            case R.id.theme12_imageButton:
                editor.putInt("theme_key", 11).apply();
                break;
            case R.id.theme13_imageButton:
                editor.putInt("theme_key", 12).apply();
                break;
            case R.id.theme14_imageButton:
                editor.putInt("theme_key", 13).apply();
                break;
            case R.id.theme15_imageButton:
                editor.putInt("theme_key", 14).apply();
                break;
            case R.id.theme16_imageButton:
                editor.putInt("theme_key", 15).apply();
                break;
            case R.id.theme17_imageButton:
                editor.putInt("theme_key", 16).apply();
                break;
            case R.id.theme18_imageButton:
                editor.putInt("theme_key", 17).apply();
                break;
            case R.id.theme19_imageButton:
                editor.putInt("theme_key", 18).apply();
                break;
            case R.id.theme20_imageButton:
                editor.putInt("theme_key", 19).apply();
                break;
            case R.id.theme21_imageButton:
                editor.putInt("theme_key", 20).apply();
                break;
            case R.id.theme22_imageButton:
                editor.putInt("theme_key", 21).apply();
                break;
            case R.id.theme23_imageButton:
                editor.putInt("theme_key", 22).apply();
                break;
            case R.id.theme24_imageButton:
                editor.putInt("theme_key", 23).apply();
                break;
            case R.id.theme25_imageButton:
                editor.putInt("theme_key", 24).apply();
                break;
        }

        // The value is read back through a freshly fetched default preferences object; apply() has
        // already updated memory, so it returns the value just written.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        selectedTheme = prefs.getInt("theme_key", 0);
        // The spinner is shown for the 500 ms delay below and then hidden by the posted task.
        progressBar.setVisibility(View.VISIBLE);
        // new Handler() binds to this thread's looper, so the posted task runs on the UI thread,
        // where view changes are allowed.
        Handler handler = new Handler();
        // Every click posts its own task, so quick repeated clicks each run a refresh, a toast and
        // a counter update.
        handler.postDelayed(new Runnable() {
            public void run() {
                progressBar.setVisibility(View.GONE);
                refreshThemeButtons();
                Toast.makeText(getApplicationContext(), "Theme is Successfully selected", Toast.LENGTH_SHORT).show();

                // update selection count
                updateSelectionCount();
            }
        }, 500);

    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide title and status bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full-screen flags hide the status bar, together with the no-title request made above.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // setContentView must follow requestWindowFeature, because window features cannot be
        // requested once content has been set.
        setContentView(R.layout.activity_theme);

        // Get the selected theme
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The stored theme defaults to 0, the first button, when nothing has been saved.
        selectedTheme = prefs.getInt("theme_key", 0);

        // The templates must be found before loadNativeAd runs, because its callbacks change their
        // visibility. Fields and ids pair by ordinal: templateThird is my_template2 and
        // templateFourth is my_template3.
        templateMain = findViewById(R.id.my_template);
        templateSecond = findViewById(R.id.my_template1);
        templateFourth = findViewById(R.id.my_template3);
        templateThird = findViewById(R.id.my_template2);
        templateFifth = findViewById(R.id.my_template4);

        /* Native FAN Ad */
        AudienceNetworkAds.initialize(this);
        // Starts the Audience Network load right after the SDK initialize call.
        this.loadNativeAd();

        themeButton1 = findViewById(R.id.theme1_imageButton);
        themeButton2 = findViewById(R.id.theme2_imageButton);
        themeButton3 = findViewById(R.id.theme3_imageButton);
        themeButton4 = findViewById(R.id.theme4_imageButton);
        themeButton5 = findViewById(R.id.theme5_imageButton);
        themeButton6 = findViewById(R.id.theme6_imageButton);
        themeButton7 = findViewById(R.id.theme7_imageButton);
        themeButton8 = findViewById(R.id.theme8_imageButton);
        themeButton9 = findViewById(R.id.theme9_imageButton);
        themeButton10 = findViewById(R.id.theme10_imageButton);
        themeButton11 = findViewById(R.id.theme11_imageButton);
        themeButton12 = findViewById(R.id.theme12_imageButton);
        themeButton13 = findViewById(R.id.theme13_imageButton);
        themeButton14 = findViewById(R.id.theme14_imageButton);
        themeButton15 = findViewById(R.id.theme15_imageButton);
        themeButton16 = findViewById(R.id.theme16_imageButton);
        themeButton17 = findViewById(R.id.theme17_imageButton);
        themeButton18 = findViewById(R.id.theme18_imageButton);
        themeButton19 = findViewById(R.id.theme19_imageButton);
        themeButton20 = findViewById(R.id.theme20_imageButton);
        themeButton21 = findViewById(R.id.theme21_imageButton);
        themeButton22 = findViewById(R.id.theme22_imageButton);
        themeButton23 = findViewById(R.id.theme23_imageButton);
        themeButton24 = findViewById(R.id.theme24_imageButton);
        themeButton25 = findViewById(R.id.theme25_imageButton);

        // All 25 buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        themeButton1.setOnClickListener(this);
        themeButton2.setOnClickListener(this);
        themeButton3.setOnClickListener(this);
        themeButton4.setOnClickListener(this);
        themeButton5.setOnClickListener(this);
        themeButton6.setOnClickListener(this);
        themeButton7.setOnClickListener(this);
        themeButton8.setOnClickListener(this);
        themeButton9.setOnClickListener(this);
        themeButton10.setOnClickListener(this);
        themeButton11.setOnClickListener(this);
        themeButton12.setOnClickListener(this);
        themeButton13.setOnClickListener(this);
        themeButton14.setOnClickListener(this);
        themeButton15.setOnClickListener(this);
        themeButton16.setOnClickListener(this);
        themeButton17.setOnClickListener(this);
        themeButton18.setOnClickListener(this);
        themeButton19.setOnClickListener(this);
        themeButton20.setOnClickListener(this);
        themeButton21.setOnClickListener(this);
        themeButton22.setOnClickListener(this);
        themeButton23.setOnClickListener(this);
        themeButton24.setOnClickListener(this);
        themeButton25.setOnClickListener(this);

        // Init Theme Progress Bar
        progressBar = findViewById(R.id.progressBar);
        // The spinner starts hidden and is shown only while a selection is being applied.
        progressBar.setVisibility(View.GONE);

        selectedTheme = prefs.getInt("theme_key", 0);

        // Highlights the saved theme on entry; this also fills the themeButtons array.
        refreshThemeButtons();

        // The interstitial starts loading here, so it may be ready by the time the selection
        // counter first reaches 2.
        initInterstitialAd();

        ColorDrawable cd = new ColorDrawable(ContextCompat.getColor(this, R.color.white));
        // Both drawables are created once here and captured by the listener below, which builds
        // the template styles from them.
        Drawable icon = getResources().getDrawable(R.drawable.ic_crop_16_9_black_24dp);

        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getString(R.string.native_unitID));

        adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd loadedAd) {
                // The ad is kept in a field so onDestroy can destroy it.
                unifiedNativeAd = loadedAd;
                // Show the ad.
                NativeTemplateStyle colorStyle = new NativeTemplateStyle.Builder().c(cd).a();
                // Two styles are built, one from the white ColorDrawable and one from the icon
                // drawable. The third and fifth templates get the icon style and the rest get the
                // color style.
                NativeTemplateStyle iconStyle = new NativeTemplateStyle.Builder().b(icon).a();

                templateMain.setStyles(colorStyle);
                templateSecond.setStyles(colorStyle);
                templateThird.setStyles(iconStyle);
                templateFourth.setStyles(colorStyle);
                templateFifth.setStyles(iconStyle);
                // The same loaded ad is handed to all five templates.
                templateMain.setNativeAd(loadedAd);
                templateSecond.setNativeAd(loadedAd);
                templateThird.setNativeAd(loadedAd);
                templateFourth.setNativeAd(loadedAd);
                templateFifth.setNativeAd(loadedAd);
            }

        });

        // The loader is kept in a field, and a single request is sent right after it is built.
        adLoader = adLoaderBuilder.a();
        adLoader.loadAd(new AdRequest.Builder().d());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes through onBackPressed, so the Audience Network ad is destroyed the
        // same way as on a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
