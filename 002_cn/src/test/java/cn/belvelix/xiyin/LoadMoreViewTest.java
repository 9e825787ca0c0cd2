/*
 * Opens the explore-more screen by route on a 320 by 300 dp screen, so its list is longer than the
 * screen. It then scrolls to the end and expects one of the load-more view's three states to show.
 */
package cn.belvelix.xiyin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Explore-more's list ends in the app's load-more view, on a screen the list fills. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h300dp")
public class LoadMoreViewTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    @Test
    public void exploreMoreListEndsInTheLoadMoreView() {
        StartTest.splashToMain(true);
        // Navigates by route with a category id, as a category tap would, without going through
        // the Explore tab.
        ARouter.getInstance().build("/explore/more").withString("/exploreParams/id", "cat-nature").navigation();
        Activity more = Screens.followStarted(10000);
        assertNotNull(more);
        RecyclerView[] rv = new RecyclerView[1];
        // The list is looked up again on each poll because it may not exist yet; more than one
        // item means real rows loaded besides the footer.
        assertTrue("the list loads", Screens.waitFor(() -> (rv[0] = (RecyclerView) Screens.findId(more, "rv")) != null
                && rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() > 1, 10000));
        // Scrolling to the last position brings the footer, the list's last item, into view.
        rv[0].scrollToPosition(rv[0].getAdapter().getItemCount() - 1);
        // Any of three ids counts, one for each state the load-more view can show.
        assertTrue("the load-more view shows", Screens.waitFor(() -> Screens.findId(more, "loadMorePublicSimpleText") != null
                || Screens.findId(more, "loadMorePublicContentLoading") != null
                || Screens.findId(more, "loadMorePublicItemLoadEnd") != null, 10000));
    }
}
