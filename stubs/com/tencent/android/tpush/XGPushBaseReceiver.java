/*
 * Stand-in for the Tencent XG push service: the app's push receiver. onReceive reads the "type"
 * extra of a PUSH_MESSAGE or FEEDBACK broadcast and calls the matching callback. For a local
 * notification whose alarm fired it first posts the notification; tapping it sends the clicked
 * result back here.
 */
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Each broadcast that reaches onReceive runs at most one callback, chosen by its "type" extra: a
 * missing or unknown type runs none, and a missing "error_code" reads as 0. A local notification's
 * tap is sent back here as a clicked result, and its "id" extra serves as both the notification id
 * and the PendingIntent request code.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);

    @Override
    public final void onReceive(Context context, Intent intent) {
        int errorCode = intent.getIntExtra("error_code", 0);
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        switch (intent.getIntExtra("type", 0)) {
            case XGPushManager.TYPE_REGISTER:
                onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getLongExtra("access_id", 0L),
                        intent.getStringExtra("account"), intent.getStringExtra("token")));
                break;
            case XGPushManager.TYPE_UNREGISTER:
                onUnregisterResult(context, errorCode);
                break;
            case XGPushManager.TYPE_SET_TAG:
                onSetTagResult(context, errorCode, intent.getStringExtra("tag"));
                break;
            case XGPushManager.TYPE_DELETE_TAG:
                onDeleteTagResult(context, errorCode, intent.getStringExtra("tag"));
                break;
            case XGPushManager.TYPE_TEXT:
                onTextMessage(context, new XGPushTextMessage(title, content));
                break;
            case XGPushManager.TYPE_LOCAL:
                showNotification(context, intent);
                onNotifactionShowedResult(context, new XGPushShowedResult(title, content));
                break;
            case XGPushManager.TYPE_CLICKED:
                onNotifactionClickedResult(context, new XGPushClickedResult(title, content));
                break;
        }
    }

    private void showNotification(Context context, Intent intent) {
        int id = intent.getIntExtra("id", 0);
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("xg_local", "Local notifications",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "xg_local");
        } else {
            builder = new Notification.Builder(context);
        }
        Intent clicked = XGPushManager.intent(context, XGPushManager.ACTION_FEEDBACK, XGPushManager.TYPE_CLICKED)
                .putExtra("title", title)
                .putExtra("content", content);
        builder.setSmallIcon(intent.getIntExtra("small_icon", 0))
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, clicked,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (intent.getIntExtra("ring", 0) == 1) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        manager.notify(id, builder.build());
    }
}
