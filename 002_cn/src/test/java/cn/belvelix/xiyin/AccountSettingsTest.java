/*
 * Runs the whole flow as one test, because each step depends on the login state the one before
 * left. The flow edits the profile, then checks that reopening the page shows the saved values.
 * Next it logs out and checks that Loginer reports a visitor, and finally that the account row now
 * leads to LoginMainActivity. Screens.server is called once, through @BeforeClass, before the test
 * runs.
 */
package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import cn.belvelix.common.utils.Loginer;
import cn.belvelix.mine.activity.AccountSettingsActivity;
import cn.belvelix.mine.activity.SettingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Mine → settings → account settings (nickname, gender, WeChat bind), then logout gates the account row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountSettingsTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    @Test
    public void nicknameAndGenderAreSavedThenLogoutLeavesAVisitor() {
        Activity main = MineFlow.mineTab();
        MineFlow.tap(main, "ll_settings");
        Activity settings = Screens.followStarted(5000);
        assertEquals(SettingsActivity.class, settings.getClass());

        MineFlow.tap(settings, "item_account_settings");
        Activity account = Screens.followStarted(5000);
        assertEquals(AccountSettingsActivity.class, account.getClass());
        ((EditText) Screens.findId(account, "et_nickname")).setText("晚风");
        MineFlow.tap(account, "ll_gender");
        MineFlow.tap(account, "ll_female");
        // Gender takes two taps plus tv_confirm before the shown gender is checked.
        MineFlow.tap(account, "tv_confirm");
        assertEquals("女生", ((TextView) Screens.findId(account, "tv_selected_gender")).getText().toString());
        // binding WeChat reaches the share SDK stand-in, which answers an error (no share host)
        MineFlow.tap(account, "ll_we_chat");
        // The error toast is polled for up to 3000 rather than asserted at once, since the WeChat
        // result arrives after the tap returns.
        assertTrue(Screens.waitFor(() -> "获取微信信息失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 3000));
        account.finish();
        Screens.waitFor(() -> false, 1000); // the PUT user/info calls end
        MineFlow.tap(settings, "item_account_settings");
        Activity again = Screens.followStarted(5000);
        Screens.waitFor(() -> false, 1000); // reopened, it shows the user read back by GET view/my
        // Both assertions compare against the values set above, so an edit that was never saved
        // fails here rather than earlier.
        assertEquals("晚风", ((EditText) Screens.findId(again, "et_nickname")).getText().toString());
        assertEquals("女生", ((TextView) Screens.findId(again, "tv_selected_gender")).getText().toString());
        again.finish();

        MineFlow.tap(settings, "ll_logout");
        // The toast, the finishing of settings and the Loginer state are all asserted with no
        // wait, so each must follow from the tap itself.
        assertEquals("您已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        assertFalse(Loginer.INSTANCE.isLogin());
        assertTrue(Loginer.INSTANCE.isVisitor());
        // logged out, the account row is gated: login opens instead
        Activity settingsAgain = MineFlow.open(main, "ll_settings", SettingsActivity.class);
        // open is given the expected class, so the gated row is proven by the login screen it
        // opens.
        MineFlow.open(settingsAgain, "item_account_settings", cn.belvelix.login.activity.LoginMainActivity.class);
    }
}
