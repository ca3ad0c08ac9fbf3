/*
 * Receives the outcome of one load attempt at a given ad unit index. An error schedules the next
 * index after a second on the manager's shared timer and carries the same callback forward. A
 * loaded ad replaces the manager's stored ad and then fires the callback.
 */
package sdk.rewardvideo;

import android.webkit.ValueCallback;

import com.hs.utils.ToastUtil;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.Timer;
import java.util.TimerTask;

class RewardVideoLoadListener implements MMAdRewardVideo.RewardVideoAdListener {

    final RewardVideoManager manager;
    final ValueCallback callback;
    /**
     * Position in AppConfig.tokens of the ad unit that this attempt loads.
     */
    final int index;

    RewardVideoLoadListener(RewardVideoManager manager, ValueCallback callback, int index) {
        this.manager = manager;
        this.callback = callback;
        this.index = index;
    }


    @Override
    public void onRewardVideoAdLoadError(MMAdError mmAdError) {
        // 一秒后尝试下一个广告位
        // Another attempt's success may have released the timer while this one was loading.
        if (manager.retryTimer == null) {
            manager.retryTimer = new Timer();
        }
        manager.retryTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread; loadRewardVideo then cancels this timer, and the
                // running task still finishes.
                manager.loadRewardVideo(index + 1, callback);
            }
        }, 1000L);
    }

    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
        if (rewardVideoAd != null) {
            // releaseAd destroys any older stored ad and cancels the retry timer before the new ad
            // is stored.
            manager.releaseAd();
            manager.rewardVideoAd = rewardVideoAd;
            if (callback != null) {
                callback.onReceiveValue(null);
            }
        } else {
            // A null ad only gets a toast: the callback is not called and no further attempt is
            // made.
            ToastUtil.showToast(manager.context, "暂无视频，请稍后再试...");
        }
    }
}
