/*
 * Walks a visitor through SMS code login from the Mine tab's VIP entry. It checks the empty phone
 * message, the code countdown, the agreement box, the other sign-in error and the policy link. A
 * successful login must finish the login screen, show the nickname on Mine and leave no request or
 * response logs.
 */
package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import cn.belvelix.common.utils.Loginer;
import cn.belvelix.login.activity.LoginMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** A visitor's VIP tap opens login; SMS code login turns the visitor into a user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    @Test
    public void visitorVipTapLogsInBySmsCodeAndMineShowsTheNickname() throws Exception {
        // mineTab starts the app and waits for the Mine tab; the user must still be a visitor
        // here.
        Activity main = MineFlow.mineTab();
        assertTrue(Loginer.INSTANCE.isVisitor());
        MineFlow.tap(main, "ll_vip");
        Activity login = Screens.followStarted(5000);
        assertEquals(LoginMainActivity.class, login.getClass());

        // get code with no phone: the code's message
        MineFlow.tap(login, "tv_code");
        // Asking for a code with an empty phone field shows the string resource for an empty
        // phone.
        assertEquals(login.getString(cn.belvelix.login.R.string.login_phone_empty_error), ShadowToast.getTextOfLatestToast());
        String phone = "13800000007";
        stubserver.StubServer server = Screens.server();
        ((EditText) Screens.findId(login, "et_phone_num")).setText(phone);
        TextView code = (TextView) Screens.findId(login, "tv_code");
        MineFlow.tap(login, "tv_code");
        // The server records the code it sent for each phone; the test reads it back instead of
        // receiving a message.
        assertTrue("the server made a code", Screens.waitFor(() -> server.lastSmsCode(phone) != null, 5000));
        // the 60 s countdown
        assertTrue(code.getText().toString(), code.getText().toString().matches("5\\d s|5\\ds|60s"));
        // The code button stays unclickable while the countdown runs.
        assertFalse(code.isClickable());

        ((EditText) Screens.findId(login, "et_validate_code")).setText(server.lastSmsCode(phone));
        ((android.widget.CheckBox) Screens.findId(login, "cb_agreement_tips")).setChecked(false);
        // With the agreement box unchecked, login must stop with a toast and the user must stay a
        // visitor.
        MineFlow.tap(login, "tv_login_sms");
        assertEquals("请先同意服务协议", ShadowToast.getTextOfLatestToast());
        assertTrue(Loginer.INSTANCE.isVisitor());

        ((android.widget.CheckBox) Screens.findId(login, "cb_agreement_tips")).setChecked(true);
        // WeChat sign-in reaches the share SDK stand-in, which has no share host and answers an error
        MineFlow.tap(login, "tv_login_wechat");
        // The error toast arrives asynchronously, so the test polls for it for up to 3000 ms.
        assertTrue(Screens.waitFor(() -> "微信登录失败，请尝试其他登录方式".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // the policy link opens its web page
        TextView agreement = (TextView) Screens.findId(login, "tv_agreement");
        ((android.text.Spanned) agreement.getText()).getSpans(0, 6, android.text.style.ClickableSpan.class)[0].onClick(agreement);
        assertEquals(cn.belvelix.common.activity.WebViewActivity.class, Screens.followStarted(3000).getClass());
        // Same phone and code as before, now with the agreement checked.
        MineFlow.tap(login, "tv_login_sms");
        assertTrue("logged in", Screens.waitFor(() -> !Loginer.INSTANCE.isVisitor(), 10000));
        // A successful login finishes the login screen.
        assertTrue(login.isFinishing());
        String nick = Loginer.INSTANCE.getLoginInfo().getUser().getNickName();
        assertNotNull(nick);
        // The Mine tab's greeting text is searched across the main window until it shows the new
        // nickname.
        assertTrue("Mine shows the nickname", Screens.waitFor(() -> Screens.find(main.getWindow().getDecorView(),
                v -> v instanceof TextView && ((TextView) v).getText().toString().equals("Hi ," + nick)) != null, 5000));
        // a release build writes none of the user's requests or responses to the device log
        assertTrue("no request is logged", ShadowLog.getLogsForTag("Request").isEmpty() && ShadowLog.getLogsForTag("Response").isEmpty());
    }
}
