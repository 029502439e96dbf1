/*
 * Exposes public methods on the Unity player activity that the game calls for Android-only
 * services: clipboard copy, XG push setup and tags, scheduled local notifications, opening
 * notification settings, reading a channel value from manifest meta-data, listing Google account
 * names as JSON, runtime permission checks and ending the process. onCreate sets the push SDK's
 * debug flag, access id and key when the activity is created, ahead of the push calls the other
 * methods make. The other methods keep no state of their own and each goes straight to a system
 * service or SDK call. Permission requests use request code 101, which onRequestPermissionsResult
 * matches.
 */
package com.plugin.solitaire;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.unity3d.player.UnityPlayerActivity;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SolitaireActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //信鸽debug
        XGPushConfig.enableDebug = true;
        //信鸽access id
        // Id and key are set on the push config against this context, and bindAccount, setTag and
        // getToken below all use that config.
        XGPushConfig.setAccessId(this, 0L);
        //信鸽access Key
        XGPushConfig.setAccessKey(this, "YOUR_XG_ACCESS_KEY");
    }

    /*
     * Desc:复制到剪切板
     * @param copyText
     */
    public void CopyText(String copyText) {
        // getSystemService can return null here; that case is logged instead of throwing, and the
        // clip built on the next line is then discarded.
        ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // "CopiedText" is only the clip's label; the text that gets pasted is copyText.
        ClipData myClip = ClipData.newPlainText("CopiedText", copyText);
        if (clipboardManager == null) {
            Log.e("SolitaireActivity", "CopyText fail");
        } else {
            clipboardManager.setPrimaryClip(myClip);
        }
    }

    /**
     * Desc:得到本地推送是否开启
     */
    public boolean IsPushNotificationOpen() {
        // Reads the app-level notification switch the user controls in system settings;
        // openSetNotification opens the page where it can be changed.
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    /**
     * 注册信鸽
     */
    public void InitXGNotification(String account) {
        // bindAccount runs asynchronously, so the caller gets no result; success or failure only
        // reaches the log, and on success data is logged as the device token.
        XGPushManager.bindAccount(this, account, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }

    /**
     * 设置信鸽标签
     */
    public void XGSetTag(String tag) {
        // The outcome is not returned; it arrives later in XGMessageReceiver.onSetTagResult.
        XGPushManager.setTag(this, tag);
    }

    /**
     * 删除信鸽标签
     */
    public void XGDeleteTag(String tag) {
        // As with setTag, the result arrives later in XGMessageReceiver.onDeleteTagResult.
        XGPushManager.deleteTag(this, tag);
    }

    /**
     * 获取xgtoken id
     */
    public String getXgToken() {
        // Reads the token the push config holds at call time rather than waiting on the
        // bindAccount callback.
        return XGPushConfig.getToken(this);
    }

    /**
     * 添加本地化通知
     *
     * @param title   通知标题
     * @param content 通知文本内容
     * @param day     日期
     * @param hour    具体时刻(小时)
     * @param minute  具体时刻(分钟)
     */
    public void addLocalNotification(String title, String content, String day, String hour, String minute) {
        // Date, hour and minute are passed on as strings, unchanged and unchecked, so their format
        // must be the one XGLocalMessage expects.
        XGLocalMessage message = new XGLocalMessage();
        message.setTitle(title);
        message.setContent(content);
        message.setDate(day);
        message.setHour(hour);
        message.setMin(minute);
        // getIdentifier gives the drawable's int resource id, or 0 if notify_icon_small does not
        // exist; appending "" turns it into the decimal string setSmall_icon takes, e.g. id
        // 2131165300 becomes "2131165300".
        String res = getResources().getIdentifier("notify_icon_small", "drawable", getPackageName()) + "";
        message.setSmall_icon(res);
        message.setRing(1);
        Log.i("addLocalNotification", "XG本地推送");
        XGPushManager.addLocalNotification(this, message);
    }

    /*
     * 跳转至系统推送设置页面
     */
    public void openSetNotification() {
        // One intent is filled in by the API-level branch below and then launched.
        Intent intent = new Intent();
        //判断手机系统的版本 即API大于等于26 或 小于26的时候跳转方式不一样
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android8.0系统
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // From API 26 the package is passed in the standard EXTRA_APP_PACKAGE extra.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android5.0系统
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // On this branch the package and uid go in the plain "app_package" and "app_uid"
            // extras.
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            // Before Lollipop there is no per-app notification page, so the app's details page
            // opens instead, addressed by "package:" followed by this app's package name.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
        }
        // Nothing here catches ActivityNotFoundException if no activity handles the intent.
        startActivity(intent);
    }

    /*
     * 获取渠道信息
     */
    public String getFlavor() {
        // "DefaultFlavor" survives only when the package lookup throws; after a successful lookup
        // the meta-data value replaces it, and a missing APP_CHANNEL key gives null, which is
        // returned as is.
        String msg = "DefaultFlavor";
        try {
            PackageManager pm = getPackageManager();
            String packageName = getPackageName();
            //需要获取FLAG_META_DATA,否则拿不到meta_data标签中的信息
            ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            //用这个key来取xml里面的渠道名称
            msg = info.metaData.getString("APP_CHANNEL");
            Log.i("getFlavor", "APP_CHANNEL=" + msg);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("获取渠道信息失败", e.getMessage());
        }
        return msg;
    }

    /*
     * 获取账号信息
     */
    public String GetPurchaseAccounts() {
        // Keeps only accounts whose name is an email address and whose type contains "google",
        // each as {"name": ...}; with no match the result is "[]".
        JSONArray arr = new JSONArray();
        // Stays empty only if a JSONException is thrown before the array is serialized.
        String accounts = "";
        try {
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            Account[] accountsArr = AccountManager.get(this).getAccounts();
            for (Account account : accountsArr) {
                if (emailPattern.matcher(account.name).matches()) {
                    JSONObject sub = new JSONObject();
                    // A case-sensitive substring test, so a type such as "com.google" passes.
                    if (account.type.contains("google")) {
                        sub.put("name", account.name);
                        arr.put(sub);
                    }
                }
            }
            accounts = arr.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("accounts", accounts);
        return accounts;
    }

    /**
     * 6.0开始要动态申请权限
     *
     * @description:判断是否有某项权限
     */
    public boolean havePermission(String permission) {
        // Any result other than PERMISSION_GRANTED, such as PERMISSION_DENIED, gives false.
        int checkPermission = ContextCompat.checkSelfPermission(this, permission);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * 申请权限
     *
     * @description:请求权限
     */
    public void requestPermission(String permission) {
        // Below API 23 permissions are granted at install time, so only a log line is written and
        // no dialog is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//如果 API level 小于 23(Android 6.0) 时
            String info = "android6.0 (API level 23)以下安装时授予权限,以上实时请求权限";
            Log.i("requestPermission", info);
            return;
        }
        // A request is made only when the permission is not yet held; the user's answer arrives
        // later in onRequestPermissionsResult under request code 101.
        if (!havePermission(permission)) {
            ActivityCompat.requestPermissions(this, new String[]{permission},
                    MY_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * The request code sent by requestPermission and matched in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_CODE = 101;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes fall through the switch without any action.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
        }
    }


    /*
     * 退出游戏(只针对Android)
     */
    public void exiteGame() {
        // Ends the process at once, so lifecycle callbacks such as onDestroy do not run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
