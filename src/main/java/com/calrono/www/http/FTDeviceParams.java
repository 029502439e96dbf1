/*
 * Lazily creates one shared provider of device-level request parameters. On the first getInstance
 * call it reads OS, model, brand, ids, locale, carrier, tablet flag and a stored device level into
 * a static map. After that, each getParams call refreshes only the timestamp, gaid, userid and
 * network type, then returns the same map. setAdid updates the advertising id that later getParams
 * calls report.
 */
package com.calrono.www.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.calrono.www.context.ApplicationContext;
import com.calrono.www.http.base.IFTHttpCommParams;
import com.calrono.www.logical.FORADSSDKLogical;
import com.calrono.www.utils.NetStateUtil;
import com.calrono.www.utils.Util;

import java.util.HashMap;
import java.util.Map;

public class FTDeviceParams implements IFTHttpCommParams {
    private static FTDeviceParams mFTDeviceParams;
    //dev描述
    private static Map<String,Object> deviceParams = new HashMap<String, Object>();

    private FTDeviceParams() {}

    /**
     * The context is used only on the first call; later calls ignore it.
     */
    public synchronized static FTDeviceParams getInstance(Context context){
        //首次获取时初始化设备参数
        if(mFTDeviceParams == null){
            mFTDeviceParams = new FTDeviceParams();
            initCommParams(context);
        }
        return  mFTDeviceParams;
    }

    @Override
    public synchronized Map<String, Object> getParams() {
        // The timestamp is in whole seconds, sent as a string.
        deviceParams.put("timestamp", String.valueOf(System.currentTimeMillis()/1000));
        // String concatenation turns an unset advertising id into the text "null".
        deviceParams.put("gaid",gps_adid+"");
        // userid is added only when the target SDK is Android P (API 28) or higher. It falls back
        // to the pseudo unique id when gaid is empty, and once added it is never removed from the
        // map.
        if(ApplicationContext.targetSdkVersion>=Build.VERSION_CODES.P) {
            deviceParams.put("userid",!TextUtils.isEmpty(gps_adid)?gps_adid:uuid);
        }
        deviceParams.put("nw", NetStateUtil.getNetworkType(ApplicationContext.appContext));
        return deviceParams;
    }

    private static String osVersion,deviceModel,devicebrand,deviceid,uuid,androidId,sysLanguage,
            devicecountry,gps_adid;
    private static void initCommParams(Context context){
        osVersion = Build.VERSION.RELEASE;
        deviceModel = Build.MODEL;
        devicebrand = Build.BRAND;
        deviceid = Util.getDeviceId(context);
        uuid = Util.getUniquePsuedoID();
        androidId = Util.getAndroidId(context);
        sysLanguage = Util.getLocalLanguage();
        devicecountry = Util.getLocalCountry();
        try{
            deviceParams.put("make", devicebrand);
            deviceParams.put("model", deviceModel);
            deviceParams.put("ua", "");
            deviceParams.put("carrier", NetStateUtil.getOperatorName(context));
            deviceParams.put("os", "0");
            deviceParams.put("osv", osVersion);
            deviceParams.put("adid", androidId);
            // This holds whatever setAdid stored before the first getInstance, possibly null;
            // getParams overwrites it on every call.
            deviceParams.put("gaid",gps_adid);
            deviceParams.put("dvid",deviceid);
            deviceParams.put("sdkVer","3.6.0");
            deviceParams.put("unitySdkVer",ApplicationContext.unitySDKVer);
            deviceParams.put("unityVer",ApplicationContext.unityVer);
            deviceParams.put("targetSdkVersion",ApplicationContext.targetSdkVersion+"");
            deviceParams.put("lng",sysLanguage);
            deviceParams.put("country",devicecountry);
            deviceParams.put("type", Util.isPad(context)?"1":"0");//主动上报是否为平板 0手机 1平板
            // The device level is read from shared preferences only once, so later changes to that
            // preference are not reflected in this map.
            Object num = FORADSSDKLogical.mSharedPreferencesHelper.getSharedPreference(FORADSSDKLogical.DEVICE_LEVEL_TAG,"");
            deviceParams.put("num",num);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the id that the next getParams call uses for both gaid and userid.
     */
    public static void setAdid(String gpsid){
        gps_adid = gpsid;
    }

    public static String getAdid(){
        return gps_adid;
    }
}
