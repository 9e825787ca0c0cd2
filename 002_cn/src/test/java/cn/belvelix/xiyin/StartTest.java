package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import cn.belvelix.common.base.BaseApplication;
import cn.belvelix.common.retrofit.helper.utils.RetrofitConst;
import cn.belvelix.common.utils.Loginer;
import cn.belvelix.xiyin.activity.MainActivity;
import cn.belvelix.xiyin.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: splash flow against the backend stand-in, to the main screen and its tabs. The app keeps
 * process-wide state (ARouter, the base URL), so each start runs in a JVM of its own: one test class each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    static Activity splashToMain(boolean agree) {
        Activity splash = Screens.launch(SplashActivity.class);
        if (agree) {
            assertTrue("agreement dialog", Screens.waitFor(() -> Screens.findId(splash, "tv_positive") != null, 20000));
            Screens.findId(splash, "tv_positive").performClick();
        }
        Activity main = Screens.followStarted(30000);
        assertNotNull("the splash screen opens the next screen", main);
        assertTrue(splash.isFinishing());
        return main;
    }

    @Test
    public void firstRunAgreesAndReachesTheTabs() throws Exception {
        Activity main = splashToMain(true);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(RetrofitConst.Companion.getBASE_URL(), Screens.server().baseUrl() + "/rest/");
        assertNotNull(BaseApplication.Companion.getMeta());
        // agreeing logged in a visitor, whose token later requests carry
        assertTrue(Loginer.INSTANCE.isVisitor());
        assertNotNull(Loginer.INSTANCE.getLoginInfo().getToken());
        ViewPager pager = (ViewPager) Screens.findId(main, "view_pager");
        String[] tabs = {"ll_tab2", "ll_tab4", "ll_tab5", "ll_tab1"};
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            Screens.findId(main, tabs[i]).performClick();
            Screens.waitFor(() -> false, 600); // taps closer than 500 ms count once
            assertEquals(pages[i], pager.getCurrentItem());
        }
    }
}
