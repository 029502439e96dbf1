/*
 * Robolectric tests that take the adapter PlatformAdPool made for each configured platform space
 * and drive it directly. They check that each adapter loads, shows, closes and rewards through its
 * SDK, with the events reaching a Recorder. Two further tests cover an AdColony reward when two
 * zones exist and an Arlington show after its cached ad is used up.
 */
package com.calrono.www.platforms;

import static com.calrono.www.FORADSTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calrono.www.FORADS;
import com.calrono.www.FORADSTest;
import com.calrono.www.ads.AdType;
import com.calrono.www.ads.forAds.ForAdPool;
import com.calrono.www.ads.platformAds.PlatformAdPool;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.example.ExampleActivity;
import com.calrono.www.platforms.adcolony.AdColonyManager;
import com.calrono.www.platforms.arlington.ArlingtonManager;
import com.calrono.www.platforms.unityads.UnityAdsManager;
import com.calrono.www.platforms.vungle.VungleManager;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Each platform adapter, made by PlatformAdPool for the configured spaces, through its SDK. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    @Test
    public void everyAdapterLoadsShowsAndReportsThroughItsSdk() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        idle();
        // Building the example activity must already have initialised these four platform managers
        // before any load.
        for (BasePlatfromManager manager : List.of(AdColonyManager.getInstance(), ArlingtonManager.getInstance(),
                UnityAdsManager.getInstance(), VungleManager.getInstance())) {
            // The message names the manager that is not initialised.
            assertTrue(manager.getClass().getSimpleName() + " init", manager.isInit());
        }
        FORADSTest.Recorder recorder = new FORADSTest.Recorder();
        String[] ids = {"a1", "a2", "a3"};
        FORADS.loadAd(ids, recorder);
        idle();
        for (String id : ids) {
            for (PlatformAdSpace space : ForAdPool.getInstance().getAdSpace(id).getPlatformAdSpaces()) {
                PlatformBaseAd ad = PlatformAdPool.getInstance().getAd(space);
                String name = ad.getClass().getSimpleName();
                assertTrue(name + " loaded", ad.isLoaded());
                recorder.events.clear();
                // The ad space id is set before showing, so the reported events carry it, for
                // example displayed:a2.
                ad.setCurrentAdSpaceId(id);
                ad.show(activity);
                idle();
                assertEquals(name, "displayed:" + id, recorder.events.get(0));
                // Banners are hidden explicitly, and hiding reports the close checked below.
                if (space.getAdType() == AdType.BANNER) {
                    ad.hideBanner();
                    idle();
                }
                assertEquals(name, "closed:" + id, recorder.events.get(recorder.events.size() - 1));
                // A reward must be recorded exactly for rewarded spaces and for no other ad type.
                assertEquals(name + " reward", space.getAdType() == AdType.REWARDED, space.isEarnedRewardItem());
            }
        }
    }

    /** The adapter of the space's platform, after the SDK's set-up and a load of the space. */
    private static PlatformBaseAd loaded(String id, String platform, FORADSTest.Recorder recorder) {
        FORADS.loadAd(new String[]{id}, recorder);
        idle();
        // Returns null when none of the id's platform spaces has the given platform id.
        for (PlatformAdSpace space : ForAdPool.getInstance().getAdSpace(id).getPlatformAdSpaces()) {
            if (platform.equals(space.getId())) {
                PlatformBaseAd ad = PlatformAdPool.getInstance().getAd(space);
                ad.setCurrentAdSpaceId(id);
                return ad;
            }
        }
        return null;
    }

    @Test
    public void anAdColonyRewardGoesToTheAdOnShowWhenAnotherZoneWasMadeAfterIt() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        FORADSTest.Recorder recorder = new FORADSTest.Recorder();
        PlatformBaseAd shown = loaded("a1", "adcolony", recorder);
        // A second AdColony adapter for another rewarded zone is made from JSON after the shown
        // one was loaded. The reward must still go only to the ad on show.
        PlatformBaseAd other = PlatformAdPool.getInstance().getAd(new Gson().fromJson(
                "{\"id\": \"adcolony\", \"pos_id\": \"adcolony-other\", \"adType\": \"REWARDED\"}", PlatformAdSpace.class));
        shown.show(activity);
        idle();
        assertTrue(recorder.events.contains("reward:1"));
        assertTrue(shown.getAd().isEarnedRewardItem());
        assertFalse(other.getAd().isEarnedRewardItem());
    }

    @Test
    public void anArlingtonShowWithNothingCachedIsADisplayFailure() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        FORADSTest.Recorder recorder = new FORADSTest.Recorder();
        PlatformBaseAd ad = loaded("a2", "arlington", recorder);
        // The first show uses up Arlington's cached ad. The second show, with nothing cached, must
        // report one display failure and nothing else.
        ad.show(activity);
        idle();
        recorder.events.clear();
        ad.show(activity);
        idle();
        assertEquals(List.of("failedToDisplay:a2"), recorder.events);
    }
}
