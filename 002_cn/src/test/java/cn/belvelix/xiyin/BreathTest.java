package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import cn.belvelix.common.activity.CompleteActivity;
import cn.belvelix.common.widget.wheelview.widget.WheelView;
import cn.belvelix.tools.activity.BreathActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Tools tab → Breath: one minute of normal breathing, seven breaths of 9 s, ending on the complete screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BreathTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    /** From the start: the main screen with the Tools tab shown. */
    static Activity toolsTab() {
        Activity main = StartTest.splashToMain(true);
        Screens.findId(main, "ll_tab2").performClick();
        assertTrue(Screens.waitFor(() -> Screens.findId(main, "ll_breath") != null, 5000));
        return main;
    }

    static Activity open(Activity main, String entry) {
        Screens.findId(main, entry).performClick();
        return Screens.followStarted(10000);
    }

    /**
     * Frames come only as the test's clock passes: unpaused, Robolectric moves the clock on by a frame
     * whenever an animation asks for one, so a running animation would carry the clock along with it.
     */
    static void framesByTheClock() {
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
        ShadowChoreographer.setPaused(true);
    }

    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the clock run in steps of 100 ms until the condition holds; the clock time that took. */
    static long passUntil(BooleanSupplier condition, long maxMillis) {
        return passUntil(condition, maxMillis, 100);
    }

    static long passUntil(BooleanSupplier condition, long maxMillis, long step) {
        long start = SystemClock.uptimeMillis();
        while (!condition.getAsBoolean()) {
            assertTrue("within " + maxMillis + " ms", SystemClock.uptimeMillis() - start < maxMillis);
            pass(step);
        }
        return SystemClock.uptimeMillis() - start;
    }

    /**
     * Waits for a server's reply, letting the clock run: with frames paused, a drawn frame's barrier
     * holds the reply's message on the main looper until the clock reaches the next frame.
     */
    static boolean arrives(BooleanSupplier condition) {
        return Screens.waitFor(() -> {
            pass(100);
            return condition.getAsBoolean();
        }, 10000);
    }

    static String text(Activity activity, String id) {
        return ((TextView) Screens.findId(activity, id)).getText().toString();
    }

    @Test
    public void oneMinuteOfBreathingEndsOnTheCompleteScreen() {
        Activity main = toolsTab();
        Activity breath = open(main, "ll_breath");
        framesByTheClock();
        assertEquals(BreathActivity.class, breath.getClass());
        ((WheelView<?>) Screens.findId(breath, "wheel_view")).setSelection(0);
        pass(100);
        assertEquals("目标 7 次", text(breath, "tv_breath_count"));

        // the breath sound off: ExoPlayer's playback thread would move the test's clock on
        Screens.findId(breath, "iv_setting").performClick();
        SleepTest.tapSwitch(breath, "switch_breath_sound");
        Screens.findId(breath, "iv_start").performClick();
        assertEquals("3", text(breath, "tv_breath_view"));
        long countdown = passUntil(() -> "吸气".equals(text(breath, "tv_breath_view")), 10_000);
        assertTrue(countdown >= 3000 && countdown <= 4500);
        passUntil(() -> "呼气".equals(text(breath, "tv_breath_view")), 10_000);
        Application app = RuntimeEnvironment.getApplication();
        long rest = passUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 120_000);
        assertTrue(rest >= 5000 + 6 * 9000 - 500 && rest <= 5000 + 6 * 9000 + 500); // seven breaths of 9 s

        Activity complete = Screens.followStarted(10000);
        assertEquals(CompleteActivity.class, complete.getClass());
        assertEquals("完成呼吸", text(complete, "tv_card_title"));
        assertEquals("1分钟", text(complete, "tv_card_duration"));
        // the n-th time from the server's stats, and the tab's new total once it shows again
        assertTrue(arrives(() -> text(complete, "tv_card_desc").startsWith("在洗音的第")));
        Screens.findId(complete, "tv_do_again").performClick();
        assertTrue(complete.isFinishing());
        Screens.findId(main, "ll_tab1").performClick();
        Screens.waitFor(() -> false, 600); // taps closer than 500 ms count once
        Screens.findId(main, "ll_tab2").performClick();
        assertTrue(arrives(() -> text(main, "tv_breath_time").startsWith("1")));
    }
}
