/*
 * Tests Home's theme video pager, and provides the helpers that the other screen tests import.
 * home and in find the Home fragment and views in it by id name. started takes the next started
 * intent and checks its target class. whole lays a list out tall enough for every row to be bound.
 * The test checks playback, the disk cache, the tab color and the current scene per page, and
 * pausing by a tap.
 */
package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.belvelix.audioscene.util.PlayingScene;
import cn.belvelix.home.fragment.HomeFragment;
import cn.belvelix.home.fragment.HomeVideoFragment;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The Home tab from the start: the theme video pager, then the rows and the tools row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * Runs once before the class's tests, so the server is reached through Screens.server() before
     * the app starts.
     */
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    /**
     * Returns the first HomeFragment among the activity's fragments and fails the test when there
     * is none.
     */
    static HomeFragment home(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof HomeFragment) return (HomeFragment) f;
        throw new AssertionError("no home tab");
    }

    /**
     * requireView throws if the fragment has no view yet, so this works only after the fragment is
     * shown.
     */
    static View in(Fragment fragment, String idName) {
        return Screens.find(fragment.requireView(), v -> idName.equals(Screens.idName(v)));
    }

    /** The started screen's intent, and the activity the route names. */
    static Intent started(String className) {
        // A one-element array lets the lambda store the intent it polls for;
        // getNextStartedActivity removes the intent from the queue, so each call uses up one
        // started screen.
        Intent[] next = new Intent[1];
        assertTrue("a started screen", Screens.waitFor(() ->
                (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000));
        // Compares the full class name, so the check does not need the target activity's class on
        // the test's compile path.
        assertEquals(className, next[0].getComponent().getClassName());
        return next[0];
    }

    /** The list laid out whole, so each row is bound and shown. */
    static RecyclerView whole(RecyclerView rv) {
        // Exact specs of 1080 by 30000 pixels make the list tall enough to bind and lay out rows
        // far below a phone-sized screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        return rv;
    }

    /**
     * Searches the folder tree for a file ending in .exo, the file type that ExoPlayer's disk
     * cache writes; a missing folder gives null from listFiles and so false.
     */
    static boolean holdsSpan(File dir) {
        File[] files = dir.listFiles();
        if (files != null)
            for (File f : files) if (f.isDirectory() ? holdsSpan(f) : f.getName().endsWith(".exo")) return true;
        return false;
    }

    @Test
    public void themePagerPlaysLoopsSwitchesAndPauses() throws Exception {
        Activity main = StartTest.splashToMain(true);
        HomeFragment home = home(main);
        ViewPager pager = (ViewPager) in(home, "view_pager");
        assertTrue("three themes", Screens.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 20000));
        // A fixed 300 ms wait lets the first page create its player before the view search.
        Screens.waitFor(() -> false, 300);
        PlayerView playerView = (PlayerView) Screens.find(pager.getChildAt(0), v -> v instanceof PlayerView);
        Player player = playerView.getPlayer();
        assertNotNull(player);
        // The theme video loops one item and plays at once.
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());
        assertTrue(player.getPlayWhenReady());
        // The media URI is built from the server's base URL, so the player fetched its video from
        // the server.
        assertEquals(Screens.server().baseUrl() + "/media/dawn.mp4",
                player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals(View.VISIBLE, Screens.find(pager.getChildAt(0), v -> "iv_video_img".equals(Screens.idName(v))).getVisibility());
        // Uses external files storage when available and the internal files folder otherwise.
        File files = main.getExternalFilesDir(null) != null ? main.getExternalFilesDir(null) : main.getFilesDir();
        assertTrue("the video goes through the disk cache", Screens.waitFor(() -> holdsSpan(new File(files, "exoDownload")), 10000));
        View tabs = Screens.findId(main, "ll_tab_container");
        // The tab bar's background takes the first theme's color, and the second page's color is
        // checked below.
        assertEquals(Color.parseColor("#3E2723"), ((ColorDrawable) tabs.getBackground()).getColor());
        assertEquals("th-dawn", PlayingScene.INSTANCE.getSceneConfig().getRefId());

        pager.setCurrentItem(1);
        // 300 ms for the page change to reach the tab color and the playing scene.
        Screens.waitFor(() -> false, 300);
        assertEquals(Color.parseColor("#002F6C"), ((ColorDrawable) tabs.getBackground()).getColor());
        assertEquals("th-ocean", PlayingScene.INSTANCE.getSceneConfig().getRefId());

        View surface = playerView.getVideoSurfaceView();
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap on the video surface, which
        // must set pause-by-user.
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Screens.waitFor(() -> false, 100);
        assertEquals(Boolean.TRUE, HomeVideoFragment.Companion.getPauseByUser().getValue());
        assertEquals(View.VISIBLE, in(home, "iv_play").getVisibility());
        // The play button clears the pause flag again.
        in(home, "iv_play").performClick();
        assertEquals(Boolean.FALSE, HomeVideoFragment.Companion.getPauseByUser().getValue());
    }
}
