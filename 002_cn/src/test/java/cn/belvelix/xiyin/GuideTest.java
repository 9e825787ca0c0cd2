/*
 * Checks the first-run guide when the server asks for it. The splash must open GuideActivity, and
 * paging must move the indicator. The last page's start button must open the main screen, finish
 * the guide and store a flag, so a second splash launch goes straight to main.
 */
package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import cn.belvelix.xiyin.activity.GuideActivity;
import cn.belvelix.xiyin.activity.MainActivity;
import cn.belvelix.xiyin.activity.SplashActivity;
import cn.ps.common.widget.VpIndicator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The first-run guide: meta asks for it, so the splash opens it; its last page's start goes on to the main screen, once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideTest {
    @BeforeClass
    public static void server() throws Exception {
        // showIntro(true) is set before any app start, so the splash in this test is told to show
        // the guide.
        Screens.server().showIntro(true);
    }

    @Test
    public void guidePagesThenStartOpensMainAndIsNotShownAgain() {
        Activity guide = StartTest.splashToMain(true);
        assertEquals(GuideActivity.class, guide.getClass());
        ViewPager pager = (ViewPager) Screens.findId(guide, "view_pager");
        VpIndicator indicator = (VpIndicator) Screens.findId(guide, "indicator");
        // The pager and the indicator must agree on the page count.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, indicator.getCount());
        // Page 0 is already current, so only pages 1 and 2 are swiped to, and the indicator must
        // follow each one.
        for (int page = 1; page < 3; page++) {
            pager.setCurrentItem(page);
            Screens.waitFor(() -> false, 100);
            assertEquals(page, indicator.getCurrentPosition());
        }
        // The start button is looked up again on each poll because it may not exist until the last
        // page is shown.
        assertTrue(Screens.waitFor(() -> Screens.findId(guide, "tv_start") != null, 5000));
        Screens.findId(guide, "tv_start").performClick();
        Activity main = Screens.followStarted(20000);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(guide.isFinishing());
        // The flag the next launch checks; false is read back if the guide never wrote it.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("SP_NAME_COMMON", Context.MODE_PRIVATE)
                .getBoolean("SP_KEY_GUIDE_FINISHED", false));
        ViewPager themes = (ViewPager) Screens.find(HomeTest.home(main).requireView(), v -> "view_pager".equals(Screens.idName(v)));
        // Waiting for Home's three themes shows that the main screen loaded its data after the
        // guide.
        assertTrue("home got its data", Screens.waitFor(() -> themes.getAdapter() != null && themes.getAdapter().getCount() == 3, 10000));

        // the guide finished, the next start goes straight to the main screen
        Screens.launch(SplashActivity.class);
        // This second launch reuses the stored flag, so it must reach MainActivity without the
        // guide.
        assertEquals(MainActivity.class, Screens.followStarted(30000).getClass());
    }
}
