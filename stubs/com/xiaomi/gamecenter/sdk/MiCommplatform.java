// Stand-in for the Mi game-centre SDK's platform, a sign-in and billing service that can't be
// had here. It answers on the caller's thread: sign-in with the code and uid set by
// setLoginResult, payment unpaid unless a test sets another code with setPayResult.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MiCommplatform {
    public static final int LOGIN_FAILED = -102;
    public static final int PAY_FAILED = -18003;

    private static MiCommplatform mInstance = new MiCommplatform(null);
    private MiAppInfo mAppInfo;
    private int mLoginCode = LOGIN_FAILED;
    private long mLoginUid;
    private int mPayCode = PAY_FAILED;
    private MiBuyInfo mLastBuyInfo;
    private Map<String, String> mSessions = new HashMap<String, String>();

    private MiCommplatform(MiAppInfo appInfo) {
        mAppInfo = appInfo;
    }

    public static void Init(Context context, MiAppInfo appInfo) {
        mInstance = new MiCommplatform(appInfo);
    }

    public static MiCommplatform getInstance() {
        return mInstance;
    }

    public static void setLoginResult(int code, long uid) {
        mInstance.mLoginCode = code;
        mInstance.mLoginUid = uid;
    }

    public static void setPayResult(int code) {
        mInstance.mPayCode = code;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = mAppInfo == null ? LOGIN_FAILED : mLoginCode;
        if (code != 0) {
            listener.finishLoginProcess(code, null);
            return;
        }
        String session = UUID.randomUUID().toString();
        synchronized (mSessions) {
            mSessions.put(String.valueOf(mLoginUid), session);
        }
        listener.finishLoginProcess(0, new MiAccountInfo(mLoginUid, session));
    }

    /** The session issued last for uid, or null. */
    public String getSession(String uid) {
        synchronized (mSessions) {
            return mSessions.get(uid);
        }
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        mLastBuyInfo = buyInfo;
        listener.finishPayProcess(mPayCode);
    }

    public MiBuyInfo getLastBuyInfo() {
        return mLastBuyInfo;
    }
}
