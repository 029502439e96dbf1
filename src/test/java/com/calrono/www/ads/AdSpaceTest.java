/*
 * Robolectric tests of the platform ad spaces behind the FORADS ids. They cover expiry, reset on
 * reload, closing, event routing, switched-off and recently failed spaces, and loading without a
 * network. Each test starts the example activity and reaches the spaces through ForAdPool.
 */
package com.calrono.www.ads;

import static com.calrono.www.FORADSTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.calrono.www.FORADS;
import com.calrono.www.FORADSTest;
import com.calrono.www.ads.forAds.ForAdPool;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.ads.platformAds.PlatformAdState;
import com.calrono.www.example.ExampleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The state of the platform ad spaces behind a FORADS ad space, and the rules of loading. */
@RunWith(RobolectricTestRunner.class)
public class AdSpaceTest {
    private ActivityController<ExampleActivity> controller;
    private final FORADSTest.Recorder recorder = new FORADSTest.Recorder();

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        idle();
    }

    @After
    public void closeTheActivity() {
        controller.pause().stop().destroy();
        idle();
    }

    private static List<PlatformAdSpace> spaces(String id) {
        return ForAdPool.getInstance().getAdSpace(id).getPlatformAdSpaces();
    }

    private void load(String id) {
        // Idles after loading, so the platform callbacks have set each space's state before the
        // test reads it.
        FORADS.loadAd(new String[]{id}, recorder);
        idle();
    }

    @Test
    public void anExpiredAdStopsCountingUntilItIsLoadedAgain() {
        load("a2");
        PlatformAdSpace admob = spaces("a2").get(0);
        // A cache time of -1 makes the loaded AdMob ad expired at once, so a2's ECPM drops from 7
        // to 6.
        admob.setCache_time("-1");
        assertEquals("6", FORADS.fetchAdEcpm("a2"));
        assertTrue(admob.isExpired());
        admob.setCache_time("7200000");
        load("a2");
        // Reloading with the cache time restored sets the space to RESET and brings the ECPM back
        // to 7.
        assertEquals(PlatformAdState.RESET, admob.getState());
        assertEquals("7", FORADS.fetchAdEcpm("a2"));
    }

    @Test
    public void aShownAdIsClosedAndTheNextLoadResetsIt() {
        load("a2");
        PlatformAdSpace admob = spaces("a2").get(0);
        FORADS.displayAd("a2", recorder, controller.get());
        idle();
        assertTrue(admob.isClosed());
        assertTrue(admob.isClicked());
        FORADS.loadAd(new String[]{"a2"}, recorder);
        // These checks run before idling: the new load has already reset the shown space, and the
        // space is not yet available. The load completes only when the looper runs.
        assertEquals(PlatformAdState.RESET, admob.getState());
        assertFalse(admob.isAvailable());
        idle();
        assertTrue(admob.isAvailable());
    }

    @Test
    public void spaceEventsReachTheAdSpaceListenerThroughThePool() {
        load("a2");
        recorder.events.clear();
        PlatformAdSpace adcolony = spaces("a2").get(1);
        // Events fired straight on the platform space reach the recorder tagged with a2, so the
        // pool routes them to the FORADS space's listener.
        adcolony.onDisplayed();
        assertTrue(adcolony.isDisplaying());
        adcolony.onClicked();
        adcolony.onClosed();
        assertEquals(List.of("displayed:a2", "clicked:a2", "closed:a2"), recorder.events);
        assertTrue(adcolony.isClosed());
    }

    @Test
    public void switchedOffAndRecentlyFailedAdsAreNotRequested() {
        for (PlatformAdSpace space : spaces("a3")) {
            space.setRequest("0");
        }
        // With every space switched off, the failure is reported at once, with no idle.
        FORADS.loadAd(new String[]{"a3"}, recorder);
        assertEquals(List.of("failedToLoad:a3"), recorder.events);

        PlatformAdSpace admob = spaces("a2").get(0);
        // A fresh no-fill time keeps the space from being requested, so its state stays null; a
        // fail interval of 0 lets the next load request it.
        admob.setLoadNoFillTime();
        load("a2");
        assertNull(admob.getState());
        admob.setFail_interval("0");
        load("a2");
        assertTrue(admob.isAvailable());
    }

    @Test
    public void withoutANetworkTheAdSpaceFailsToLoadOnceEveryPlatformAdHasFailed() {
        ConnectivityManager connectivity = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes every platform load fail. a1 then reports a single failure,
        // and each space records a no-fill time.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        load("a1");
        assertEquals(List.of("failedToLoad:a1"), recorder.events);
        for (PlatformAdSpace space : spaces("a1")) {
            assertTrue(space.getId(), space.getLoadNoFillTime() > 0);
        }
        assertFalse(FORADS.isLoaded("a1"));
    }
}
