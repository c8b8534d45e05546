package com.bribevio.afghankeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The app's start in its host here, Robolectric (run by the README's start command, not by the tests):
 * launches the manifest's launcher activity as Android does, clicks the theme buttons given as
 * -Dpick=7,2 (one to 25), and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = ThemeActivityTest.launch();
        System.out.println("Started " + activity.getComponentName().flattenToShortString());
        for (String button : System.getProperty("pick", "").split(",", -1)) {
            if (!button.isEmpty()) {
                activity.findViewById(((ThemeActivity) activity).themeButtonIds[Integer.parseInt(button) - 1]).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                System.out.println("Picked theme " + button + ": " + ShadowToast.getTextOfLatestToast());
                if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                    System.out.println("Interstitial shown; closing it");
                    ShadowDialog.getLatestDialog().dismiss();
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
        print(activity.findViewById(android.R.id.content), "");
    }

    /** Prints the visible views: type, id, text and background colour. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " " + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText().toString().replace("\n", " | ") + "\"";
        }
        if (view.getBackground() instanceof ColorDrawable) {
            line += String.format(" background #%08X", ((ColorDrawable) view.getBackground()).getColor());
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
