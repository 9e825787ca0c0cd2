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

    /** Taps the view with that id; taps closer than 500 ms count once, so each waits a little first. */
    static void tap(Activity activity, String id) {
        Screens.waitFor(() -> false, 600);
        Screens.findId(activity, id).performClick();
        Screens.waitFor(() -> false, 50);
    }
}
