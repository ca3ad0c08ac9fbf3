// Stand-in for Xiaomi's game-center SDK (sign-in and exit prompt); a real game builds against the real SDK.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class MiCommplatform {
    /** The player's answer to the login: 0 logged in, else the SDK's error code. */
    public static int loginCode = 0;
    /** The player's answer to the exit prompt: 10001 leaves the game. */
    public static int exitCode = 10001;
    /** False when the game center cannot be reached: its calls then throw. */
    public static boolean available = true;

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /**
     * The real SDK answers asynchronously once sign-in finishes, whereas this stub calls back
     * before miLogin returns.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        checkAvailable();
        listener.finishLoginProcess(loginCode, loginCode == 0 ? new MiAccountInfo() : null);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        checkAvailable();
        listener.onExit(exitCode);
    }

    private static void checkAvailable() {
        if (!available) {
            throw new IllegalStateException("game center is not available");
        }
    }
}
