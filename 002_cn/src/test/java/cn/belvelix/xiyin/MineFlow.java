package cn.belvelix.xiyin;

import static org.junit.Assert.assertTrue;

import android.app.Activity;


/** The taps the mine, login and VIP tests start with: the start as a user goes through it, then the Mine tab. */
final class MineFlow {
    private MineFlow() {}

    static Activity mineTab() {
        Activity main = StartTest.splashToMain(true);
        tap(main, "ll_tab5");
        assertTrue("Mine tab", Screens.waitFor(() -> Screens.findId(main, "ll_vip") != null, 5000));
        return main;
    }

    /** A visitor's VIP tap opens login; logs in there by SMS code as a new phone's user. */
    static void loginAsUser(Activity main, String phone) {
        tap(main, "ll_vip");
        Activity login = Screens.followStarted(5000);
        ((android.widget.EditText) Screens.findId(login, "et_phone_num")).setText(phone);
        tap(login, "tv_code");
        assertTrue("the server made a code", Screens.waitFor(() -> server().lastSmsCode(phone) != null, 5000));
        ((android.widget.EditText) Screens.findId(login, "et_validate_code")).setText(server().lastSmsCode(phone));
        ((android.widget.CheckBox) Screens.findId(login, "cb_agreement_tips")).setChecked(true);
        tap(login, "tv_login_sms");
        assertTrue("logged in", Screens.waitFor(() -> !cn.belvelix.common.utils.Loginer.INSTANCE.isVisitor(), 10000));
    }

    private static stubserver.StubServer server() {
        try {
            return Screens.server();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the view with that id and returns the screen it opens, which must be of that class. */
    static Activity open(Activity from, String id, Class<? extends Activity> expected) {
        tap(from, id);
        Activity next = Screens.followStarted(5000);
        org.junit.Assert.assertNotNull(id, next);
        org.junit.Assert.assertEquals(id, expected, next.getClass());
        return next;
    }

    /** Taps the view with that id; taps closer than 500 ms count once, so each waits a little first. */
    static void tap(Activity activity, String id) {
        Screens.waitFor(() -> false, 600);
        Screens.findId(activity, id).performClick();
        Screens.waitFor(() -> false, 50);
    }
}
