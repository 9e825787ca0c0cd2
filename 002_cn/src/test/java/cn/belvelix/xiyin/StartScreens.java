package cn.belvelix.xiyin;

import android.app.Activity;
import android.view.View;

import cn.belvelix.xiyin.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The program's start (run by StartApp, not by the test run): the launcher activity's own flow to the
 * main screen, then each tab; prints every screen's views and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreens {
    static final File OUT = new File("target/screens");

    @Test
    public void start() throws Exception {
        Activity splash = Screens.launch(SplashActivity.class);
        show(splash, "1-splash");
        // first run: the agreement dialog; a user reads it and agrees
        if (Screens.waitFor(() -> Screens.findId(splash, "tv_positive") != null, 20000)) {
            show(splash, "2-agreement");
            Screens.findId(splash, "tv_positive").performClick();
        }
        Activity main = Screens.followStarted(30000);
        if (main == null) {
            System.out.println("The splash screen did not open another screen.");
            return;
        }
        if (main instanceof cn.belvelix.xiyin.activity.GuideActivity) {
            // the first-run guide: its pages swiped through, then its start button
            androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) Screens.findId(main, "view_pager");
            for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page, false);
                Screens.waitFor(() -> false, 1000);
                show(main, "3-guide-" + (page + 1));
            }
            Screens.findId(main, "tv_start").performClick();
            main = Screens.followStarted(30000);
        }
        Screens.waitFor(() -> false, 1500);
        show(main, "3-main-home");
        String[] tabs = {"ll_tab2", "ll_tab4", "ll_tab5"};
        String[] names = {"4-main-tools", "5-main-explore", "6-main-mine"};
        for (int i = 0; i < tabs.length; i++) {
            View tab = Screens.findId(main, tabs[i]);
            tab.performClick();
            Screens.waitFor(() -> false, 1500);
            show(main, names[i]);
        }
        // a visitor's VIP card: before the login page, meta's activity dialog
        Screens.findId(main, "ll_vip").performClick();
        androidx.fragment.app.DialogFragment dialog = ActivityDialogTest.shownDialog(main);
        if (dialog == null) {
            System.out.println("No activity dialog was shown.");
            return;
        }
        Screens.waitFor(() -> false, 1500);
        show(dialog.getDialog().getWindow().getDecorView(), dialog, "7-activity-dialog");
    }

    private static void show(Activity activity, String name) throws Exception {
        show(activity.getWindow().getDecorView(), activity, name);
    }

    /** A window's root view (an activity's or a dialog's), shown by whom it belongs to. */
    private static void show(View window, Object owner, String name) throws Exception {
        File png = new File(OUT, name + ".png");
        Screens.png(window, png);
        System.out.println("=== " + name + ": " + owner.getClass().getName() + " (" + png + ")");
        System.out.println(Screens.tree(window));
    }
}
