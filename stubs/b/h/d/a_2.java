package b.h.d;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Stand-in under the minified name that the app calls: gets a colour through androidx.core. */
public final class a_2 {
    private a_2() {
    }

    public static int a(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
