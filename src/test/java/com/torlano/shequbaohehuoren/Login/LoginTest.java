/*
 * Drives LoginActivity through its two text fields and login button, then follows the started
 * intent into MainActivity and checks the figures shown against the seeded server data.
 * Backend.reset runs before every test, so each one starts from the seed and an empty request log.
 * Replies arrive asynchronously on the main looper, so Backend.waitFor pumps it until the expected
 * state appears. Failure paths are checked by the toast text and by the password field being
 * emptied while the activity stays open.
 */
package com.torlano.shequbaohehuoren.Login;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.torlano.shequbaohehuoren.MainActivity;
import com.torlano.shequbaohehuoren.MyApplication;
import com.torlano.shequbaohehuoren.R;
import com.torlano.shequbaohehuoren.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.torlano.shequbaohehuoren.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in (LoginActivity) into the workspace (MainActivity, WorkFragment) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Created fresh in setUp for every test; logIn types into and clicks its views.
     */
    private LoginActivity login;

    @Before
    public void setUp() {
        Backend.reset();
        // The fixed device id is set on the shadow TelephonyManager before the activity is
        // created, so any read of it during login sees this value.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        // setupActivity runs create, start and resume, so the views are ready for logIn.
        login = Robolectric.setupActivity(LoginActivity.class);
    }

    private void logIn(String user, String password) {
        ((EditText) login.findViewById(R.id.login_shanghux)).setText(user);
        ((EditText) login.findViewById(R.id.login_mima)).setText(password);
        // The click only starts the request; its result lands later on the main looper, which is
        // why callers follow it with waitFor.
        login.findViewById(R.id.login_bt).performClick();
    }

    @Test
    public void seededAccountReachesWorkspaceWithServerFigures() {
        logIn("13800000000", "123456");
        // The login screen finishing marks success; only then is the started intent inspected.
        Backend.waitFor(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The intent from LoginActivity is replayed into a real MainActivity build, so it carries
        // whatever extras login put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waiting for the new-order count to reach 2 ensures the workspace reply has landed before
        // the other figures are read.
        Backend.waitFor(() -> text(main, R.id.workfragment_tv_xdd).equals("2"));
        // The seed's own store orders: 2 new (201), 3 to ship (210/230/240), 2 completed (401), one
        // of them on time; today's income records 25.80 + 40.50.
        assertEquals("3", text(main, R.id.workfragment_tv_dfh));
        assertEquals("2", text(main, R.id.workfragment_tv_ywc));
        // One on-time delivery out of two completed orders gives 1/2, shown as 50%.
        assertEquals("50%", text(main, R.id.workfragment_tv_psjsl));
        assertEquals("66.30", text(main, R.id.workfragment_tv_sr));
        // The update check: the installed 1.0 is older than the seed's 1.1.
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The download URL is kept on MyApplication once the update reply is handled.
        assertEquals("https://www.app-server.example/apk/shequbaohehuoren-1.1.apk", MyApplication.getApkUrl());
        // The update request must be recorded as secure, not sent over plain http.
        assertTrue(Backend.sent("/update/hehuoren_update.php").get(0).secure);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndClearsPassword() {
        logIn("13800000000", "654321");
        // Emptying the password field is the visible end of the failure path, so the test waits on
        // it before reading the toast.
        Backend.waitFor(() -> ((EditText) login.findViewById(R.id.login_mima)).length() == 0);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login keeps the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void serverErrorShowsLoginFailedAndClearsPassword() {
        // Marking the login path down makes the server fail that request, so the app's error
        // branch shows its own fixed message rather than a server one.
        StubServer.down.add("/member/login.php");
        logIn("13800000000", "123456");
        Backend.waitFor(() -> ((EditText) login.findViewById(R.id.login_mima)).length() == 0);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldShowsPromptAndSendsNothing() throws InterruptedException {
        // Each empty field is caught before any request, with its own prompt.
        logIn("", "123456");
        assertEquals("请输入账户", ShadowToast.getTextOfLatestToast());
        logIn("13800000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The pause gives any wrongly sent request time to reach the server's log before it is
        // checked.
        Thread.sleep(200);
        assertTrue(Backend.sent("/member/login.php").isEmpty());
    }
}
