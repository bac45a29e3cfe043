package com.zenvenor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.zenvenor.library.AFActivity;
import com.zenvenor.library.AFSDK;
import com.zenvenor.server.LoginServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Filled on the main looper by the handler and drained from the front by nextCode, so codes
     * are read in the order they were sent.
     */
    private final List<Integer> codes = new ArrayList<Integer>();
    private AFActivity activity;
    private LoginServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(AFActivity.class).setup().get();
        AFSDK.getInstance().setHandler(new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                codes.add(msg.what);
            }
        });
        server = new LoginServer();
        server.start();
        AFSDK.getInstance().setValue("Client_Url", server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void call(String name) {
        AFSDK.getInstance().callFunction(name);
    }

    /** Volley answers from its own threads: idles the main looper until a code comes. */
    private int nextCode() throws InterruptedException {
        // Waits up to 500 rounds of about 10 ms, roughly 5 s. The sleep is skipped once a code has
        // arrived, so the result returns at once.
        for (int i = 0; i < 500 && codes.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            if (codes.isEmpty()) {
                Thread.sleep(10);
            }
        }
        // Gives -1 when nothing arrived, so a missing code fails the assertion instead of hanging
        // the test.
        return codes.isEmpty() ? -1 : codes.remove(0);
    }

    private int login(long uid) throws InterruptedException {
        MiCommplatform.setLoginResult(0, uid);
        call("Fun_Login");
        return nextCode();
    }

    /** The same uid signs in on another device, which replaces its session. */
    private void signInElsewhere() {
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            public void finishLoginProcess(int code, MiAccountInfo userInfo) {
            }
        });
    }

    @Test
    public void loginSetsUid() throws Exception {
        assertEquals(1002, login(7));
        assertEquals("7", AFSDK.getInstance().getValue("Game_Sdk_Uid"));
    }

    @Test
    public void loginFailuresSend1003() throws Exception {
        // Not started yet: the login check waits at this server until start. By then
        // signInElsewhere has replaced the session, so the check reads invalid.
        LoginServer late = new LoginServer();
        AFSDK.getInstance().setValue("Client_Url", late.getUrl());
        MiCommplatform.setLoginResult(0, 7);
        call("Fun_Login");
        signInElsewhere();
        late.start();
        assertEquals(1003, nextCode());

        late.stop();
        // This server is now stopped, so the check cannot connect and sign-in still gives 1003.
        assertEquals(1003, login(7));

        MiCommplatform.setLoginResult(MiCommplatform.LOGIN_FAILED, 7);
        call("Fun_Login");
        assertEquals(1003, nextCode());
    }

    @Test
    public void loginAfterLogoutSignsInAgainAndCancelSendsNothing() throws Exception {
        // The success result is set only after the call, yet 1002 is expected. So the sign-in that
        // follows -104 must run later, while nextCode idles the looper.
        MiCommplatform.setLoginResult(-104, 7);
        call("Fun_Login");
        MiCommplatform.setLoginResult(0, 7);
        assertEquals(1002, nextCode());

        // Code -18006 is expected to send nothing at all.
        MiCommplatform.setLoginResult(-18006, 7);
        call("Fun_Login");
        ShadowLooper.idleMainLooper();
        assertTrue(codes.isEmpty());
    }

    @Test
    public void checkSessionFollowsServer() throws Exception {
        assertEquals(1002, login(7));
        call("Fun_CheckSession");
        assertEquals(1006, nextCode());
        signInElsewhere();
        call("Fun_CheckSession");
        assertEquals(1007, nextCode());
    }

    @Test
    public void switchAccountSignsInTheNewPlayer() throws Exception {
        assertEquals(1002, login(7));
        AFSDK.getInstance().setValue("Game_Used_Uid", "7");
        MiCommplatform.setLoginResult(0, 8);
        call("Fun_SwitchAccount");
        // This is read before any code is taken, so Fun_SwitchAccount has already cleared
        // Game_Used_Uid within the call itself.
        assertEquals("", AFSDK.getInstance().getValue("Game_Used_Uid"));
        assertEquals(1002, nextCode());
        assertEquals("8", AFSDK.getInstance().getValue("Game_Sdk_Uid"));
    }
}
