/*
 * Robolectric tests that start the example activity and then drive the public FORADS calls for
 * spaces a1, a2 and a3 and an unknown id. Each test loads or shows through FORADS and then idles
 * the main looper so that posted callbacks run. It then checks the events a Recorder collected or
 * the values FORADS reports. The after-hook destroys the activity so that each test starts from a
 * fresh one.
 */
package com.calrono.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calrono.www.ads.BannerPosition;
import com.calrono.www.ads.BannerSize;
import com.calrono.www.ads.forAds.ForAd;
import com.calrono.www.ads.forAds.ForAdPool;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.ads.platformAds.PlatformAdState;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.example.ExampleActivity;
import com.calrono.www.http.FTAppParams;
import com.calrono.www.http.FTDeviceParams;
import com.calrono.www.listeners.ForAdListener;
import com.calrono.www.platforms.ForRewardItem;
import com.facebook.ads.AudienceNetworkActivity;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The SDK's public calls, made as the example host app makes them after its set-up call. */
@RunWith(RobolectricTestRunner.class)
public class FORADSTest {
    /**
     * Listener that turns every callback into an event string, so that a test can compare the
     * whole sequence against one list.
     */
    public static class Recorder implements ForAdListener {
        public final List<String> events = new ArrayList<>();

        /**
         * The entry is the event name, a colon and the ad's id, for example loaded:a1; a callback
         * with no ad gives loaded:null.
         */
        private void add(String event, ForAd ad) {
            events.add(event + ":" + (ad == null ? null : ad.getId()));
        }

        public void onAdLoaded(ForAd ad) { add("loaded", ad); }
        public void onAdFailedToLoad(ForAd ad, ForError error) { add("failedToLoad", ad); }
        public void onAdFailedToDisplay(ForAd ad, ForError error) { add("failedToDisplay", ad); }
        public void onAdDisplayed(ForAd ad) { add("displayed", ad); }
        public void onAdClicked(ForAd ad) { add("clicked", ad); }
        public void onAdClosed(ForAd ad) { add("closed", ad); }
        /**
         * A reward is recorded by its amount, so an amount of 1 gives reward:1.
         */
        public void onUserEarnedReward(ForRewardItem item) { events.add("reward:" + item.getRewardAmount()); }
    }

    /**
     * Runs every task queued on the main looper; callbacks posted there reach the recorder only
     * after this runs.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<ExampleActivity> controller;
    private ExampleActivity activity;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume before any test body runs.
        controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void closeTheActivity() {
        controller.pause().stop().destroy();
        idle();
    }

    private void load(String... ids) {
        // Loads every id with one call and idles, so the load results reach the recorder before
        // the caller asserts.
        FORADS.loadAd(ids, recorder);
        idle();
    }

    @Test
    public void requestParamsDescribeTheAppAndDevice() {
        Map<String, Object> app = FTAppParams.getInstance(activity).getParams();
        assertEquals("example-app-key", app.get("id"));
        assertEquals("1.0", app.get("ver"));
        assertEquals(activity.getPackageName(), app.get("bundle"));
        FTDeviceParams.setAdid("gaid-1");
        Map<String, Object> device = FTDeviceParams.getInstance(activity).getParams();
        assertEquals("gaid-1", device.get("gaid"));
        assertEquals("gaid-1", device.get("userid"));
        assertEquals("0", device.get("os"));
        assertTrue(device.containsKey("nw"));
    }

    @Test
    public void loadAdReportsEachSpaceOnceAndAnUnknownIdAsFailure() {
        load("a1", "a2", "a3", "unknown");
        // a platform SDK that still holds an ad from before reports its space at once
        Collections.sort(recorder.events);
        // Sorting first makes the check independent of callback order. failedToLoad sorts ahead of
        // loaded because f comes before l, and the unknown id reports a null ad.
        assertEquals(List.of("failedToLoad:null", "loaded:a1", "loaded:a2", "loaded:a3"), recorder.events);
    }

    @Test
    public void isLoadedAndEcpmFollowTheBestLoadedPlatform() {
        // Before any load an id reports not loaded and an ECPM of 0; an unknown id answers the
        // same way even after loading.
        assertFalse(FORADS.isLoaded("a3"));
        assertEquals("0", FORADS.fetchAdEcpm("a3"));
        load("a3");
        assertTrue(FORADS.isLoaded("a3"));
        assertEquals("3", FORADS.fetchAdEcpm("a3"));
        assertFalse(FORADS.isLoaded("unknown"));
        assertEquals("0", FORADS.fetchAdEcpm("unknown"));
    }

    @Test
    public void displayShowsTheBestAdThenTheNextAndReportsEachStep() {
        load("a1");
        recorder.events.clear();
        FORADS.displayAd("a1", recorder, activity);
        // Running a single task instead of idling stops mid-show, so isDisplaying can be seen true
        // before the close runs.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(FORADS.isDisplaying("a1"));
        idle();
        assertFalse(FORADS.isDisplaying("a1"));
        assertEquals(List.of("displayed:a1", "reward:1", "closed:a1"), recorder.events);
        // the AdMob ad is used up: AdColony's comes next
        assertEquals("11", FORADS.fetchAdEcpm("a1"));
        // The second show only pins its last event, since the number of events it reports is left
        // open.
        FORADS.displayAd("a1", recorder, activity);
        idle();
        assertTrue(recorder.events.size() > 3);
        assertEquals("closed:a1", recorder.events.get(recorder.events.size() - 1));
    }

    @Test
    public void displayWithNothingLoadedOrAnUnknownIdFails() {
        FORADS.displayAd("a3", recorder, activity);
        FORADS.displayAd("unknown", recorder, activity);
        idle();
        // Failures are reported in call order, and the unknown id's event carries no ad.
        assertEquals(List.of("failedToDisplay:a3", "failedToDisplay:null"), recorder.events);
        assertFalse(FORADS.isDisplaying("unknown"));
    }

    @Test
    public void bannerShowsAtItsPositionAndSizeAndHides() {
        FORADS.loadBanner("a3", BannerPosition.TOP, BannerSize.BANNER_90);
        idle();
        FORADS.displayAd("a3", recorder, activity);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is taken as the last child added to the content view.
        AdView banner = (AdView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // BANNER_90 is expected at a minimum height of 100 dp in pixels, so at a density of 2.0 it
        // would be 200.
        assertEquals((int) (100 * activity.getResources().getDisplayMetrics().density), banner.getMinimumHeight());
        assertTrue(recorder.events.contains("displayed:a3"));
        FORADS.hideBanner("a3");
        idle();
        assertNull(banner.getParent());
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("closed:a3", recorder.events.get(recorder.events.size() - 1));
    }

    private static List<PlatformAdSpace> spaces(String id) {
        return ForAdPool.getInstance().getAdSpace(id).getPlatformAdSpaces();
    }

    @Test
    public void aVungleBannerReportsItsLoad() {
        // With the first platform space switched off and the second marked expired, the load must
        // still report a3 as loaded exactly once.
        spaces("a3").get(0).setRequest("0");
        spaces("a3").get(1).setState(PlatformAdState.EXPIRED);
        load("a3");
        assertEquals(List.of("loaded:a3"), recorder.events);
    }

    /** Shows a1 by Unity alone and gives the events that the show reported. */
    private List<String> showByUnity() {
        load("a1");
        recorder.events.clear();
        FORADS.displayAd("a1", recorder, activity);
        idle();
        return new ArrayList<>(recorder.events);
    }

    @Test
    public void aReCreatedActivityKeepsTheSetUpAndShowsOnePanel() {
        for (PlatformAdSpace space : spaces("a1")) {
            // Only the unity space stays requested, so every show of a1 goes through Unity.
            space.setRequest("unity".equals(space.getId()) ? "1" : "0");
        }
        List<String> before = showByUnity();
        assertTrue(before.contains("closed:a1"));
        // recreate() destroys the activity and builds a new one. The new one must become
        // ApplicationContext.mActivity, give the same show events and hold one panel in
        // android.R.id.custom.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals(activity, ApplicationContext.mActivity);
        assertEquals(before, showByUnity());
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.custom)).getChildCount());
    }

    @Test
    public void anotherActivityOfTheHostLeavesTheAdsLoaded() {
        load("a1", "a3");
        // A second, unrelated activity going through its whole lifecycle must not unload a1 and
        // a3, whose ECPMs stay as loaded.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        idle();
        assertEquals("12", FORADS.fetchAdEcpm("a1"));
        assertEquals("3", FORADS.fetchAdEcpm("a3"));
    }

    @Test
    public void aBannerLoadedAgainAtAnotherSizeShowsAtThatSize() {
        FORADS.loadBanner("a3", BannerPosition.BOTTOM, BannerSize.BANNER_50);
        idle();
        // The second load at RECTANGLE_HEIGHT_250 replaces the earlier size, so the shown banner
        // has a minimum height of 250 dp in pixels.
        FORADS.loadBanner("a3", BannerPosition.BOTTOM, BannerSize.RECTANGLE_HEIGHT_250);
        idle();
        FORADS.displayAd("a3", recorder, activity);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        AdView banner = (AdView) content.getChildAt(content.getChildCount() - 1);
        assertEquals((int) (250 * activity.getResources().getDisplayMetrics().density), banner.getMinimumHeight());
    }

    @Test
    public void theAdNetworksOwnActivityClosesTheAdItShows() {
        for (PlatformAdSpace space : spaces("a1")) {
            // Only facebook stays requested, so a1 is shown through the Audience Network activity
            // built below.
            space.setRequest("facebook".equals(space.getId()) ? "1" : "0");
        }
        load("a1", "a2");
        ActivityController<AudienceNetworkActivity> network = Robolectric.buildActivity(AudienceNetworkActivity.class).setup();
        recorder.events.clear();
        FORADS.displayAd("a1", recorder, activity);
        // Tasks run one at a time until the show starts, so that destroying the network activity
        // happens while the ad is on screen.
        while (!FORADS.isDisplaying("a1")) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        network.pause().stop().destroy();
        idle();
        assertEquals(List.of("displayed:a1", "closed:a1"), recorder.events);
        assertFalse(FORADS.isDisplaying("a1"));
        // Closing a1 this way leaves a2 loaded with its ECPM of 7.
        assertEquals("7", FORADS.fetchAdEcpm("a2"));
    }
}
