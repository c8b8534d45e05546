/*
 * Drives the launcher activity through Robolectric and checks theme picking and ad handling from
 * what the screen and the default shared preferences show. launch builds the activity from the
 * manifest's launch intent and idles the main looper, so the ad loads posted during setup have
 * already answered; pick clicks a button and advances the clock 500 ms. A picked button stores its
 * zero-based index under "theme_key" and turns green once the delay has passed. Tests change the
 * ad inventory by removing keys from the shared Inventory.ADS, and restoreInventory puts back the
 * copy taken when the test instance was built. The static controller holds the latest launch so a
 * test can destroy it.
 */
package com.bribevio.afghankeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.albanian.english.keyboard.albaniankeyboard.infra.type.free.R;
import com.google.android.ads.nativetemplates.TemplateView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Properties;

import ads.Inventory;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    /**
     * Compared as full ARGB ints with the ColorDrawable colour, so the alpha byte must be FF as
     * well.
     */
    private static final int GREEN = 0xFF43A047;
    private static final int WHITE = 0xFFFFFFFF;
    /**
     * JUnit builds a fresh instance for each test, so this copy is taken before every test runs
     * and reflects the unmodified inventory.
     */
    private final Properties inventory = (Properties) Inventory.ADS.clone();
    /**
     * Static because launch is static and is also called from StartApp; each launch overwrites it,
     * so destroy() at 220 acts on the third launch only.
     */
    private static ActivityController<? extends Activity> controller;

    @After
    public void restoreInventory() {
        // Cleared and refilled in place rather than replaced, because ADS is a final static field
        // that the ad stubs read directly.
        Inventory.ADS.clear();
        Inventory.ADS.putAll(inventory);
    }

    /** Starts the manifest's launcher activity as Android does, and lets the ads answer. */
    static ThemeActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest rather than by naming ThemeActivity, so the cast at 129
        // throws ClassCastException if the launcher becomes another activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        ThemeActivity activity = (ThemeActivity) controller.get();
        // The ad stubs post their answers to the main looper, so without this idle the containers
        // and templates would still be empty when launch returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int storedTheme() {
        // -1 separates "nothing stored" from index 0, which button 1 stores.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("theme_key", -1);
    }

    private static void storeTheme(int theme) {
        // commit writes synchronously, so a launch right after this reads the new value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("theme_key", theme).commit();
    }

    /** Clicks theme button 1 to 25 and lets its 500 ms pass. */
    static void pick(ThemeActivity activity, int button) {
        // Button numbers are one-based and themeButtonIds is zero-based: button 1 reads index 0,
        // while 0 or 26 throws ArrayIndexOutOfBoundsException.
        activity.findViewById(activity.themeButtonIds[button - 1]).performClick();
        // Advances the paused main looper's clock, running the delayed highlight and toast; 192 to
        // 194 show that the highlight only appears after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Asserts that only the given button (1 to 25; 0 for none) is green and the others white. */
    private static void assertGreen(ThemeActivity activity, int button) {
        // With button 0 no i matches, so all 25 must be white.
        for (int i = 1; i <= 25; i++) {
            View view = activity.findViewById(activity.themeButtonIds[i - 1]);
            assertEquals("theme " + i, i == button ? GREEN : WHITE, ((ColorDrawable) view.getBackground()).getColor());
        }
    }

    private static void assertTemplates(ThemeActivity activity, int visibility) {
        for (int id : new int[]{R.id.my_template, R.id.my_template1, R.id.my_template2, R.id.my_template3, R.id.my_template4}) {
            assertEquals(visibility, activity.findViewById(id).getVisibility());
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithTheStoredThemeGreen() throws Exception {
        // Index 6 belongs to button 7.
        storeTheme(6);
        ThemeActivity activity = launch();
        assertGreen(activity, 7);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertNull(activity.getSupportActionBar());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void opensWithTheFirstThemeWhenNoneIsStoredAndNoneOutOfRange() throws Exception {
        assertGreen(launch(), 1);
        // 25 is one past the last index (24), so no button matches and all stay white.
        storeTheme(25);
        assertGreen(launch(), 0);
    }

    @Test
    public void pickStoresTheThemeAndHighlightsItAfterTheProgressBar() throws Exception {
        ThemeActivity activity = launch();
        // Clicked without pick, so nothing idles: the index is stored at once, while the progress
        // bar shows and button 1 stays green until 192.
        activity.findViewById(R.id.theme7_imageButton).performClick();
        assertEquals(6, storedTheme());
        View progressBar = activity.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        assertGreen(activity, 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, progressBar.getVisibility());
        assertGreen(activity, 7);
        assertEquals("Theme is Successfully selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachButtonStoresItsOwnIndex() throws Exception {
        ThemeActivity activity = launch();
        for (int button = 1; button <= 25; button++) {
            pick(activity, button);
            assertEquals(button - 1, storedTheme());
            assertGreen(activity, button);
        }
    }

    @Test
    public void backHomeAndDestroyReleaseTheAd() throws Exception {
        Activity activity = launch();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The stub's unregisterView clears the click listeners it set, so a listener left on the
        // title would mean the ad was not unregistered.
        assertFalse(activity.findViewById(R.id.native_ad_title).hasOnClickListeners());

        activity = launch();
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());

        activity = launch();
        // Runs the full destroy lifecycle on the last launched activity.
        controller.destroy();
        assertFalse(activity.findViewById(R.id.native_ad_title).hasOnClickListeners());
    }

    @Test
    public void interstitialShowsOnEveryThirdPickAndTheNextLoadsWhenClosed() throws Exception {
        ThemeActivity activity = launch();
        // With picks one to five, the dialog is expected at the second and fifth pick, three picks
        // apart.
        boolean[] shown = new boolean[5];
        for (int p = 0; p < 5; p++) {
            pick(activity, p + 1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            shown[p] = dialog != null && dialog.isShowing();
            if (shown[p]) {
                // The title is read from the inventory entry of the interstitial unit.
                assertEquals("Photo Frames", shadowOf(dialog).getTitle());
                dialog.dismiss();
                // Dismissing marks the ad used and runs the activity's D(); idling then runs the
                // reload that D() posts, so b() is true again.
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(activity.interstitialAd.b());
            }
        }
        assertEquals("[false, true, false, false, true]", java.util.Arrays.toString(shown));
    }

    @Test
    public void pickGoesOnWithoutAnInterstitialThatDidNotLoad() throws Exception {
        // Without a title Inventory.fills is false, so the interstitial never loads, and the
        // second pick, where it would otherwise show, must still store the theme and show the
        // toast.
        Inventory.ADS.remove("YOUR_INTERSTITIAL_UNIT_ID.title");
        ThemeActivity activity = launch();
        pick(activity, 1);
        pick(activity, 2);
        assertNull(ShadowDialog.getLatestDialog());
        assertGreen(activity, 2);
        assertEquals("Theme is Successfully selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audienceNetworkAdFillsTheFiveContainersAndHidesTheTemplates() throws Exception {
        ThemeActivity activity = launch();
        for (int id : activity.adContainerIds) {
            ViewGroup container = activity.findViewById(id);
            // Each of the five containers holds exactly one inflated ad layout.
            assertEquals(1, container.getChildCount());
            View ad = container.getChildAt(0);
            assertEquals("Keyboard Sounds Pack", text(ad, R.id.native_ad_title));
            assertEquals("Give every key press a sound of its own.", text(ad, R.id.native_ad_body));
            assertEquals("12K people use this", text(ad, R.id.native_ad_social_context));
            assertEquals("Sponsored", text(ad, R.id.native_ad_sponsored_label));
            assertEquals("Install Now", text(ad, R.id.native_ad_call_to_action));
            assertEquals(View.VISIBLE, ad.findViewById(R.id.native_ad_call_to_action).getVisibility());
            // The single child is the AdChoices view added for the ad.
            assertEquals(1, ((ViewGroup) ad.findViewById(R.id.ad_choices_container)).getChildCount());
        }
        // A loaded Audience Network ad hides every AdMob template.
        assertTemplates(activity, View.GONE);
    }

    @Test
    public void audienceNetworkAdWithoutCallToActionKeepsTheButtonSpace() throws Exception {
        // hasCallToAction then returns false; INVISIBLE rather than GONE keeps the button's space
        // in the layout.
        Inventory.ADS.remove("YOUR_NATIVE_PLACEMENT_ID.action");
        ThemeActivity activity = launch();
        for (int id : activity.adContainerIds) {
            View ad = ((ViewGroup) activity.findViewById(id)).getChildAt(0);
            assertEquals(View.INVISIBLE, ad.findViewById(R.id.native_ad_call_to_action).getVisibility());
        }
    }

    @Test
    public void failedAudienceNetworkAdShowsTheTemplatesInstead() throws Exception {
        // No title means no fill, so onError runs, the containers stay empty and the templates are
        // shown.
        Inventory.ADS.remove("YOUR_NATIVE_PLACEMENT_ID.title");
        ThemeActivity activity = launch();
        for (int id : activity.adContainerIds) {
            assertEquals(0, ((ViewGroup) activity.findViewById(id)).getChildCount());
        }
        assertTemplates(activity, View.VISIBLE);
    }

    @Test
    public void admobNativeAdFillsTheTemplatesWithTheirStyles() throws Exception {
        ThemeActivity activity = launch();
        TemplateView[] templates = {activity.templateMain, activity.templateSecond, activity.templateThird,
                activity.templateFourth, activity.templateFifth};
        for (int i = 0; i < 5; i++) {
            // Child 1 is the template's text view, whose text begins with the headline.
            assertTrue(((TextView) templates[i].getChildAt(1)).getText().toString().startsWith("Emoji Stickers"));
            // Templates three and five (indexes 2 and 4) get a style with a drawable and no
            // background; the other three get a white background and no drawable.
            boolean colourStyle = i != 2 && i != 4;
            if (colourStyle) {
                assertEquals(WHITE, ((ColorDrawable) templates[i].getBackground()).getColor());
                assertNull(((ImageView) templates[i].getChildAt(0)).getDrawable());
            } else {
                assertNull(templates[i].getBackground());
                assertNotNull(((ImageView) templates[i].getChildAt(0)).getDrawable());
            }
        }
    }
}
