/*
 * Receives the XG push SDK's result callbacks for register, unregister, tag set and delete,
 * pass-through text messages, and notification clicks and displays. Each one only writes a log
 * line, and nothing is stored or passed on to the game.
 */
package com.plugin.solitaire.receiver;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class XGMessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        Log.i("XG_onRegisterResult", message.toString());
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        // Appending "" turns the int error code into the string that Log.i takes.
        Log.i("XGMessageReceiver", errorCode + "");
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        // Logs the tag name and error code together, separated by one space, as the outcome of the
        // activity's XGSetTag.
        Log.i("XG_onSetTagResult", tagName + " " + errorCode);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        // Same log format, used for the outcome of the activity's XGDeleteTag.
        Log.i("XG_onDeleteTagResult", tagName + " " + errorCode);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        Log.i("XG_onTextMessage", message.toString());
    }

    /**
     * 通知被点击
     *
     * @param context
     * @param message
     */
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        // The click is only logged, and nothing here passes it on to the game.
        Log.i("XG_onNotifactionClicked", message.toString());
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
        Log.i("XG_onNotifactionShowed", message.toString());
    }
}
