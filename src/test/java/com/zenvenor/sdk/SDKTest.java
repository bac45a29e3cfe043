package com.zenvenor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.zenvenor.library.AFActivity;
import com.zenvenor.library.AFSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SDKTest {
    private ActivityController<AFActivity> controller;
    private AFActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(AFActivity.class).setup();
        activity = controller.get();
    }

    private static void call(String name) {
        AFSDK.getInstance().callFunction(name);
    }

    @Test
    public void appStartInitsMi() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        MiCommplatform.setLoginResult(0, 7);
        final int[] answer = {1};
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            public void finishLoginProcess(int code, MiAccountInfo userInfo) {
                answer[0] = code;
            }
        });
        assertEquals(0, answer[0]);
    }

    @Test
    public void startedActivityJoinsSDK() {
        assertSame(activity, AFSDK.getInstance().getContext());
        call("Fun_EnterUserCenter");
        assertEquals("暂不支持个人中心", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityAndRoleEventsReachSDK() {
        // Delivered through onNewIntent. The pick request and its RESULT_OK answer below reach
        // onActivityResult with request code 5.
        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        Intent request = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(request, 5);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(config);
        // There is no assertion: the test passes when every forwarded event and role name runs
        // without an exception. callFunction throws for a registered name whose SDK method cannot
        // be matched.
        controller.pause().stop().restart().start().resume().pause().stop().destroy();
        call("Fun_OnRoleCreate");
        call("Fun_OnEnterGame");
        call("Fun_OnRoleLevelUp");
    }

    @Test
    public void quitDialogFinishesOnlyOnConfirm() {
        call("Fun_QuitDialog");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出？", shadowOf(dialog).getTitle());
        // Tapping outside must not close the dialog; only its buttons decide.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs any work the click posted to the main looper before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        call("Fun_QuitDialog");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static void setCharge(String money) {
        AFSDK.getInstance().setValue("Game_Charge_Money", money);
        AFSDK.getInstance().setValue("Game_Charge_CoinType", "1");
        AFSDK.getInstance().setValue("Game_Charge_CoinNum", "60");
        AFSDK.getInstance().setValue("Game_Role_Name", "(S1)Hero");
    }

    @Test
    public void chargeAsksMiToPay() {
        setCharge("650");
        call("Fun_Charge");
        MiBuyInfo buyInfo = MiCommplatform.getInstance().getLastBuyInfo();
        // Charge money 650 is expected to give an amount of 6, and role name (S1)Hero a roleName
        // of Hero.
        assertEquals(6, buyInfo.getAmount());
        assertEquals("Hero", buyInfo.getExtraInfo().getString("roleName"));
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chargeToastsPaidAndCancelled() {
        setCharge("600");
        MiCommplatform.setPayResult(0);
        call("Fun_Charge");
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        MiCommplatform.setPayResult(-18004);
        call("Fun_Charge");
        // Codes 0 and -18004 each give their own toast.
        assertEquals("取消购买", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chargeWithoutMoneyStartsNoPayment() {
        setCharge("");
        try {
            call("Fun_Charge");
            fail();
        } catch (RuntimeException e) {
            // callFunction makes the SDK method's exception the cause, so parsing the empty money
            // string surfaces here as a NumberFormatException.
            assertTrue(e.getCause() instanceof NumberFormatException);
        }
        assertNull(MiCommplatform.getInstance().getLastBuyInfo());
    }
}
