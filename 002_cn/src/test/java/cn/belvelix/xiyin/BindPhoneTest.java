/*
 * Keeps the server returned by Screens.server and reads the last SMS code it issued for the phone,
 * so the test can type both a wrong code and the right one. The resend countdown is ended without
 * waiting: the view model's nextSendCodeTime moves into the past and the main looper idles one
 * second. Later steps rely on the state earlier ones leave: the bound number, then the unbound
 * state, then the deleted account and its cleared login.
 */
package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;

import cn.belvelix.common.utils.Loginer;
import cn.belvelix.login.activity.LoginMainActivity;
import cn.belvelix.mine.activity.AccountSettingsActivity;
import cn.belvelix.mine.activity.BindPhoneActivity;
import cn.belvelix.mine.activity.DeleteAccountActivity;
import cn.belvelix.mine.activity.SettingsActivity;
import cn.belvelix.mine.viewmodel.BindPhoneViewModel;
import cn.belvelix.xiyin.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The visitor binds a phone (a wrong code gets the server's error),
 * account settings then shows the number, and unbinds it; deleting the account logs out to the main
 * screen, whose next request answers 401 and opens login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindPhoneTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    /**
     * Reads the current text of the view found by ID name. It fails with ClassCastException if
     * that view is not a TextView.
     */
    private static String text(Activity activity, String id) {
        return ((TextView) Screens.findId(activity, id)).getText().toString();
    }

    /**
     * Types a code one digit per box, from et_num1 to et_num4. code needs at least four
     * characters, or substring throws.
     */
    private static void typeCode(Activity bind, String code) {
        for (int i = 0; i < 4; i++) {
            EditText box = (EditText) Screens.findId(bind, "et_num" + (i + 1));
            box.setText(code.substring(i, i + 1));
            // After each of the first three digits, focus must have moved on; for example, typing
            // the first digit must leave et_num2 focused. The last box has no next box, so it is
            // not checked.
            if (i < 3) assertTrue("auto-advance", Screens.findId(bind, "et_num" + (i + 2)).hasFocus());
        }
    }

    @Test
    public void bindPhoneThenDeleteAccount() throws Exception {
        StubServer server = Screens.server();
        Activity main = MineFlow.mineTab();
        Activity settings = MineFlow.open(main, "ll_settings", SettingsActivity.class);
        Activity account = MineFlow.open(settings, "item_account_settings", AccountSettingsActivity.class);
        assertEquals("未绑定", text(account, "tv_bind_state"));

        Activity bind = MineFlow.open(account, "ll_bind", BindPhoneActivity.class);
        String phone = "13700000005";
        ((EditText) Screens.findId(bind, "et_phone_num")).setText(phone);
        ((android.widget.CheckBox) Screens.findId(bind, "cb_read")).setChecked(true);
        MineFlow.tap(bind, "ll_next");
        // Both must hold: the server has issued a code for this phone, and the pager has moved to
        // its second page, at index 1.
        assertTrue("code sent, page 2", Screens.waitFor(() -> server.lastSmsCode(phone) != null
                && ((androidx.viewpager.widget.ViewPager) Screens.findId(bind, "view_pager")).getCurrentItem() == 1, 5000));
        // Either 59 or 60 seconds is accepted, since a second may tick between the send and this
        // check.
        assertTrue(text(bind, "tv_send_again"), text(bind, "tv_send_again").matches("重新发送·(59|60)s"));
        assertFalse(Screens.findId(bind, "tv_send_again").isClickable());
        // the wait over, a resend the server takes counts down again
        new ViewModelProvider((BindPhoneActivity) bind).get(BindPhoneViewModel.class).getNextSendCodeTime()
                .setValue(System.currentTimeMillis() - 1000);
        // With nextSendCodeTime set one second in the past, idling the main looper one second lets
        // the countdown see that it has expired. The label then loses its seconds and becomes
        // clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新发送", text(bind, "tv_send_again"));
        assertTrue(Screens.findId(bind, "tv_send_again").isClickable());
        MineFlow.tap(bind, "tv_send_again");
        boolean countsDown = Screens.waitFor(() -> text(bind, "tv_send_again").matches("重新发送·(59|60)s"), 5000);
        assertTrue("the resend counts down: " + text(bind, "tv_send_again"), countsDown);
        assertFalse("no resend during the countdown", Screens.findId(bind, "tv_send_again").isClickable());
        String code = server.lastSmsCode(phone);
        // A code other than the issued one is typed to get the server's error: 1111 if the server
        // sent 0000, otherwise 0000.
        typeCode(bind, code.equals("0000") ? "1111" : "0000");
        MineFlow.tap(bind, "btn_next");
        android.view.View codePage = (android.view.View) Screens.findId(bind, "btn_next").getParent(); // both pages have tv_error_tips
        // Screens.find searches only under codePage, so the tip found is the one beside btn_next.
        TextView codeTips = (TextView) Screens.find(codePage, v -> "tv_error_tips".equals(Screens.idName(v)));
        assertTrue("the server's error", Screens.waitFor(() -> "验证码错误".equals(codeTips.getText().toString()), 5000));
        typeCode(bind, code);
        MineFlow.tap(bind, "btn_next");
        // The bind page finishing shows that the right code was accepted.
        assertTrue("bound", Screens.waitFor(bind::isFinishing, 5000));
        // The old account page is closed, so the next check reads a freshly opened one.
        account.finish();
        Activity again = MineFlow.open(settings, "item_account_settings", AccountSettingsActivity.class);
        assertTrue("shows the number", Screens.waitFor(() -> phone.equals(text(again, "tv_bind_state")), 5000));
        assertFalse("binding a phone made the visitor a user", Loginer.INSTANCE.isVisitor());
        MineFlow.tap(again, "ll_bind"); // unbinding it: confirmed, account settings shows no number
        MineFlow.tap(again, "tv_confirm");
        assertTrue("unbound", Screens.waitFor(() -> "未绑定".equals(text(again, "tv_bind_state")), 5000));

        Activity delete = MineFlow.open(again, "ll_more", DeleteAccountActivity.class);
        assertEquals("注销账号", text(delete, "tv_delete_title"));
        MineFlow.tap(delete, "tv_sure");
        // Tapping tv_sure before ll_cb_read is ticked only shows a toast; confirming needs the box
        // ticked first.
        assertEquals("请阅读重要通知", ShadowToast.getTextOfLatestToast());
        MineFlow.tap(delete, "ll_cb_read");
        MineFlow.tap(delete, "tv_sure");
        MineFlow.tap(delete, "tv_confirm");
        Activity mainAgain = Screens.followStarted(5000);
        assertNotNull(mainAgain);
        assertEquals(MainActivity.class, mainAgain.getClass());
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertFalse(Loginer.INSTANCE.isLogin());
        // the Mine tab's next request carries no token: the server answers 401, and login opens
        MineFlow.tap(mainAgain, "ll_tab5");
        Activity login = Screens.followStarted(5000);
        assertNotNull(login);
        assertEquals(LoginMainActivity.class, login.getClass());
    }
}
