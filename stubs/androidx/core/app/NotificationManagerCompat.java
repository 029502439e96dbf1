/*
 * Replacement for androidx.core.app.NotificationManagerCompat (not served by Maven Central): wraps
 * the framework NotificationManager of the given context.
 */
package androidx.core.app;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerCompat {
    private final NotificationManager manager;

    private NotificationManagerCompat(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    /** The app-level notification switch the user controls in system settings. */
    public boolean areNotificationsEnabled() {
        return manager.areNotificationsEnabled();
    }
}
