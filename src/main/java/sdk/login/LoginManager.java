/*
 * Wraps the game-center login and exit calls and the ad SDK start-up behind one shared instance,
 * and every method casts that instance's context to an Activity. A login that throws, or a failed
 * result from LoginProcessListener, opens a dialog that either calls login again or ends the
 * process. The loggedIn flag, set by that listener, stops any further dialogs once a login has
 * succeeded. Reward videos go through a RewardVideoManager that is created on first use.
 */
package sdk.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.webkit.ValueCallback;

import com.hs.utils.DeviceUtil;
import com.hs.views.TipDialog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

import sdk.config.AppConfig;
import sdk.rewardvideo.RewardVideoManager;

/**
 * Sdk业务管理类，负责调用SDK相关功能
 */
public class LoginManager {
    /**
     * Class initialisation creates this instance; getInstance only swaps its context, so the last
     * caller's context wins.
     */
    protected static final LoginManager INSTANCE = new LoginManager();

    private Context context = null;
    private String appKey = "";
    private RewardVideoManager rewardVideoManager = null;

    /**
     * Handler() binds to the Looper of the thread that initialises this class, so that thread must
     * have a Looper.
     */
    Handler handler = new Handler();
    Runnable retryRunnable = null;
    boolean loggedIn = false;


    final void showReloginDialog(ValueCallback reloginCallback) {
        //已登录则不再弹窗
        handler.removeCallbacks(retryRunnable);
        // Once a login has succeeded, a late failure shows nothing and the callback is dropped.
        if (loggedIn) return;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final TipDialog dialog = new TipDialog(context, "提示", "登陆失败，\n是否重新登入？");
                dialog.setNegativeButton("退出游戏", new TipDialog.OnNegativeClickListener() {
                    @Override
                    public void onClick() {
                        exitGame();
                    }
                });
                dialog.setPositiveButton("重新登入", new TipDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick() {
                        // With a null callback, the button only closes the dialog.
                        if (reloginCallback != null) {
                            reloginCallback.onReceiveValue(null);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }


    final void exitGame() {
        if (context != null) {
            ((Activity) context).finish();
        }
        // This runs even when context is null, so the process ends either way.
        System.exit(0);
    }


    public static LoginManager getInstance(final Context ctx) {
        INSTANCE.context = ctx;
        return INSTANCE;
    }


    private void exitSdk() {
        MiCommplatform.getInstance().miAppExit((Activity) context, new OnExitListner() {

            @Override
            public void onExit(int code) {
                // Any code other than 10001 leaves the app running.
                if (code == 10001) {
                    ((Activity) context).finish();
                    System.exit(0);
                }
            }
        });

    }

    public void init() {
        MiMoNewSdk.init(context, AppConfig.appId, appKey, new MIMOAdSdkConfig.Builder()
                //是否开启debug模式
                .setDebug(DeviceUtil.isDebugMode(context))
                .build(), new IMediationConfigInitListener() {
            @Override
            public void onFailed(int i) {
                //初始化失败
            }

            @Override
            public void onSuccess() {
                //初始化成功
            }
        });
    }

    /**
     * If the SDK exit call throws, the activity is finished and the process is ended directly.
     */
    public void exitSafely() {
        try {
            exitSdk();
        } catch (Exception e) {
            ((Activity) context).finish();
            System.exit(0);
        }
    }

    public void completeCallback(ValueCallback callback) {
        if (callback != null) {
            callback.onReceiveValue(null);
        }
    }


    public void showRewardVideo(ValueCallback<Integer> callback) {
        if (rewardVideoManager == null) {
            rewardVideoManager = new RewardVideoManager(context);
        }
        rewardVideoManager.playRewardVideo(callback);
    }


    /**
     * Each failure that throws opens the dialog again, and pressing retry calls this method anew
     * with the same callback.
     */
    public void login(final ValueCallback<Boolean> callback) {
        try {
            MiCommplatform.getInstance().miLogin((Activity) context, new LoginProcessListener(this, callback));
        }catch (Exception e){
            showReloginDialog(new ValueCallback() {
                @Override
                public void onReceiveValue(Object o) {
                    login(callback);
                }
            });
        }

    }

}
