// Stand-in for the MiMo ad SDK's loaded reward video; a real game builds against the real SDK.
// showAd plays out what the viewer does at once, on the calling thread. An ad plays once: showing
// it again reports an error.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {
    public enum Viewer { WATCH, CLICK, SKIP, FAIL }

    /** What the viewer does with the next ad shown. */
    public static Viewer viewer = Viewer.WATCH;

    private RewardVideoAdInteractionListener listener;
    private boolean shown;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * In the real SDK these callbacks arrive over time while the video plays, not all before
     * showAd returns.
     */
    public void showAd(Activity activity) {
        if (shown) {
            listener.onAdError(this, new MMAdError("ad already shown"));
            return;
        }
        shown = true;
        listener.onAdShown(this);
        if (viewer == Viewer.FAIL) {
            listener.onAdError(this, new MMAdError("video failed to play"));
            return;
        }
        if (viewer == Viewer.CLICK) {
            listener.onAdClicked(this);
        }
        if (viewer == Viewer.SKIP) {
            listener.onAdVideoSkipped(this);
        } else {
            listener.onAdVideoComplete(this);
            listener.onAdReward(this, new MMAdReward(true));
        }
        listener.onAdClosed(this);
    }

    public void destroy() {
        listener = null;
    }

    public interface RewardVideoAdInteractionListener {
        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
