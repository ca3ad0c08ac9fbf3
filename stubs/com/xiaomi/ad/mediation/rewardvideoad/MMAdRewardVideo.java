// Stand-in for the MiMo ad SDK's reward video loader; a real game builds against the real SDK.
// It answers at once, on the calling thread.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.HashSet;
import java.util.Set;

public class MMAdRewardVideo {
    /** Ad unit ids that have no ad to give. */
    public static final Set<String> noAdUnits = new HashSet<>();

    private final String adUnitId;

    public MMAdRewardVideo(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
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
