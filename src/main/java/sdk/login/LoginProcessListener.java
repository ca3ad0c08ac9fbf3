/*
 * Turns the game-center login result code into an action. Code 0 marks the shared LoginManager as
 * logged in and reports true, -12 ends the game, and -18006 does nothing. Any other code opens the
 * relogin dialog, which retries with the same callback.
 */
package sdk.login;

import android.webkit.ValueCallback;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * SDK登录回调类，根据用户登录成功或者失败执行相应结果
 */
class LoginProcessListener implements OnLoginProcessListener {
    final LoginManager loginManager;
    final ValueCallback callback;
    LoginProcessListener(LoginManager loginManager,ValueCallback callback){
        this.loginManager=loginManager;
        this.callback=callback;
    }
    @Override
    public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
        switch (code) {
            case 0:
                accountInfo.getUid();
                accountInfo.getSessionId();
                // 此处代表登录成功
                loginManager.loggedIn=true;
                loginManager.handler.removeCallbacks(loginManager.retryRunnable);
                if(callback!=null){
                    // This is only reached in case 0, so the callback always gets true.
                    callback.onReceiveValue(code==0);
                }
                break;
            case -18006:
                // No callback and no dialog follow, so for this code the callback is never called.
                break;
            case -12: {    // 退出游戏
                loginManager.exitGame();
                break;
            }
            // Falls into default and is handled the same as any unlisted code.
            case -102:
            default: {   // 提示重新登陆
                loginManager.showReloginDialog(new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object o) {
                        loginManager.login(callback);
                    }
                });
                break;
            }
        }
    }
}
