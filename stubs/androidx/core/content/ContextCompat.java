/*
 * Replacement for androidx.core.content.ContextCompat (not served by Maven Central): checks the
 * permission through the framework Context.
 */
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    /** Returns PackageManager.PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
