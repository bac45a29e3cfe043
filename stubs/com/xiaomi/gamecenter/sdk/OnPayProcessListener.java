// Stand-in for the Mi game-centre SDK, a billing service that can't be had here.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
