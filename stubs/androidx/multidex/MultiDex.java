/*
 * Replacement for androidx.multidex.MultiDex (not served by Maven Central). Android 5.0 and later
 * (ART) load every dex file of the app natively, and this build ships a single dex, so install has
 * nothing to do.
 */
package androidx.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
