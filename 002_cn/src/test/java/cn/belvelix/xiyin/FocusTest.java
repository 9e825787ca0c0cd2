package cn.belvelix.xiyin;

import static cn.belvelix.xiyin.BreathTest.pass;
import static cn.belvelix.xiyin.BreathTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.belvelix.common.activity.CompleteActivity;
import cn.belvelix.common.widget.wheelview.widget.WheelView;
import cn.belvelix.tools.activity.ConcentrationActivity;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Tools tab → Focus in turn-over mode: face down starts, picked up pauses, five minutes end on the complete screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FocusTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    @Test
    public void turnedOverFiveMinutesOfFocusEndOnTheCompleteScreen() {
        Activity main = BreathTest.toolsTab();
        Activity focus = BreathTest.open(main, "ll_concentration");
        BreathTest.framesByTheClock();
        assertEquals(ConcentrationActivity.class, focus.getClass());
        pass(100);
        ((WheelView<?>) Screens.findId(focus, "wheel_view")).setSelection(0);
        pass(100);

        // auto-play off in the settings: kept for the next time the screen opens
        Screens.findId(focus, "iv_setting").performClick();
        SleepTest.tapSwitch(focus, "switch_auto_play");
        assertFalse(focus.getSharedPreferences("SP_NAME_TOOLS", 0).getBoolean("SP_KEY_CONCENTRATION_AUTO_PLAY", true));
        ScenePageTest.closeDialog(focus);

        Screens.findId(focus, "ll_concentration_options").performClick();
        Screens.findId(focus, "switch_turn_over").performClick();
        assertEquals("翻转手机开始专注", text(focus, "tv_turn_over_mode_tips"));
        Screens.findId(focus, "iv_start").performClick();
        assertEquals(View.VISIBLE, Screens.findId(focus, "iv_start").getVisibility()); // waits for the phone to turn over

        Screens.proximity(0f);
        assertTrue(Screens.findId(focus, "iv_finish") != null);
        pass(60_000);
        Screens.proximity(5f);
        assertEquals("翻转手机继续专注", text(focus, "tv_turn_over_mode_tips"));
        pass(60_000); // paused: this minute does not count
        Screens.proximity(0f);
        pass(4 * 60_000 + 2000);
        // the complete screen's route passes the interceptor, off the main thread and back
        BreathTest.passUntil(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null, 10_000);

        Activity complete = Screens.followStarted(10000);
        assertEquals(CompleteActivity.class, complete.getClass());
        assertEquals("完成专注", text(complete, "tv_card_title"));
        assertEquals("5分钟", text(complete, "tv_card_duration"));
        // its end sound loads from the app's raw resources and plays (on ExoPlayer's own thread, in real time)
        SimpleExoPlayer sound = ((CompleteActivity) complete).getExoPlayer();
        assertTrue(BreathTest.arrives(() -> sound.getPlaybackState() == Player.STATE_ENDED || sound.getPlayerError() != null));
        assertNull(sound.getPlayerError());
    }
}
