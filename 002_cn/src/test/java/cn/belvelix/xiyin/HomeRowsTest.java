/*
 * Checks that each row on the Home tab starts its screen. A scene opens the player, and a VIP
 * scene sends a visitor to login. A course opens its detail screen, and each tool opens its
 * activity. Then it posts a login event and expects Home to reload. Intents are consumed in click
 * order through started(), so each click must be checked before the next.
 */
package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.belvelix.common.bean.SceneInfo;
import cn.belvelix.home.fragment.HomeFragment;

import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static cn.belvelix.xiyin.HomeTest.home;
import static cn.belvelix.xiyin.HomeTest.in;
import static cn.belvelix.xiyin.HomeTest.started;
import static cn.belvelix.xiyin.HomeTest.whole;

/** Home's rows from the start: a scene, a VIP scene, a course, the tools row; a login reloads Home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeRowsTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    @Test
    public void rowsOpenScenesCoursesAndTools() throws Exception {
        Activity main = StartTest.splashToMain(true);
        HomeFragment home = home(main);
        RecyclerView rv = (RecyclerView) in(home, "rv");
        // More than five rows means the server's data arrived; the rows below exist only after
        // whole() lays the list out.
        assertTrue("home rows", Screens.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 5, 20000));

        RecyclerView scenes = (RecyclerView) Screens.find(whole(rv), v -> "rv_scenes".equals(Screens.idName(v)));
        // Child 0 of the nested scene row must be the rainforest scene.
        scenes.getChildAt(0).performClick();
        Intent scene = started("cn.belvelix.audioscene.activity.AudioSceneMainActivity");
        assertEquals("s-rainforest", ((SceneInfo) scene.getSerializableExtra("/audioSceneParams/sceneInfo")).getRefid());
        scenes.getChildAt(2).performClick(); // a VIP scene, for a visitor: the login screen
        started("cn.belvelix.login.activity.LoginMainActivity");

        // The first course item in the laid-out list.
        Screens.find(whole(rv), v -> "cl_item_course_root".equals(Screens.idName(v))).performClick();
        assertEquals("c-breath", started("cn.belvelix.audioscene.activity.CourseDetailActivity")
                .getStringExtra("/audioSceneParams/courseId"));

        // Pairs of a row id name and the activity it must start; meditation goes to the
        // explore-more screen rather than a tool activity.
        String[][] tools = {{"ll_breath", "cn.belvelix.tools.activity.BreathActivity"},
                {"ll_concentration", "cn.belvelix.tools.activity.ConcentrationActivity"},
                {"ll_meditation", "cn.belvelix.explore.activity.ExploreMoreActivity"},
                {"ll_sleep", "cn.belvelix.tools.activity.SleepActivity"}};
        // Each tool is clicked and checked in turn, so each started intent matches the tool
        // clicked just before it.
        for (String[] tool : tools) {
            Screens.find(whole(rv), v -> tool[0].equals(Screens.idName(v))).performClick();
            Intent intent = started(tool[1]);
            // Only the meditation entry carries a category id extra.
            if (tool[0].equals("ll_meditation")) assertEquals("cat-meditation", intent.getStringExtra("/exploreParams/id"));
        }

        // after a login, Home loads again: a new theme pager
        ViewPager pager = (ViewPager) in(home, "view_pager");
        // Keeps the old adapter so that a reload can be seen as a new adapter object.
        PagerAdapter before = pager.getAdapter();
        // Posts the login success event directly on LiveEventBus; Home is expected to reload its
        // data and rebuild the theme pager.
        LiveEventBus.get("EVENT_LOGIN_SUCCESS").post(true);
        assertTrue(Screens.waitFor(() -> pager.getAdapter() != before, 10000));
        assertNotSame(before, pager.getAdapter());
        // After the reload the daily text must not be empty.
        assertFalse(((TextView) in(home, "tv_daily_text")).getText().toString().isEmpty());
    }
}
