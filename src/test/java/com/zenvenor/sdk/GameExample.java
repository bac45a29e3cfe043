package com.zenvenor.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.zenvenor.library.AFActivity;
import com.zenvenor.library.AFSDK;
import com.zenvenor.server.LoginServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the game's part: starts the app, signs a player in and calls each name once, printing
 * what comes back. Run it with mvn -B test -Dtest=GameExample.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Number of result codes handled so far. Each wait compares it with the count taken before a
     * call to tell when that call's code has arrived.
     */
    private static int codes = 0;

    @Test
    public void play() throws Exception {
        AFActivity activity = Robolectric.buildActivity(AFActivity.class).setup().get();
        AFSDK sdk = AFSDK.getInstance();
        sdk.setHandler(new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                codes++;
                System.out.println("  code " + msg.what);
            }
        });
        LoginServer server = new LoginServer();
        server.start();
        sdk.setValue("Client_Url", server.getUrl());
        sdk.setValue("Game_Charge_Cpid", "order-1");
        sdk.setValue("Game_Server_Id", "1");
        sdk.setValue("Game_Server_Name", "S1");
        sdk.setValue("Game_Role_Id", "42");
        sdk.setValue("Game_Role_Name", "(S1)Hero");
        sdk.setValue("Game_Role_Level", "10");
        sdk.setValue("Game_Role_Vip_Level", "2");
        sdk.setValue("Game_Role_Money", "100");
        sdk.setValue("Game_Role_Guild_Name", "Guild");
        sdk.setValue("Game_Charge_Money", "600");
        sdk.setValue("Game_Charge_CoinType", "1");
        sdk.setValue("Game_Charge_CoinNum", "60");
        // Code 0 makes each sign-in below succeed, for uid 10086.
        MiCommplatform.setLoginResult(0, 10086);

        String[] serverNames = {"Fun_Login", "Fun_CheckSession", "Fun_SwitchAccount"};
        for (String name : serverNames) {
            System.out.println(name);
            int before = codes;
            sdk.callFunction(name);
            // Waits at most 300 rounds of about 10 ms, roughly 3 s, for one more code. The
            // server's answer comes from another thread, and idling the main looper lets the
            // handler run once that answer has been posted.
            for (int i = 0; i < 300 && codes == before; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            System.out.println("  Game_Sdk_Uid " + sdk.getValue("Game_Sdk_Uid"));
        }
        String[] names = {"Fun_EnterUserCenter", "Fun_Charge", "Fun_OnRoleCreate",
                "Fun_OnEnterGame", "Fun_OnRoleLevelUp"};
        for (String name : names) {
            System.out.println(name);
            int toasts = ShadowToast.shownToastCount();
            sdk.callFunction(name);
            // Only a toast shown by this call is printed, so an older toast is not repeated.
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("  toast " + ShadowToast.getTextOfLatestToast());
            }
        }

        System.out.println("Fun_QuitDialog");
        sdk.callFunction("Fun_QuitDialog");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("  dialog " + Shadows.shadowOf(dialog).getTitle());
        // Clicking the positive button, then idling the looper to run what the click posted,
        // should leave the activity finishing, as SDKTest checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("  确定 -> finishing " + activity.isFinishing());
        server.stop();
    }
}
