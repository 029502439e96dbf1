/*
 * Stand-in for the Tencent XG push service. Operations keep their state in XGPushConfig's
 * preferences and report to the app's XGPushBaseReceiver by broadcasts addressed to the app
 * package: results under ACTION_FEEDBACK, messages under ACTION_PUSH_MESSAGE. The extra "type"
 * says which callback runs. A local notification is scheduled with AlarmManager; when the alarm
 * fires, the receiver posts it.
 */
package com.tencent.android.tpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class XGPushManager {
    static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    static final int TYPE_REGISTER = 1;
    static final int TYPE_UNREGISTER = 2;
    static final int TYPE_SET_TAG = 3;
    static final int TYPE_DELETE_TAG = 4;
    static final int TYPE_TEXT = 5;
    static final int TYPE_LOCAL = 6;
    static final int TYPE_CLICKED = 7;

    /**
     * Binds account to this device's token. The callback and the broadcast both run before this
     * returns; an empty account fails without a broadcast.
     */
    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        log("bindAccount " + account);
        if (TextUtils.isEmpty(account)) {
            callback.onFail(account, -1, "account is empty");
            return;
        }
        SharedPreferences prefs = XGPushConfig.prefs(context);
        prefs.edit().putString("account", account).apply();
        String token = XGPushConfig.getToken(context);
        callback.onSuccess(token, 0);
        context.sendBroadcast(intent(context, ACTION_FEEDBACK, TYPE_REGISTER)
                .putExtra("access_id", prefs.getLong("access_id", 0L))
                .putExtra("account", account)
                .putExtra("token", token));
    }

    public static void setTag(Context context, String tag) {
        log("setTag " + tag);
        Set<String> tags = new HashSet<>(XGPushConfig.prefs(context).getStringSet("tags", new HashSet<String>()));
        tags.add(tag);
        XGPushConfig.prefs(context).edit().putStringSet("tags", tags).apply();
        context.sendBroadcast(intent(context, ACTION_FEEDBACK, TYPE_SET_TAG).putExtra("tag", tag));
    }

    public static void deleteTag(Context context, String tag) {
        log("deleteTag " + tag);
        Set<String> tags = new HashSet<>(XGPushConfig.prefs(context).getStringSet("tags", new HashSet<String>()));
        tags.remove(tag);
        XGPushConfig.prefs(context).edit().putStringSet("tags", tags).apply();
        context.sendBroadcast(intent(context, ACTION_FEEDBACK, TYPE_DELETE_TAG).putExtra("tag", tag));
    }

    /**
     * Sets an alarm for the message's date (yyyyMMdd), hour (HH) and minute (mm), parsed strictly;
     * a time that does not parse shows the notification at once.
     */
    public static void addLocalNotification(Context context, XGLocalMessage message) {
        log("addLocalNotification " + message.title);
        long when;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        format.setLenient(false);
        try {
            when = format.parse(message.date + message.hour + message.min).getTime();
        } catch (ParseException e) {
            when = System.currentTimeMillis();
        }
        int id = message.hashCode();
        Intent intent = intent(context, ACTION_PUSH_MESSAGE, TYPE_LOCAL)
                .putExtra("id", id)
                .putExtra("title", message.title)
                .putExtra("content", message.content)
                .putExtra("small_icon", Integer.parseInt(message.small_icon))
                .putExtra("ring", message.ring);
        PendingIntent pending = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP, when, pending);
    }

    static Intent intent(Context context, String action, int type) {
        return new Intent(action).setPackage(context.getPackageName()).putExtra("type", type);
    }

    private static void log(String text) {
        if (XGPushConfig.enableDebug) {
            Log.d("XGPushManager", text);
        }
    }
}
