/*
 * Lazily creates one shared provider of app-level request parameters. The first getInstance call
 * fills a static map with the app name, version name, package name and a fixed SDK version. Each
 * getParams call then refreshes "id" from ApplicationContext.appKey and returns that same shared
 * map rather than a copy.
 */
package com.calrono.www.http;

import android.content.Context;

import com.calrono.www.context.ApplicationContext;
import com.calrono.www.http.base.IFTHttpCommParams;
import com.calrono.www.utils.Util;

import java.util.HashMap;
import java.util.Map;

public class FTAppParams implements IFTHttpCommParams {
    private static FTAppParams mFTAppParams;
    private static Map<String,Object> appParams = new HashMap<String, Object>();

    private FTAppParams() {}

    /**
     * The context is used only on the first call; later calls ignore it and return the existing
     * instance.
     */
    public synchronized static FTAppParams getInstance(Context context){
        if(mFTAppParams == null){
            mFTAppParams = new FTAppParams();
            initCommParams(context);
        }
        return  mFTAppParams;
    }

    @Override
    public synchronized Map<String, Object> getParams() {
        appParams.put("id", ApplicationContext.appKey);
        return appParams;
    }


    private static String name,ver,bundle,id;
    private static String sdkver;
    private static void initCommParams(Context context){
        name = Util.getAppName(context);
        ver = Util.getVersionName(context);
        bundle = context.getPackageName();
        try{
            appParams.put("name", name);
            appParams.put("ver", ver);
            appParams.put("bundle", bundle);
            appParams.put("sdkver", "3.6.0");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
