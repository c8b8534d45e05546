package com.bribevio.afghankeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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

/**
 * The app's start in its host here, Robolectric (run by the README's start command, not by the tests):
 * launches the manifest's launcher activity as Android does, clicks the theme buttons given as
 * -Dpick=7,2 (one to 25), and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ThemeActivity activity = ThemeActivityTest.launch();
        System.out.println("Started " + activity.getComponentName().flattenToShortString());
        for (String button : System.getProperty("pick", "").split(",", -1)) {
            if (!button.isEmpty()) {
                ThemeActivityTest.pick(activity, Integer.parseInt(button));
                System.out.println("Picked theme " + button + ": " + ShadowToast.getTextOfLatestToast());
                Dialog interstitial = ShadowDialog.getLatestDialog();
                if (interstitial != null && interstitial.isShowing()) {
                    System.out.println("Interstitial shown; closing it");
                    interstitial.dismiss();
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
