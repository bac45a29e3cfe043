/*
 * Startup hook that first runs ProxyApplication's initGame on this application, then passes the
 * app id, app key and online app type to MiCommplatform.Init, so the login and payment SDK is set
 * up before any activity or the SDK bridge uses it.
 */
package com.zenvenor.sdk;

import android.app.Application;
import android.util.Log;

import com.ijiami.ProxyApplication;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;

/**
 * SDK主程序
 */
public class GameApplication extends Application {

	@Override
	public void onCreate() {
		ProxyApplication proxy = new ProxyApplication();

		proxy.initGame(this);
		//小米的appid和appkey
		String appid = "YOUR_MI_APP_ID";
		String appkey = "YOUR_MI_APP_KEY";
		//初始化SDK
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(appid);
		appInfo.setAppKey(appkey);
		appInfo.setAppType(MiAppType.online);
		MiCommplatform.Init(this, appInfo);//快速初始化
		Log.e("Unity", "AFSDK.getInstance().sendEmptyMessage(Const.CALLBACK_INIT_SUCCESS);");
	}
}
