package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.belvelix.common.activity.WebViewActivity;
import cn.belvelix.login.activity.LoginMainActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * 001's ARouterInterceptor, registered by its table, sends /login/main and VIP web
 * pages through the UI-action gate (meta's activity dialogs offered by the backend stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteInterceptorTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server().activityDialogs(true);
    }

    private static boolean nothingStarted(long millis) {
        return !Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, millis);
    }

    @Test
    public void visitorsVipTapShowsTheLoginGiftBeforeLoginAndEachRoutePassesAsTheCodeDecides() {
        Activity main = MineFlow.mineTab();
        MineFlow.tap(main, "ll_vip");
        DialogFragment dialog = ActivityDialogTest.shownDialog(main);
        assertNotNull("the interceptor's gate shows meta's dialog first", dialog);
        assertTrue("login waits for the dialog", nothingStarted(500));
        ActivityDialogTest.tap(dialog, "btnPositive");
        Activity login = Screens.followStarted(5000);
        assertNotNull(login);
        assertEquals(LoginMainActivity.class, login.getClass());

        // login again: the gate's close button interrupts the route (the dialog shows on the top screen)
        ARouter.getInstance().build("/login/main").navigation();
        ActivityDialogTest.tap(ActivityDialogTest.shownDialog(login), "imgVwClose");
        assertTrue("no login page", nothingStarted(1000));

        // a VIP web page goes through BeforeEnterVip
        ARouter.getInstance().build("/common/webView").withString("URL", "about:blank").withBoolean("IS_VIP_PAGE", true).navigation();
        DialogFragment vipOffer = ActivityDialogTest.shownDialog(login);
        assertNotNull("the VIP offer shows", vipOffer);
        ActivityDialogTest.tap(vipOffer, "imgVwClose");
        assertTrue("no VIP page", nothingStarted(1000));

        // the caller's ROUTER_LOGIN_NOT_INTERCEPT and a web page that is not a VIP page pass at once
        ARouter.getInstance().build("/login/main").withBoolean("ROUTER_LOGIN_NOT_INTERCEPT", true).navigation();
        Activity loginAgain = Screens.followStarted(5000);
        assertNotNull(loginAgain);
        assertEquals(LoginMainActivity.class, loginAgain.getClass());
        ARouter.getInstance().build("/common/webView").withString("URL", "about:blank").navigation();
        Activity web = Screens.followStarted(5000);
        assertNotNull(web);
        assertEquals(WebViewActivity.class, web.getClass());
        assertNull(((FragmentActivity) loginAgain).getSupportFragmentManager().findFragmentByTag("LoginMainActivity"));
    }
}
