// Stand-in for Xiaomi's game-center SDK; a real game builds against the real SDK.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
