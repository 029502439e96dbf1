/*
 * Replacement for androidx.core.app.ActivityCompat (not served by Maven Central): asks the
 * framework Activity for the permissions directly.
 */
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
