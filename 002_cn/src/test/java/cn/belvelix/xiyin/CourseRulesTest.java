/*
 * Checks two course rules on a visitor's session against the server started once per class:
 * tapping the start button of a VIP course's detail starts no activity, and a course page opened
 * in try mode hides the play button, shows the try control, and plays its chapter again when that
 * control is tapped. Detail screens are built directly from an intent; the second one supplies the
 * CourseInfo handed to the course page, and helpers from CourseTest read private fields by
 * reflection and let the player run.
 */
package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvelix.audioscene.activity.AudioSceneMainActivity;
import cn.belvelix.audioscene.activity.CourseDetailActivity;
import cn.belvelix.audioscene.adapter.CourseDetailAdapter;
import cn.belvelix.audioscene.service.CourseService;
import cn.belvelix.common.bean.CourseInfo;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The rules the course jobs rest on: a VIP course stays locked for a visitor; try mode's play control. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CourseRulesTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    /**
     * Builds the detail screen straight from an intent carrying the course id, then waits up to 10
     * s for the adapter to hold chapters, since they arrive from the server after setup.
     */
    static Activity detail(String courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("/audioSceneParams/courseId", courseId);
        Activity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        RecyclerView chapters = (RecyclerView) Screens.findId(detail, "rv_detail");
        assertTrue("chapters", Screens.waitFor(() -> !((CourseDetailAdapter) chapters.getAdapter()).getData().isEmpty(), 10000));
        return detail;
    }

    @Test
    public void vipCourseStaysLockedAndTryModeShowsItsOwnControl() throws Exception {
        StartTest.splashToMain(true); // a visitor

        // a VIP course: the button offers VIP and starts nothing
        Activity vip = detail("c-bodyscan");
        assertEquals("开启洗音ENJOY", CourseTest.text(vip.getWindow().getDecorView(), "tv_start"));
        Screens.findId(vip, "tv_start").performClick();
        // The 300 ms wait lets any start the click posted be recorded; a null next-started
        // activity then proves the tap started nothing.
        Screens.waitFor(() -> false, 300);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // try mode: the try control instead of the play button; after the chapter ends it plays it again
        CourseInfo course = (CourseInfo) CourseTest.field(detail("c-breath"), "courseInfo");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioSceneMainActivity.class)
                .putExtra("/audioSceneParams/courseInfo", course).putExtra("/audioSceneParams/audioMainFrgIndex", 1)
                .putExtra("/audioSceneParams/needData", false).putExtra("/audioSceneParams/courseIsTry", true);
        AudioSceneMainActivity main = Robolectric.buildActivity(AudioSceneMainActivity.class, intent).setup().get();
        View page = main.getCoursePlayFragment().requireView();
        View tryControl = page.findViewById(cn.belvelix.audioscene.R.id.ll_try);
        assertEquals(View.GONE, page.findViewById(cn.belvelix.audioscene.R.id.iv_play).getVisibility());
        assertTrue(CourseService.Companion.isTry());
        // The player sits in the service's private field, which sits in the fragment's, so it is
        // reached by two reflective reads.
        SimpleExoPlayer player = (SimpleExoPlayer) CourseTest.field(CourseTest.field(main.getCoursePlayFragment(), "mCourseService"), "exoPlayer");
        // played moves the clock 16 ms per check until the player ends, then requires no error, a
        // position past zero and the named file.
        assertTrue(CourseTest.played(player, "/ch-breath-1-n-anran.wav"));
        assertEquals(View.VISIBLE, tryControl.getVisibility());
        tryControl.performClick();
        // Leaving the ended state shows the tap queued the chapter again, which the next played
        // call then waits to finish.
        assertNotEquals(Player.STATE_ENDED, player.getPlaybackState());
        assertTrue("the chapter plays again", CourseTest.played(player, "/ch-breath-1-n-anran.wav"));
        assertFalse(CourseService.Companion.isPlaying());
    }
}
