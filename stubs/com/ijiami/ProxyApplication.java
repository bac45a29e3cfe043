// Stand-in for the app-hardening shell's ProxyApplication, which can't be had: nothing here is
// packed, so initGame has nothing to unpack.
package com.ijiami;

import android.app.Application;

public class ProxyApplication {

    public void initGame(Application application) {
    }
}
