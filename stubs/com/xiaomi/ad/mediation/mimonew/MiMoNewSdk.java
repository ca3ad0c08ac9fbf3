// Stand-in for the MiMo ad SDK's start; a real game builds against the real SDK.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static volatile boolean started = false;

    public static void init(Context context, String appId, String appKey, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onFailed(-1);
            return;
        }
        started = true;
        listener.onSuccess();
    }

    /** Whether init has succeeded; ads load only then. */
    public static boolean isStarted() {
        return started;
    }
}
