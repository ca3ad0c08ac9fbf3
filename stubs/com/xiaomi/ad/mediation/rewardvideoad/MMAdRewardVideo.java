// Stand-in for the MiMo ad SDK's reward video loader; a real game builds against the real SDK.
// It answers at once, on the calling thread, unless held is set: then each answer waits there until
// it is run.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MMAdRewardVideo {
    /** Ad unit ids that have no ad to give. */
    public static final Set<String> noAdUnits = new HashSet<>();
    /** When not null, loads queue their answers here. */
    public static List<Runnable> held = null;

    private final String adUnitId;

    public MMAdRewardVideo(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void onCreate() {
    }

    /**
     * The real SDK fetches an ad over the network and calls back later, never before load returns.
     */
    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        if (held != null) {
            held.add(() -> answer(listener));
        } else {
            answer(listener);
        }
    }

    private void answer(RewardVideoAdListener listener) {
        if (!MiMoNewSdk.isStarted()) {
            listener.onRewardVideoAdLoadError(new MMAdError("ad sdk not started"));
        } else if (noAdUnits.contains(adUnitId)) {
            listener.onRewardVideoAdLoadError(new MMAdError("no ad for " + adUnitId));
        } else {
            listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
        }
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd);
    }
}
