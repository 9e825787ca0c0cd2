/*
 * Drives the app's Explore tab under Robolectric and checks that each kind of entry starts the
 * right screen with the right extra. exploreList clicks the tab, takes the ExploreFragment and
 * waits for its list to fill. whole() lays that list out in full, then titled and bannerPage find
 * views by resource id name and text. Each click is followed at once by started(), which takes the
 * next started intent off the queue, so clicks and checks must stay paired in this order.
 */
package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static cn.belvelix.xiyin.HomeTest.in;
import static cn.belvelix.xiyin.HomeTest.started;
import static cn.belvelix.xiyin.HomeTest.whole;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.belvelix.common.bean.LoginSmsRequest;
import cn.belvelix.common.bean.SceneInfo;
import cn.belvelix.common.bean.SmsCodeRequest;
import cn.belvelix.common.retrofit.helper.APIService;
import cn.belvelix.common.retrofit.helper.RetrofitManager;
import cn.belvelix.common.utils.Loginer;
import cn.belvelix.explore.fragment.ExploreFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The Explore tab from the start: the banner by type, the category title and more icon, scene and course items. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreTest {
    /**
     * Runs once before the class's tests, so Screens.server() has been called before the app
     * starts and asks for data.
     */
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    /** The main screen's Explore tab, its list laid out whole. */
    static RecyclerView exploreList(Activity main) {
        // The loop below looks for the ExploreFragment only after this tab click; if none is
        // found, explore stays null and in() fails when it calls requireView.
        Screens.findId(main, "ll_tab4").performClick();
        Fragment explore = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof ExploreFragment) explore = f;
        RecyclerView rv = (RecyclerView) in(explore, "rv_explore");
        // More than five rows means the server's data has reached the adapter; waitFor returns
        // false after 20000 ms and fails the assert with "explore rows".
        assertTrue("explore rows", Screens.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 5, 20000));
        return rv;
    }

    /**
     * Returns the first view under root whose id name and text both match; every view with that id
     * name is cast to TextView.
     */
    static View titled(View root, String idName, String text) {
        return Screens.find(root, v -> idName.equals(Screens.idName(v)) && text.equals(((TextView) v).getText().toString()));
    }

    /** The banner's page with that title, swiped to. */
    static View bannerPage(ViewPager banner, int index, String title) {
        // Setting the page does not settle it at once.
        banner.setCurrentItem(index);
        // A condition that is always false makes waitFor run the full 100 ms, giving the pager
        // time to lay out the new page.
        Screens.waitFor(() -> false, 100);
        View text = titled(banner, "tv_title", title);
        while (text.getParent() != banner) text = (View) text.getParent();
        // The loop climbs from the title to the page that is a direct child of the pager, because
        // the page view is what takes the click.
        return text;
    }

    @Test
    public void bannerTitlesScenesAndCoursesOpenTheirScreens() throws Exception {
        RecyclerView rv = exploreList(StartTest.splashToMain(true));
        // the banner by type: course -> detail, category -> explore-more, a VIP scene for a visitor -> login
        ViewPager banner = (ViewPager) Screens.find(whole(rv), v -> "banner_view_pager".equals(Screens.idName(v)));
        // Three pages, one for each banner type checked below: course, category, and VIP scene.
        assertEquals(3, banner.getAdapter().getCount());
        bannerPage(banner, 0, "七日好眠").performClick();
        assertEquals("c-sleep7", started("cn.belvelix.audioscene.activity.CourseDetailActivity").getStringExtra("/audioSceneParams/courseId"));
        bannerPage(banner, 1, "冥想").performClick();
        assertEquals("cat-meditation", started("cn.belvelix.explore.activity.ExploreMoreActivity").getStringExtra("/exploreParams/id"));
        bannerPage(banner, 2, "篝火夜").performClick();
        // As a visitor the VIP scene does not play; the intent must name the login screen.
        started("cn.belvelix.login.activity.LoginMainActivity");
        // a member, logged in by SMS as the login screen does it: the scene banner opens the player
        APIService api = RetrofitManager.Companion.get().apiService();
        // Logs in by calling the API directly: ask for a code, then read back the code the server
        // recorded for that phone number.
        api.sendSmsCode(new SmsCodeRequest("13900000001")).blockingGet();
        Loginer.INSTANCE.onLogin(api.loginByPhoneSms(new LoginSmsRequest("13900000001", Screens.server().lastSmsCode("13900000001"))).blockingGet());
        // The same banner page, now tapped by a logged-in user, must start the scene player
        // instead of login.
        bannerPage(banner, 2, "篝火夜").performClick();
        assertEquals("s-campfire", ((SceneInfo) started("cn.belvelix.audioscene.activity.AudioSceneMainActivity")
                .getSerializableExtra("/audioSceneParams/sceneInfo")).getRefid());

        // the category title and the more icon
        View title = titled(whole(rv), "tv_category_title", "城市漫步");
        // Clicking the category title alone opens that category's more screen.
        title.performClick();
        assertEquals("cat-city", started("cn.belvelix.explore.activity.ExploreMoreActivity").getStringExtra("/exploreParams/id"));
        // The title's parent is the category header, so the search for the more icon stays inside
        // this category rather than returning the first icon in the list.
        View courses = (View) titled(whole(rv), "tv_category_title", "精选课程").getParent();
        Screens.find(courses, v -> "iv_category_more".equals(Screens.idName(v))).performClick();
        assertEquals("cat-course", started("cn.belvelix.explore.activity.ExploreMoreActivity").getStringExtra("/exploreParams/id"));

        // a scene and a course as on Home
        RecyclerView scenes = (RecyclerView) Screens.find(whole(rv), v -> "rv_scenes".equals(Screens.idName(v)));
        // The child at index 1 exists only because whole() laid out the nested scene row.
        scenes.getChildAt(1).performClick();
        assertEquals("s-seaside", ((SceneInfo) started("cn.belvelix.audioscene.activity.AudioSceneMainActivity")
                .getSerializableExtra("/audioSceneParams/sceneInfo")).getRefid());
        // Screens.find returns the first course item in the laid-out list, which must be the focus
        // course.
        Screens.find(whole(rv), v -> "cl_item_course_root".equals(Screens.idName(v))).performClick();
        assertEquals("c-focus", started("cn.belvelix.audioscene.activity.CourseDetailActivity").getStringExtra("/audioSceneParams/courseId"));
    }
}
