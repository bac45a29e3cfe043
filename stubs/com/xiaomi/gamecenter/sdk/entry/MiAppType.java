// Stand-in for the Mi game-centre SDK's app types.
package com.xiaomi.gamecenter.sdk.entry;

public enum MiAppType {
    online
}
