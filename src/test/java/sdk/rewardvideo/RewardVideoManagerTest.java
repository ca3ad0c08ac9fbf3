/*
 * Checks how RewardVideoManager walks its ad unit ids and which codes it reports, using the ad SDK
 * stubs. AppConfig.tokens lists the ids to try, noAdUnits marks units with no ad, held defers load
 * answers, and viewer chooses how a shown ad plays out. The tests pin the codes: 2 when shown, 1
 * on reward, 3 on skip, 4 on click, and 0 when nothing plays or playback fails.
 */
package sdk.rewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Size;

import com.hs.utils.DeviceUtil;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import sdk.config.AppConfig;
import sdk.login.LoginManager;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoManagerTest {
    private Activity activity;
    /**
     * Copy-on-write because retries call back from a Timer thread while the test thread reads the
     * list.
     */
    private final List<Integer> codes = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The loader stub fails every load until the ad SDK has started, so init must run first.
        LoginManager.getInstance(activity).init();
        AppConfig.tokens = new ArrayList<>(Arrays.asList("unit-a"));
        // Stub statics outlive a test, so they are reset: no empty units, answers given at once,
        // and a viewer who watches to the end.
        MMAdRewardVideo.noAdUnits.clear();
        MMAdRewardVideo.held = null;
        MMRewardVideoAd.viewer = MMRewardVideoAd.Viewer.WATCH;
    }

    /** Waits up to five seconds for what a retry does on its Timer thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Fifty checks 100 ms apart make the five seconds. On timeout it returns quietly, and the
        // assertions that follow report the failure.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void showRewardVideoReportsShownThenRewarded() {
        LoginManager.getInstance(activity).showRewardVideo(codes::add);
        assertEquals(List.of(2, 1), codes);
    }

    @Test
    public void eachViewerAnswerGetsItsCode() {
        RewardVideoManager manager = new RewardVideoManager(activity);
        manager.playRewardVideo(codes::add);
        MMRewardVideoAd.viewer = MMRewardVideoAd.Viewer.SKIP;
        manager.playRewardVideo(codes::add);
        MMRewardVideoAd.viewer = MMRewardVideoAd.Viewer.CLICK;
        manager.playRewardVideo(codes::add);
        MMRewardVideoAd.viewer = MMRewardVideoAd.Viewer.FAIL;
        manager.playRewardVideo(codes::add);
        // Trace: WATCH gives shown 2 then reward 1. SKIP gives 2 then 3. CLICK gives 2, click 4,
        // then reward 1. FAIL gives 2, then 0 from the ad error. Reusing one manager also shows
        // that each play gets a fresh ad.
        assertEquals(List.of(2, 1, 2, 3, 2, 4, 1, 2, 0), codes);
    }

    @Test
    public void walkSkipsEmptyIdsAndTriesTheNextIdASecondAfterALoadError() throws Exception {
        // The empty id is skipped with no wait. unit-empty fails to load, and unit-b is tried
        // after a one-second timer, so codes is still empty when the call returns and fills in
        // later.
        AppConfig.tokens = new ArrayList<>(Arrays.asList("", "unit-empty", "unit-b"));
        MMAdRewardVideo.noAdUnits.add("unit-empty");
        RewardVideoManager manager = new RewardVideoManager(activity);
        long start = System.currentTimeMillis();
        manager.playRewardVideo(codes::add);
        assertTrue(codes.isEmpty());
        await(() -> codes.size() == 2);
        // At least 1000 ms must pass, which proves the retry waited for the timer rather than
        // running straight away.
        assertTrue(System.currentTimeMillis() - start >= 1000);
        assertEquals(List.of(2, 1), codes);
    }

    @Test
    public void noAdOnAnyIdReports0WithAToastFromTheTimerThread() throws Exception {
        // With its only unit empty, the walk runs out and reports 0 from the Timer thread. The
        // toast goes through the main looper, so each round idles the looper until toast text
        // exists.
        MMAdRewardVideo.noAdUnits.add("unit-a");
        new RewardVideoManager(activity).playRewardVideo(codes::add);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowToast.getTextOfLatestToast() != null;
        });
        assertEquals(List.of(0), codes);
        assertEquals("暂无视频，请稍后再试...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlayWhoseLoadFailsAfterThePreloadLoadedStillGetsAnAnswer() throws Exception {
        // A non-null held list queues each load's answer until the test runs it, so the test
        // controls the order.
        MMAdRewardVideo.held = new ArrayList<>();
        RewardVideoManager manager = new RewardVideoManager(activity);
        manager.playRewardVideo(codes::add);
        // The first held load succeeds. Then unit-a is marked empty, so the second held load
        // fails.
        MMAdRewardVideo.held.get(0).run();
        MMAdRewardVideo.noAdUnits.add("unit-a");
        // The play must still end with exactly one code 0 after its own load fails, even though an
        // earlier load produced an ad.
        MMAdRewardVideo.held.get(1).run();
        await(() -> !codes.isEmpty());
        assertEquals(List.of(0), codes);
    }

    @Test
    public void releaseAdMakesTheNextPlayLoadAfresh() {
        RewardVideoManager manager = new RewardVideoManager(activity);
        // After releaseAd, play must load afresh. With no ids left to try it reports 0 at once, on
        // the calling thread, so no await is needed.
        manager.releaseAd();
        AppConfig.tokens.clear();
        manager.playRewardVideo(codes::add);
        assertEquals(List.of(0), codes);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theAdIsSizedToTheScreen() {
        // xhdpi is two pixels per dp, so a 360x640 dp screen measures 720x1280 pixels.
        assertEquals(new Size(720, 1280), DeviceUtil.getScreenSize(activity));
    }
}
