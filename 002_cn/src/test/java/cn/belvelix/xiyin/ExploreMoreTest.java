package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cn.belvelix.xiyin.ExploreTest.bannerPage;
import static cn.belvelix.xiyin.ExploreTest.exploreList;
import static cn.belvelix.xiyin.ExploreTest.titled;
import static cn.belvelix.xiyin.HomeTest.started;
import static cn.belvelix.xiyin.HomeTest.whole;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.belvelix.common.bean.SceneInfo;
import cn.belvelix.explore.activity.ExploreMoreActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Explore-more from the Explore tab: title, sub-category tabs, course list with paging, scene grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreMoreTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    static ActivityController<ExploreMoreActivity> open(Intent intent) {
        return Robolectric.buildActivity(ExploreMoreActivity.class, intent).setup();
    }

    static String text(Activity a, String idName) {
        return ((TextView) Screens.findId(a, idName)).getText().toString();
    }

    /** The shown page's list, once it holds at least that many items. */
    static RecyclerView list(Activity more, int items) {
        RecyclerView[] rv = new RecyclerView[1];
        assertTrue("a filled list", Screens.waitFor(() -> (rv[0] = (RecyclerView) Screens.findId(more, "rv")) != null
                && rv[0].getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv[0].getAdapter()).getData().size() >= items, 20000));
        return rv[0];
    }

    static int scrollToEnd(RecyclerView rv) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        int before = adapter.getData().size();
        // as a user does when nothing comes: up and down to the end again (a loaded machine may miss the first)
        for (int tries = 0; tries < 3; tries++) {
            rv.scrollToPosition(0);
            Screens.waitFor(() -> false, 100);
            rv.scrollToPosition(adapter.getItemCount() - 1);
            // the clock moves on a frame each time, so the layout and the load-more's own 50 ms check run
            if (Screens.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                return adapter.getData().size() > before || adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End;
            }, 15000)) break;
        }
        return adapter.getData().size();
    }

    @Test
    public void categoryPagesTabsAndLoadsToTheEnd() {
        RecyclerView explore = exploreList(StartTest.splashToMain(true));
        View courses = (View) titled(whole(explore), "tv_category_title", "精选课程").getParent();
        Screens.find(courses, v -> "iv_category_more".equals(Screens.idName(v))).performClick();
        Activity more = open(started("cn.belvelix.explore.activity.ExploreMoreActivity")).get();
        assertTrue(Screens.waitFor(() -> text(more, "tv_title").equals("精选课程"), 10000));
        assertEquals("从入门到深入", text(more, "tv_subtitle"));
        assertEquals(View.GONE, more.findViewById(cn.belvelix.explore.R.id.indicator).getVisibility());

        // 11 courses, 10 a page: the end of the list loads the second page and appends it; then loading ends
        RecyclerView rv = list(more, 10);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        assertEquals(10, adapter.getData().size());
        assertEquals(11, scrollToEnd(rv));
        assertEquals(11, scrollToEnd(rv));
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
        rv.scrollToPosition(0);
        Screens.waitFor(() -> false, 100);
        Screens.find(rv, v -> "cl_item_course_root".equals(Screens.idName(v))).performClick();
        assertEquals("c-focus", started("cn.belvelix.audioscene.activity.CourseDetailActivity").getStringExtra("/audioSceneParams/courseId"));
        Screens.findId(more, "iv_left").performClick();
        assertTrue(more.isFinishing());

        // sub-category tabs: the banner's category has two; a tab's title shows its page
        bannerPage((ViewPager) Screens.find(whole(explore), v -> "banner_view_pager".equals(Screens.idName(v))), 1, "冥想").performClick();
        Activity tabs = open(started("cn.belvelix.explore.activity.ExploreMoreActivity")).get();
        ViewPager pager = (ViewPager) Screens.findId(tabs, "view_pager");
        assertTrue(Screens.waitFor(() -> Screens.find(tabs.getWindow().getDecorView(), v -> v instanceof TextView
                && "睡眠".equals(((TextView) v).getText().toString())) != null, 10000));
        Screens.find(tabs.getWindow().getDecorView(), v -> v instanceof TextView && "睡眠".equals(((TextView) v).getText().toString())).performClick();
        assertEquals(1, pager.getCurrentItem());

        // a scene grid: a free scene opens the player, a VIP one the login for a visitor
        Screens.findId(tabs, "iv_left").performClick();
        titled(whole(explore), "tv_category_title", "自然之声").performClick();
        ActivityController<ExploreMoreActivity> gridScreen = open(started("cn.belvelix.explore.activity.ExploreMoreActivity"));
        Activity grid = gridScreen.get();
        RecyclerView scenes = list(grid, 4);
        Screens.waitFor(() -> false, 200);
        scenes.getChildAt(1).performClick();
        assertEquals("s-seaside", ((SceneInfo) started("cn.belvelix.audioscene.activity.AudioSceneMainActivity")
                .getSerializableExtra("/audioSceneParams/sceneInfo")).getRefid());
        scenes.getChildAt(3).performClick();
        started("cn.belvelix.login.activity.LoginMainActivity");
        assertFalse(grid.isFinishing());

        // recreated, as on a configuration change: the pager's page comes back from its saved state
        gridScreen.recreate();
        list(gridScreen.get(), 4);
    }
}
