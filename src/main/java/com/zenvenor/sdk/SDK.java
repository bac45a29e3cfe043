/*
 * Static bridge between the AFSDK host and the Xiaomi game SDK. androidOnCreate must run first: it
 * captures the context and activity, creates the Volley queue and registers lifecycle callbacks,
 * while globalInit registers the game-facing entry points by name. Login goes SDK_Login, then
 * miLogin, then loginProcess, which stores mUid and mSession, then tryEnterGame, which asks the
 * server at Client_Url/check_sign to confirm them. SDK_CheckSession reuses the same uid and
 * session. Every result reaches the game only as numeric messages through AFSDK.sendEmptyMessage,
 * while payment results appear only as toasts.
 */
package com.zenvenor.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

import com.zenvenor.library.AFSDK;
import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDK {
    /**
     * Set in androidOnCreate from AFSDK's context; SDK_QuitDialog builds its AlertDialog on it.
     */
    private static Context mContext = null; // 上下文
    /**
     * The same object as mContext, cast, so androidOnCreate throws ClassCastException unless
     * AFSDK's context is an Activity.
     */
    private static Activity mActivity = null; // 主Activity
    private static String mChannelId = null; // 渠道的id
    /**
     * Created in androidOnCreate; tryEnterGame and SDK_CheckSession add requests to it, so calling
     * them earlier throws NullPointerException.
     */
    private static RequestQueue mHttpQueue = null; // http请求队列
    /**
     * Decimal string form of the uid from a successful login; sent as the "uid" POST field and
     * used to build Game_Sdk_Uid.
     */
    private static String mUid = null;
    /**
     * Session id from the same login, sent as the "session" POST field to check_sign.
     */
    private static String mSession = null;

    /**
     * These codes are only this class's handler messages, separate from the numbers posted to
     * AFSDK.
     */
    private static final int LOGIN = 1000;
    private static final int CHECK_LOGIN = 1001;
    /**
     * Bound to the main looper, so SDK_Login and tryEnterGame run on the UI thread whichever
     * thread posts the message.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN:
                    SDK_Login();
                    break;
                case CHECK_LOGIN:
                    tryEnterGame();
                    break;
            }
        }
    };

    private static OnLoginProcessListener loginProcess = new OnLoginProcessListener() {
        public void finishLoginProcess(int code, MiAccountInfo userInfo) {
            log("finishLoginProcess：" + code);
            switch (code) {
                // Success: uid and session are saved before tryEnterGame, because its request body
                // reads them.
                case 0:
                    //获取用户的登陆后的UID（即用户唯一标识）
                    log("MiErrorCode.MI_XIAOMI_GAMECENTER_SUCCESS  登录成功");
                    mUid = String.valueOf(userInfo.getUid());
                    //获取用户的登陆的Session
                    mSession = userInfo.getSessionId();
                    tryEnterGame();
                    break;
                // Posting LOGIN queues a new login on the main thread instead of calling miLogin
                // again from inside this callback.
                case -104: //注销后重新登录
                    log("注销成功---handler.sendEmptyMessage(LOGIN);");
                    handler.sendEmptyMessage(LOGIN);
                    break;
                // Neither success nor failure is reported to AFSDK for these two codes, so the
                // game receives no login message.
                case -18006:
                case -103:
                    // 这两种结果不做处理
                    break;
                // Any other code, including unknown ones, is reported as message 1003, the same
                // code that tryEnterGame sends when the server check fails.
                default:
                    log("登录失败 ---AFSDK.getInstance().sendEmptyMessage(Const.CALLBACK_LOGIN_FAILED); ");
                    AFSDK.getInstance().sendEmptyMessage(1003);
                    break;
            }
        }
    };

    // 初始化
    public static void androidOnCreate() {
        // Must run before every other method here, since it fills mContext, mActivity and
        // mHttpQueue.
        log("androidOnCreate");
        mContext = AFSDK.getInstance().getContext();
        mActivity = (Activity) mContext;
        mHttpQueue = Volley.newRequestQueue(mContext);

        // Pairs each AFSDK key with the name of a static method in this class, so each name must
        // match a method name exactly.
        AFSDK.getInstance().registerFunction("Fun_Android_On_Start", "androidOnStart");
        AFSDK.getInstance().registerFunction("Fun_Android_On_Stop", "androidOnStop");
        AFSDK.getInstance().registerFunction("Fun_Android_On_Destroy", "androidOnDestroy");
        AFSDK.getInstance().registerFunction("Fun_Android_On_Resume", "androidOnResume");
        AFSDK.getInstance().registerFunction("Fun_Android_On_Pause", "androidOnPause");
        AFSDK.getInstance().registerFunction("Fun_Android_On_Restart", "androidOnRestart");
        AFSDK.getInstance().registerFunction("Fun_Android_On_New_Intent", "androidOnIntent");
        AFSDK.getInstance().registerFunction("Fun_Android_On_Activity_Result",
                "androidOnActivityResult");
        AFSDK.getInstance().registerFunction("Fun_Android_On_Configuration_Changed",
                "androidOnConfigurationChanged");
    }

    // 当前Activity的各种事件通知
    public static void androidOnStart() {

    }

    /**
     * The lifecycle callbacks have empty bodies: registered events are received and ignored.
     */
    public static void androidOnStop() {

    }

    public static void androidOnDestroy() {

    }

    public static void androidOnResume() {

    }

    public static void androidOnPause() {

    }

    public static void androidOnRestart() {

    }

    public static void androidOnIntent(Intent intent) {

    }

    public static void androidOnActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public static void androidOnConfigurationChanged(Configuration newConfig) {

    }

    public static void androidOnSaveInstanceState(Bundle outState) {

    }

    public static void androidOnRestoreInstanceState(Bundle savedInstanceState) {

    }

    public static void androidOnWindowFocusChanged(boolean hasFocus) {

    }

    public static void androidOnWindowAttributesChanged(WindowManager.LayoutParams attrs) {

    }

    /**
     * Registers the calls the game makes; each second string names a public static method below.
     */
    public static void globalInit() {
        log("globalInit");
        AFSDK.getInstance().registerFunction("Fun_Login", "SDK_Login");
        AFSDK.getInstance().registerFunction("Fun_CheckSession", "SDK_CheckSession");
        AFSDK.getInstance().registerFunction("Fun_SwitchAccount", "SDK_SwitchAccount");
        AFSDK.getInstance().registerFunction("Fun_QuitDialog", "SDK_QuitDialog");
        AFSDK.getInstance().registerFunction("Fun_EnterUserCenter", "SDK_EnterUserCenter");
        AFSDK.getInstance().registerFunction("Fun_Charge", "SDK_ChargeCoin");
        AFSDK.getInstance().registerFunction("Fun_OnRoleCreate", "SDK_OnRoleCreate");
        AFSDK.getInstance().registerFunction("Fun_OnEnterGame", "SDK_OnEnterGame");
        AFSDK.getInstance().registerFunction("Fun_OnRoleLevelUp", "SDK_OnRoleLevelUp");
    }



    private static void initBugly() {

    }

    private static void doInit() {
        log("doInit");
    }

    public static void SDK_Init() {
        log("SDK_Init");
    }

    /**
     * Needs mActivity from androidOnCreate; the outcome arrives asynchronously in loginProcess.
     */
    public static void SDK_Login() {
        log("SDK_Login");
        MiCommplatform.getInstance().miLogin(mActivity, loginProcess);

    }

    /**
     * Confirms the login with the game server before the game is told it succeeded.
     */
    private static void tryEnterGame() {
        log("tryEnterGame");
        // A Client_Url value of "X" gives "X/check_sign".
        String url = AFSDK.getInstance().getValue("Client_Url") + "/check_sign";

        StringRequest mPostRequest = new StringRequest(StringRequest.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Starts false, so a body that is not JSON, lacks "valid" (getString
                        // throws JSONException) or holds anything but "true" counts as failure.
                        boolean isOK = false;
                        try {
                            JSONObject object = new JSONObject(response);
                            String validStr = object.getString("valid");
                            log("tryEnterGame---onResponse:" + response);
                            if (validStr.equals("true")) {
                                isOK = true;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                        if (!isOK) {
                            log("tryEnterGame---AFSDK.getInstance().sendEmptyMessage(Const.CALLBACK_LOGIN_FAILED);");

                            AFSDK.getInstance().sendEmptyMessage(1003);
                        } else {

                            // With channel "12" and uid "345" the stored id is "12_345"; a null or
                            // empty channel leaves just "345".
                            if (mChannelId != null && mChannelId.length() > 0) {
                                AFSDK.getInstance().setValue("Game_Sdk_Uid",
                                        mChannelId + "_" + mUid);
                            } else {
                                AFSDK.getInstance().setValue("Game_Sdk_Uid", mUid);
                            }
                            log("tryEnterGame---AFSDK.getInstance().sendEmptyMessage(Const.CALLBACK_LOGIN_SUCCESS);");
                            // Game_Sdk_Uid is set first, so the game can read it as soon as
                            // message 1002 arrives.
                            AFSDK.getInstance().sendEmptyMessage(1002);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors count as failure and send the same 1003 as an invalid
                // response.
                log("tryEnterGame---onErrorResponse" + error.toString());
                AFSDK.getInstance().sendEmptyMessage(1003);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", mUid);
                map.put("session", mSession);
                return map;
            }
        };
        // Asynchronous; Volley delivers the listeners on the main thread by default.
        mHttpQueue.add(mPostRequest);
    }

    /**
     * Same endpoint and fields as tryEnterGame, but it reports 1006 or 1007, catches any Exception
     * while parsing and leaves Game_Sdk_Uid untouched.
     */
    public static void SDK_CheckSession() {
        log("SDK_CheckSession");
        String url = AFSDK.getInstance().getValue("Client_Url");

        StringRequest mPostRequest = new StringRequest(StringRequest.Method.POST, url
                + "/check_sign", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                log("SDK_CheckSession---onResponse:" + response);
                boolean isOK = false;

                try {
                    JSONObject object = new JSONObject(response);
                    String validStr = object.getString("valid");
                    if (validStr.equals("true")) {
                        isOK = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

                // As in tryEnterGame, anything short of "valid" equal to "true" reports 1007.
                if (!isOK) {
                    log("SDK_CheckSession---AFSDK.getInstance().sendEmptyMessage(Const.CALLBACK_SESSION_INVALID);");
                    AFSDK.getInstance().sendEmptyMessage(1007);
                } else {
                    log("SDK_CheckSession---AFSDK.getInstance().sendEmptyMessage(Const.CALLBACK_SESSION_VALID);");
                    AFSDK.getInstance().sendEmptyMessage(1006);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                log("SDK_CheckSession--- onErrorResponse" + error.toString());
                AFSDK.getInstance().sendEmptyMessage(1007);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", mUid);
                map.put("session", mSession);
                return map;
            }
        };
        mHttpQueue.add(mPostRequest);

    }

    /**
     * Both stored ids are cleared to empty strings before the new login, so a failed or ignored
     * login leaves no stale id behind.
     */
    public static void SDK_SwitchAccount() {
        log("SDK_SwitchAccount");
        AFSDK.getInstance().setValue("Game_Sdk_Uid", "");
        AFSDK.getInstance().setValue("Game_Used_Uid", "");//注销时清空
        SDK_Login();
    }

    /**
     * Needs mContext to be an Activity to show the dialog; confirming finishes mActivity.
     */
    public static void SDK_QuitDialog() {
        log("SDK_QuitDialog");
        // 系统退出;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("退出？");
        builder.setMessage("是否退出游戏？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mActivity.finish();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        // Only taps outside the dialog are blocked; the back key can still cancel it, since
        // setCancelable is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Only shows a toast; no message is sent back to AFSDK.
     */
    public static void SDK_EnterUserCenter() {
        AFSDK.getInstance().ToastMessage("暂不支持个人中心");
    }

    //充值
    public static void SDK_ChargeCoin() {
        log("SDK_ChargeCoin");
        // All inputs are string values the game placed in AFSDK under these keys.
        String cpid = AFSDK.getInstance().getValue("Game_Charge_Cpid");
        String zoneId = AFSDK.getInstance().getValue("Game_Server_Id");

        String role_game_money = AFSDK.getInstance().getValue("Game_Role_Money");
        String role_vip_level = AFSDK.getInstance().getValue("Game_Role_Vip_Level");
        String role_level = AFSDK.getInstance().getValue("Game_Role_Level");
        String role_guild_name = AFSDK.getInstance().getValue("Game_Role_Guild_Name");
        String role_name = AFSDK.getInstance().getValue("Game_Role_Name");
        // Drops everything up to the first ")": "(S1)Hero" becomes "Hero", and a name with no ")"
        // stays whole because indexOf returns -1.
        role_name = role_name.substring(role_name.indexOf(")") + 1);

        String role_id = AFSDK.getInstance().getValue("Game_Role_Id");
        String server_name = AFSDK.getInstance().getValue("Game_Server_Name");
        String pay_money_str = AFSDK.getInstance().getValue("Game_Charge_Money");
        // parseInt throws NumberFormatException on a missing or non-numeric value, and the payment
        // call is never reached.
        int charge_money_int = Integer.parseInt(pay_money_str);
        int coin_type = Integer.parseInt(AFSDK.getInstance().getValue("Game_Charge_CoinType"));
        int charge_coinnum = Integer.parseInt(AFSDK.getInstance().getValue(
                "Game_Charge_CoinNum"));
        String product_name = null;
        // Only coin type 1 with these four counts gets a named product; any other case becomes the
        // count plus "元宝", so 60 gives "60元宝".
        if (charge_coinnum == 3000 && coin_type == 1) {
            product_name = "3000月卡";
        }else if (charge_coinnum == 1200 && coin_type == 1) {
            product_name = "1200周卡";
        }else if (charge_coinnum == 16800 && coin_type == 1) {
            product_name = "16800超级投资";
        }else if (charge_coinnum == 9800 && coin_type == 1) {
            product_name = "9800永久卡";
        }else{
            product_name = charge_coinnum + "元宝";
        }
        AFSDK.getInstance().getValue(product_name);

        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(cpid);//订单号
        miBuyInfo.setCpUserInfo(zoneId);//额外信息
        // Integer division by 100 drops the remainder: 650 becomes 6 and 99 becomes 0.
        miBuyInfo.setAmount(charge_money_int/100);// 支付金额
        // Role and server details travel to the payment SDK in this Bundle alongside the order.
        Bundle mBundle = new Bundle();
        mBundle.putString("balance", role_game_money);// 游戏币余额
        mBundle.putString("vip", role_vip_level);// VIP等级
        mBundle.putString("lv", role_level);// 用户等级
        mBundle.putString("partyName", role_guild_name);// 帮派
        mBundle.putString("roleName", role_name);// 角色昵称
        mBundle.putString("roleId", role_id);// 角色ID
        mBundle.putString("serverName", server_name);// 所在服务器
        log("pay-mBundle::"+mBundle.toString());
        miBuyInfo.setExtraInfo(mBundle);
        log("pay-miBuyInfo::"+miBuyInfo.toString());
        // Each result code is only shown as a toast; none is passed back to AFSDK, so the game
        // learns of a payment by other means.
        MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new OnPayProcessListener() {
            public void finishPayProcess(int code) {
                switch (code) {
                    case 0:
                        log("MiErrorCode.MI_XIAOMI_PAYMENT_SUCCESS 购买成功");
                        AFSDK.getInstance().ToastMessage("购买成功");
                        break;
                    case -18003:
                        log("MiErrorCode.MI_XIAOMI_PAYMENT_ERROR_PAY_FAILURE 购买失败");
                        AFSDK.getInstance().ToastMessage("购买失败");
                        break;
                    case -18004:
                        log(" MiErrorCode.MI_XIAOMI_PAYMENT_ERROR_PAY_CANCEL 取消购买");
                        AFSDK.getInstance().ToastMessage("取消购买");
                        break;
                    default:
                        AFSDK.getInstance().ToastMessage("购买失败");
                        break;
                }
            }
        });


    }

    //创建角色
    public static void SDK_OnRoleCreate() {

        // Like the other role hooks, it only logs.
        log("SDK_OnRoleCreate");
    }
    //进入游戏
    public static void SDK_OnEnterGame() {
        log("SDK_OnEnterGame");
    }
    //升级
    public static void SDK_OnRoleLevelUp() {
        log("SDK_OnRoleLevelUp");
    }

    private static void submitExtendData(String submitType) {

    }

    private static void log(String log) {

    }


}
