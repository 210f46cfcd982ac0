/*
 * Robolectric and Mockito tests of the demo and of YYHSDKAPI, run against FrameworkService. open
 * clears the static state that earlier tests leave behind and runs AsyncTask work inline. start
 * also moves past the two-second splash, and FrameworkCheckTest reuses both helpers. Robolectric
 * does not run started services, so FrameworkService.deliver starts each queued intent and then
 * idles the main looper. That way the receiver's answers arrive before the verify and assert calls
 * that follow.
 */
package com.telmevia.sdk;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selrovan.usersdk.GlobalUtil;
import com.selrovan.usersdk.JsonUtil;
import com.selrovan.usersdk.stub.FrameworkService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class YYHTestMainTest {

    /** Opens the demo as the launcher does, with the SDK's tasks run at once. */
    public static YYHTestMain open(boolean frameworkInstalled) {
        // Background work of AsyncTasks runs at once on the calling thread, so the framework check
        // finishes inside setup and the splash delay.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Static fields survive between tests in the same JVM, so the install dialog and the
        // signed-in account are reset here.
        GlobalUtil.mInstallSelrovanDialog = null;
        FrameworkService.signedIn = null;
        if (frameworkInstalled) {
            // Without this the package is absent and init shows the install dialog.
            FrameworkService.install();
        }
        // setup drives the activity through create, start and resume, so the splash is already
        // showing when this returns.
        return Robolectric.buildActivity(YYHTestMain.class).setup().get();
    }

    public static YYHTestMain start(boolean frameworkInstalled) {
        YYHTestMain main = open(frameworkInstalled);
        // Matches the 2000 ms splash delay, so the demo screen exists and init has run when this
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void splashThenDemoScreen() {
        YYHTestMain main = open(true);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        // The demo's views exist only after the splash finishes.
        assertNull(main.findViewById(R.id.login));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(splash.isShowing());
        assertEquals("登录", text(main, R.id.login));
        assertEquals("支付", text(main, R.id.pay));
        assertEquals("商品ID = 1（点我修改）", text(main, R.id.wares_id));
    }

    @Test
    public void wareIdCyclesOneToSix() {
        YYHTestMain main = start(true);
        for (int click = 1; click <= 6; click++) {
            main.findViewById(R.id.wares_id).performClick();
            // After click n the id is n % 6 + 1, giving 2, 3, 4, 5, 6 and then 1 on the sixth
            // click.
            assertEquals("商品ID = " + (click % 6 + 1) + "（点我修改）", text(main, R.id.wares_id));
        }
    }

    @Test
    public void loginThenSwitchAccountAndLogout() {
        YYHTestMain main = start(true);
        // The test expects avatarUrl to be read from the key acatar_url exactly as written here.
        FrameworkService.signedIn = "{\"user_id\":\"7\",\"user_name\":\"ann\",\"acatar_url\":\"http://a/7.png\",\"actived\":true}";
        LoginCallback callback = mock(LoginCallback.class);
        YYHSDKAPI.login(main, callback);
        // deliver returns the last intent it started, and actionType 1 is login.
        assertEquals(1, FrameworkService.deliver().getIntExtra("actionType", 0));
        verify(callback).onLoginSuccess(argThat(a -> a.userName.equals("ann") && a.avatarUrl.equals("http://a/7.png") && a.actived));

        // Sent through the receiver kept from the login, so the same mock gets it; idle runs the
        // answer posted to the main looper.
        FrameworkService.switchAccount("{\"user_id\":\"8\"}");
        shadowOf(Looper.getMainLooper()).idle();
        verify(callback).onSwitchAccount(argThat(a -> a.userId.equals("7")), argThat(a -> a.userId.equals("8")));
        FrameworkService.logout();
        shadowOf(Looper.getMainLooper()).idle();
        verify(callback).onLogout(argThat(a -> a.userId.equals("8")));
        verify(callback, never()).onLoginError();
    }

    @Test
    public void cancelledLoginToasts() {
        YYHTestMain main = start(true);
        main.findViewById(R.id.login).performClick();
        // signedIn was reset to null in open, so the framework answers cancel and the demo shows
        // its toast.
        FrameworkService.deliver();
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payCarriesTheWareAndANewOrderAndIsUnpaid() throws Exception {
        YYHTestMain main = start(true);
        // One click moves the ware id from 1 to 2.
        main.findViewById(R.id.wares_id).performClick();
        main.findViewById(R.id.pay).performClick();
        assertEquals(2, FrameworkService.deliver().getIntExtra("actionType", 0));
        JSONObject first = new JSONObject(FrameworkService.payparam);
        assertEquals(2, first.getInt("wares_id"));

        PayCallback callback = mock(PayCallback.class);
        // A second order built from the demo's state must get a different ex_order_no.
        YYHSDKAPI.pay(main, main.createPayParam(), callback);
        FrameworkService.deliver();
        // paid is false here, so the answer is status 0 with "unpaid".
        verify(callback).onPayResult(eq(0), eq("unpaid"), notNull());
        assertNotEquals(first.getString("ex_order_no"), new JSONObject(FrameworkService.payparam).getString("ex_order_no"));
    }

    @Test
    public void loginWithoutFrameworkOffersItsInstall() {
        start(false).finish(); // its install prompt was left showing
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        LoginCallback callback = mock(LoginCallback.class);
        YYHSDKAPI.login(main, callback);
        shadowOf(Looper.getMainLooper()).idle();
        // The check in startFramework uses the activity passed to login, not the finished demo.
        assertSame(main, GlobalUtil.mInstallSelrovanDialog.getOwnerActivity());
        assertTrue(GlobalUtil.mInstallSelrovanDialog.isShowing());
        // No service was started, so the login callback is never reached.
        assertNull(FrameworkService.deliver());
        verifyNoInteractions(callback);
    }

    @Test
    public void malformedAccountJsonGivesNull() {
        // Truncated JSON makes getYYHAccount return null rather than throw.
        assertNull(JsonUtil.getYYHAccount("{\"user_id\":"));
    }
}
