/*
 * Loads and plays reward video ads and reports to the caller through integer codes. Loading walks
 * AppConfig.tokens from index 0: empty ids are skipped at once, a failed load moves to the next id
 * after a second through RewardVideoLoadListener, and running out sends 0 and shows a toast. The
 * constructor starts a silent preload, and playRewardVideo shows the stored ad or loads one and
 * shows it when it arrives. At most one loaded ad is held, and releaseAd destroys it and stops any
 * pending retry.
 */
package sdk.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.webkit.ValueCallback;

import com.hs.utils.DeviceUtil;
import com.hs.utils.ToastUtil;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.Timer;

import sdk.config.AppConfig;

public class RewardVideoManager {


    /**
     * Shared with RewardVideoLoadListener; a fresh timer is made for each load attempt and is
     * cancelled when the next attempt starts or the ad is released.
     */
    Timer retryTimer = null;

    MMRewardVideoAd rewardVideoAd = null;
    private MMAdConfig adConfig = null;
    /**
     * Cleared when an ad is shown, set by onAdReward and read when that ad closes.
     */
    private boolean rewarded=false;
    private Size screenSize = null;
    Context context = null;
    /**
     * Receives 0 when no ad could be loaded or playback failed, 2 when the ad is shown, 4 on a
     * click, and on close 1 if rewarded or 3 if not.
     */
    private ValueCallback<Integer> resultCallback = null;
    private String adUnitId = null;

    /**
     * The context must be an Activity, because it is cast for the screen size, the ad activity and
     * every show.
     */
    public RewardVideoManager(Context context) {
        this.context = context;
        screenSize = DeviceUtil.getScreenSize((Activity) context);
        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = screenSize.getHeight();
        adConfig.imageWidth = screenSize.getWidth();
        adConfig.viewWidth = screenSize.getWidth();
        adConfig.viewHeight = screenSize.getHeight();
        adConfig.rewardCount = 0;
        adConfig.rewardName = "";
        adConfig.userId = "";
        adConfig.setRewardVideoActivity((Activity) context);
        // Preloads with no callback, so a successful load is only stored.
        loadRewardVideo(0,null);
    }

    final void loadRewardVideo(final int index, final ValueCallback callback) {
        // The previous attempt's timer is done with, also when the list has run out.
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
        if (AppConfig.tokens.isEmpty() || index >= AppConfig.tokens.size()) {
            if (resultCallback != null) {
                resultCallback.onReceiveValue(0);
            }
            // Only 0 or index+1 ever come in, so here the index is always at or past the end and
            // the toast always shows; with two ids, failures at 0 and 1 lead to a call with 2.
            if(index>=AppConfig.tokens.size()){
                ToastUtil.showToast(context,"暂无视频，请稍后再试...");
            }
            return;
        }
        adUnitId = AppConfig.tokens.get(index);
        if (TextUtils.isEmpty(adUnitId)) {
            // Blank ids are skipped synchronously, and the same callback is kept.
            loadRewardVideo(index + 1, callback);
            return;
        }
        // Created before the load so that the error listener has a timer to schedule the retry on.
        retryTimer = new Timer();
        MMAdRewardVideo rewardVideoLoader = new MMAdRewardVideo(context, adUnitId);
        rewardVideoLoader.onCreate();
        rewardVideoLoader.load(adConfig, new RewardVideoLoadListener(this,callback, index));
    }


    private void showAd() {
        rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                if(resultCallback!=null){
                    resultCallback.onReceiveValue(4);
                }
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                releaseAd();
                if(resultCallback!=null){
                    // onAdShown resets the flag, so an ad that fires onAdReward with a valid
                    // reward reports 1 on close, and one that got no valid reward reports 3.
                    resultCallback.onReceiveValue(rewarded?1:3);
                }
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError error) {
                Log.e("RewardVideo", error.errorMessage);
                ToastUtil.showToast(context,"奖励视频播放失败，请稍后再试...");
                releaseAd();
                if(resultCallback!=null){
                    resultCallback.onReceiveValue(0);
                }
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                rewarded=mmAdReward.isValid;
            }

            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                rewarded=false;
                if(resultCallback!=null){
                    resultCallback.onReceiveValue(2);
                }
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {

            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                ToastUtil.showToast(context,"视频未播放完成，无法获取奖励");
            }
        });
        rewardVideoAd.showAd((Activity) context);
    }

    public void playRewardVideo(ValueCallback<Integer> callback) {
        // Replaces the result target. If the constructor's preload finished, the stored ad shows
        // at once; a shown ad is released when it closes or fails.
        resultCallback = callback;

        if (rewardVideoAd != null) {
            showAd();
        } else {
            // This callback shows the ad once it is stored; if every id fails, the caller gets 0
            // instead.
            loadRewardVideo(0, new ValueCallback() {
                @Override
                public void onReceiveValue(Object o) {
                    showAd();
                }
            });
        }
    }

    /**
     * Also runs before a newly loaded ad is stored, which cancels that attempt's timer, and once a
     * shown ad closes or fails, so the next play loads afresh.
     */
    public void releaseAd(){
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
        rewardVideoAd=null;
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
    }

}
