// Stand-in for Xiaomi's game-center SDK: the signed-in account, with fresh ids.
package com.xiaomi.gamecenter.sdk.entry;

import java.util.UUID;

public class MiAccountInfo {
    private final String uid = UUID.randomUUID().toString();
    private final String sessionId = UUID.randomUUID().toString();

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }
}
