/*
 * Drives SolitaireActivity under Robolectric by calling its public methods the way the host would.
 * Effects are checked through shadows of the clipboard, notification, alarm and account services,
 * and of permissions, the process and external storage. Each test gets a fresh activity from
 * setUp. Results that arrive asynchronously (push registration, tag results, notification events)
 * are checked by searching the log after the main looper has run its queued work.
 */
package com.plugin.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.plugin.solitaire.tools.FileUtils;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;


/** The plug-in's public calls, through SolitaireActivity as the host starts it. */
@RunWith(RobolectricTestRunner.class)
public class SolitaireActivityTest {
    private SolitaireActivity activity;

    @Before
    public void setUp() {
        // ShadowLog keeps messages across tests, so it is cleared before each build; otherwise an
        // earlier test's message could satisfy logged.
        ShadowLog.clear();
        // setup() takes the activity through its create-to-resume lifecycle, so whatever it does
        // on start has already run.
        activity = Robolectric.buildActivity(SolitaireActivity.class).setup().get();
    }

    /**
     * Returns true when any message under tag contains text as a substring, so "vip 0" matches a
     * longer line that holds it.
     */
    private boolean logged(String tag, String text) {
        // Callbacks posted to the main looper stay queued until it idles, so without this step
        // their log lines would not exist yet.
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startsUnderTheApplicationWithPushIdAndKeySet() {
        assertTrue(activity.getApplication() instanceof SolitaireApplication);
        // The test expects application startup to have already stored the access key in the
        // private "xg_push" preferences.
        assertEquals("YOUR_XG_ACCESS_KEY", activity.getSharedPreferences("xg_push", Context.MODE_PRIVATE)
                .getString("access_key", null));
        assertNotNull(activity.getXgToken());
    }

    @Test
    public void copyTextPutsTheTextOnTheClipboard() {
        activity.CopyText("hello");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pushNotificationSwitchFollowsTheSystemSetting() {
        assertTrue(activity.IsPushNotificationOpen());
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        assertFalse(activity.IsPushNotificationOpen());
    }

    @Test
    public void bindingAnAccountReportsTheTokenAndReachesTheReceiver() {
        activity.InitXGNotification("player@example.com");
        assertTrue(logged("TPush", activity.getXgToken()));
        assertTrue(logged("XG_onRegisterResult", "player@example.com"));
        // For an empty account, the test expects "-1" to be logged under TPush instead of a token.
        activity.InitXGNotification("");
        assertTrue(logged("TPush", "-1"));
    }

    @Test
    public void tagResultsReachTheReceiver() {
        activity.XGSetTag("vip");
        // The message must hold the tag name followed by 0.
        assertTrue(logged("XG_onSetTagResult", "vip 0"));
        activity.XGDeleteTag("vip");
        assertTrue(logged("XG_onDeleteTagResult", "vip 0"));
    }

    @Test
    public void localNotificationIsScheduledShownWhenItFiresAndClicked() throws Exception {
        // The date, hour and minute go in as separate digit strings.
        activity.addLocalNotification("Daily", "Your deal is ready", "20261226", "09", "30");
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // Sending the alarm's PendingIntent stands in for the alarm firing, which is expected to
        // post one notification and log its title.
        alarm.operation.send();
        assertTrue(logged("XG_onNotifactionShowed", "Daily"));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        // Sending the notification's content intent stands in for the user tapping it.
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        assertTrue(logged("XG_onNotifactionClicked", "Daily"));
    }

    @Test
    public void openSetNotificationOpensThisAppsNotificationSettings() {
        activity.openSetNotification();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
        assertEquals(activity.getPackageName(), started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void flavorComesFromTheManifest() {
        assertEquals("GooglePlay", activity.getFlavor());
    }

    @Test
    public void purchaseAccountsKeepOnlyGoogleEmailAccounts() throws Exception {
        // With no accounts on the device, the result is the JSON text "[]".
        assertEquals("[]", activity.GetPurchaseAccounts());
        AccountManager accounts = AccountManager.get(activity);
        shadowOf(accounts).addAccount(new Account("player@gmail.com", "com.google"));
        shadowOf(accounts).addAccount(new Account("player", "com.google"));
        shadowOf(accounts).addAccount(new Account("other@mail.com", "com.other"));
        JSONArray json = new JSONArray(activity.GetPurchaseAccounts());
        assertEquals(1, json.length());
        assertEquals("player@gmail.com", json.getJSONObject(0).getString("name"));
    }

    @Test
    public void permissionIsRequestedWithCode101OnlyWhenMissing() {
        String permission = Manifest.permission.CAMERA;
        assertFalse(activity.havePermission(permission));
        activity.requestPermission(permission);
        // Only the last request is inspected, so it must carry code 101 and exactly the one
        // permission asked for.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(List.of(permission), List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Granting through the application's shadow is what makes havePermission turn true.
        shadowOf(activity.getApplication()).grantPermissions(permission);
        assertTrue(activity.havePermission(permission));
    }

    @Test
    public void exiteGameKillsTheProcess() {
        activity.exiteGame();
        // ShadowProcess records the kill instead of ending the test JVM, so the check can run
        // after the call.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void fileUtilsSaveAndReadBackUnderExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.saveToExternal("solitaire", "save.txt", "line1\nline2");
        // Line breaks are dropped on reading, so "line1\nline2" comes back as "line1line2".
        assertEquals("line1line2", FileUtils.readFromExternal("solitaire", "save.txt"));
        assertEquals("", FileUtils.readFromExternal("solitaire", "missing.txt"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals("", FileUtils.readFromExternal("solitaire", "save.txt"));
    }
}
