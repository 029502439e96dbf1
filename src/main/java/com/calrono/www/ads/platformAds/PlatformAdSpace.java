/*
 * Holds the configuration and runtime state of one ad slot on one ad platform, mixing server-style
 * string settings with load flags, timestamps and a lifecycle state. Getters fill in defaults
 * lazily: a platform resolved from id, a fallback pos id, and numeric timeouts parsed from strings
 * with fixed fallbacks. A load cycle runs loadStart, then setLoadedResult, and resetAdSpace clears
 * those results and marks the state RESET before the slot is reused. Identity is the pair id plus
 * pos_id, which equals and hashCode share. The event methods forward click, display and close to
 * the PlatformBaseAd that PlatformAdPool holds for this pos_id and ad type.
 */
package com.calrono.www.ads.platformAds;

import android.text.TextUtils;

import com.calrono.www.ads.AdType;
import com.calrono.www.ads.BannerPosition;
import com.calrono.www.ads.BannerSize;
import com.calrono.www.ads.forAds.NativeAd;
import com.calrono.www.platforms.ForRewardItem;
import com.calrono.www.platforms.Platform;
import com.calrono.www.platforms.PlatformBaseAd;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

public class PlatformAdSpace {

    protected String id;
    protected String pos_id;
    protected String ecpm;//官方价格
    protected String request= "1"; //请求开关 0：关
    protected String response;
    protected String fail_interval="1000";//失败延时补充间隔时间ms
    protected String cache_time ="7200000"; //默认 7200000 单位毫秒 两小时
    protected String buttonUrl;//预加载使用按钮链接
    protected String exec_flag;//label成功与否 0失败 1：成功
    protected String time_out; //超时时长 单位毫秒
    protected PlatformAdState state;
    protected Platform platform;
    protected AdType adType;
    protected NativeAd nativeAd;
    protected String loadResultJson;//加载广告的结果
    protected BannerSize bannerSize;
    protected boolean displaying = false;
    protected BannerPosition position;
    protected boolean isAvailable = false; //加载结果 成功或失败
    protected boolean loadTimeout = false;//是否加载超时
    protected boolean isClicked = false;//是否点击过
    protected ForRewardItem rewardItem;
    /**
     * loadStartTime and loadEndTime are stored in whole seconds, but loadNoFillTime is in
     * milliseconds, so compare each only with values of the same unit.
     */
    protected long loadNoFillTime,loadEndTime,loadStartTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * With no pos_id configured, this builds a key from the platform and ad type joined by "_".
     * The field itself stays empty, so isNoPosId still reports true, and equals, hashCode and the
     * event methods keep using the raw field.
     */
    public String getPos_id() {
        if(TextUtils.isEmpty(pos_id)){
            return getPlatform()+"_"+adType;
        }
        return pos_id;
    }

    public boolean isNoPosId(){
        return TextUtils.isEmpty(pos_id);
    }

    public void setPos_id(String pos_id) {
        this.pos_id = pos_id;
    }

    public String getLoadResultJson() {
        return loadResultJson;
    }

    public void setLoadResultJson(String loadResultJson) {
        this.loadResultJson = loadResultJson;
    }

    public String getTime_out() {
        // An empty timeout is replaced by "60000" and stored, so later calls return the same text;
        // the value is never parsed here.
        if(TextUtils.isEmpty(time_out)){
            time_out ="60000";
        }
        return time_out;
    }

    public boolean isLoadTimeout() {
        return loadTimeout;
    }

    public void setLoadTimeout(boolean loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    public boolean isExpired() {
        return PlatformAdState.EXPIRED==state;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public void setTime_out(String time_out) {
        this.time_out = time_out;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public void loadStart(){
        // The division gives whole seconds; for example 12345678 ms becomes 12345.
        loadStartTime = System.currentTimeMillis()/1000;
    }

    public long getLoadEndTime() {
        return loadEndTime;
    }

    public BannerSize getBannerSize() {
        return bannerSize;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public boolean isDisplaying() {
        return displaying;
    }

    public void setDisplaying(boolean displaying) {
        this.displaying = displaying;
    }

    public BannerPosition getPosition() {
        // A missing position reads as BOTTOM, but the field is not set, so it stays null.
        if(position==null){
            return BannerPosition.BOTTOM;
        }
        return position;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setPosition(BannerPosition position) {
        this.position = position;
    }

    /**
     * Keeps exec_flag in step with availability: true gives "1" and false gives "0".
     * setLoadedResult changes isAvailable without touching exec_flag.
     */
    public void setAvailable(boolean available) {
        isAvailable = available;
        if (isAvailable){
            setExec_flag("1");
        }else {
            setExec_flag("0");
        }
    }

    public Platform getPlatform() {
        // The platform is resolved from id on the first call and cached, so a later setId does not
        // change the returned platform.
        if(platform==null){
            platform =  Platform.getPlatformById(id);
        }
        return platform;
    }

    public AdType getAdType() {
        return adType;
    }

    public void setAdType(String type) {
        // Matches the given text against each AdType's id in declaration order, and the first
        // match wins; text that matches none gives UNKOWN.
        for (AdType value : AdType.values()) {
            if(value.getId().equals(type)){
                adType = value;
                return;
            }
        }
        adType = AdType.UNKOWN;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public String getExec_flag() {
        return exec_flag;
    }

    public void setExec_flag(String exec_flag) {
        this.exec_flag = exec_flag;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public long getFail_interval() {
        // An empty value is replaced by "60000" and stored. Unparseable text logs a stack trace
        // and returns 60000 but stays in the field, so every call parses it again. Before any
        // setter runs, the field default of "1000" applies.
        try {
            if(TextUtils.isEmpty(fail_interval)){
                fail_interval = "60000";
            }
            return Long.parseLong(fail_interval);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 60000;
    }

    public void setFail_interval(String fail_interval) {
        this.fail_interval = fail_interval;
    }

    /**
     * Same pattern as the fail interval: an empty value becomes the two-hour default in
     * milliseconds, and text that won't parse falls back to 7200000 on each call.
     */
    public long getCache_time() {
        if(TextUtils.isEmpty(cache_time)){
            cache_time ="7200000";
        }
        try {
            return Long.parseLong(cache_time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 7200000;
    }

    public void setCache_time(String cache_time) {
        this.cache_time = cache_time;
    }

    /**
     * Uses milliseconds, unlike the seconds kept by loadStart and setLoadedResult.
     */
    public void setLoadNoFillTime() {
        loadNoFillTime = System.currentTimeMillis();
    }

    /**
     * The Boolean is unboxed into isAvailable, so a null argument throws NullPointerException
     * after loadEndTime is already set.
     */
    public void setLoadedResult(Boolean loadResult){
        loadEndTime = System.currentTimeMillis()/1000;
        isAvailable = loadResult;
    }

    public long getLoadNoFillTime() {
        return loadNoFillTime;
    }

    public ForRewardItem getRewardItem() {
        return rewardItem;
    }

    public void setRewardItem(ForRewardItem rewardItem) {
        this.rewardItem = rewardItem;
    }

    public boolean isEarnedRewardItem() {
        return rewardItem!=null;
    }

    public boolean isClosed() {
        return PlatformAdState.CLOSED==state;
    }

    public String getEcpm() {
        // A missing price reads as "0", so callers always get a string they can parse.
        if(TextUtils.isEmpty(ecpm)){
            return "0";
        }
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public String toString() {
        // Gson serializes every instance field, including nested objects such as platform and
        // nativeAd. Passing these modifiers replaces Gson's default exclusions, so only final,
        // static and transient fields are left out.
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithModifiers(Modifier.FINAL,Modifier.STATIC,Modifier.TRANSIENT);
        return builder.create().toJson(this);
    }

    public PlatformAdState getState() {
        return state;
    }

    public void setState(PlatformAdState state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the string concatenation of id and pos_id, where a null field contributes
        // "null". hashCode uses the same concatenation so the two stay consistent.
        PlatformAdSpace platformAdSpace = (PlatformAdSpace) obj;
        return (this.id+this.pos_id).equals((platformAdSpace.id+platformAdSpace.pos_id));
    }

    @Override
    public int hashCode() {
        return (this.id+this.pos_id).hashCode();
    }

    /**
     * Clears only the results of the last load and its timing. Configuration, the click flag,
     * rewardItem, displaying and loadNoFillTime are kept across the reset.
     */
    public void resetAdSpace(){
        loadTimeout = false;
        isAvailable = false;
        setExec_flag("");
        loadStartTime = 0;
        loadEndTime = 0;
        state = PlatformAdState.RESET;
    }

    public void onClicked() {//点击事件
        // Looks up the platform ad by the raw pos_id and adType, not by the getPos_id fallback,
        // then passes it its own current ad space id and ad object.
        PlatformBaseAd platformBaseAd = PlatformAdPool.getInstance().getAdByPlatFormPosId(pos_id,adType);
        platformBaseAd.onPlatformAdClicked(platformBaseAd.getCurrentAdSpaceId(),platformBaseAd.getAd());
    }

    public void onDisplayed() {
        // Same lookup as onClicked, forwarding a display event.
        PlatformBaseAd platformBaseAd = PlatformAdPool.getInstance().getAdByPlatFormPosId(pos_id,adType);
        platformBaseAd.onPlatformAdDisplayed(platformBaseAd.getCurrentAdSpaceId(),platformBaseAd.getAd());
    }

    public void onClosed() {
        // Same lookup as onClicked, forwarding a close event.
        PlatformBaseAd platformBaseAd = PlatformAdPool.getInstance().getAdByPlatFormPosId(pos_id,adType);
        platformBaseAd.onPlatformAdClosed(platformBaseAd.getCurrentAdSpaceId(),platformBaseAd.getAd());
    }
}
