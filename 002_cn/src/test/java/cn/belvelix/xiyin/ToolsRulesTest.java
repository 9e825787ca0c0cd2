/*
 * Drives the breath, focus and sleep screens of the tools module under Robolectric and checks
 * their timings and schedules by stepping simulated time. Each test builds its screen through show
 * and turns wheel pickers through select. Preferences written with commit() before a screen is
 * built set the mode it starts in. The BreathTest pass helpers measure how much time went by until
 * a label changed.
 */
package cn.belvelix.xiyin;

import static cn.belvelix.xiyin.BreathTest.pass;
import static cn.belvelix.xiyin.BreathTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.belvelix.common.widget.wheelview.widget.WheelView;
import cn.belvelix.tools.activity.AlarmNotifyActivity;
import cn.belvelix.tools.activity.BreathActivity;
import cn.belvelix.tools.activity.ConcentrationActivity;
import cn.belvelix.tools.activity.SleepActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

/** The rules the tools rest on: breath phase lengths, the tomato rest, the alarm across midnight, nap against sleep. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsRulesTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    /**
     * setup() runs the lifecycle up to resume, and pass(1000) then runs before the activity is
     * returned, so later selections start from the wheels' resting positions.
     */
    static <T extends Activity> T show(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        pass(1000); // the wheels settle on their first items
        return activity;
    }

    /**
     * The container's first child is cast to WheelView, so the wheel must sit at index 0; the 100
     * ms pass lets the selection reach the labels before the caller reads them.
     */
    static void select(Activity activity, String container, int index) {
        ((WheelView<?>) ((ViewGroup) Screens.findId(activity, container)).getChildAt(0)).setSelection(index);
        pass(100);
    }

    @Test
    public void breath478HoldsFourSevenEightSeconds() {
        RuntimeEnvironment.getApplication().getSharedPreferences("SP_NAME_TOOLS", 0).edit()
                .putBoolean("SP_KEY_BREATH_SOUND_EFFECT", false).commit();
        BreathTest.framesByTheClock();
        BreathActivity breath = show(BreathActivity.class);
        Screens.findId(breath, "ll_breath_mode").performClick();
        Screens.findId(breath, "switch_478").performClick();
        assertEquals("目标 12 次", text(breath, "tv_breath_count")); // 4 minutes, 3 breaths a minute
        Screens.findId(breath, "iv_start").performClick();
        String[] phases = {"吸气", "屏息", "呼气", "吸气"};
        long[] lengths = {4000, 7000, 8000};
        // Syncs to the moment the first phase label appears, so each interval measured below
        // starts on a phase boundary.
        BreathTest.passUntil(() -> phases[0].equals(text(breath, "tv_breath_view")), 10_000);
        for (int i = 0; i < lengths.length; i++) {
            String next = phases[i + 1];
            // passUntil's result is the time passed until the next label shows, and it must match
            // the current phase's length within 150 ms; for i = 1 the test waits for phases[2] and
            // accepts 6850 to 7150 ms.
            long took = BreathTest.passUntil(() -> next.equals(text(breath, "tv_breath_view")), 20_000);
            assertTrue(phases[i] + " lasts " + took, Math.abs(took - lengths[i]) <= 150);
        }
    }

    @Test
    public void tomatoFocusEndsWaitingForARest() {
        RuntimeEnvironment.getApplication().getSharedPreferences("SP_NAME_TOOLS", 0).edit()
                .putBoolean("CONCENTRATION_478_MODE", true).commit(); // tomato mode: 25 minutes by default
        BreathTest.framesByTheClock();
        ConcentrationActivity focus = show(ConcentrationActivity.class);
        int[] completed = {0};
        LiveEventBus.get(ConcentrationActivity.EVENT_COMPLETE_A_CONCENTRATE).observeForever(x -> completed[0]++);
        Screens.findId(focus, "iv_start").performClick();
        long focused = BreathTest.passUntil(() -> Screens.findId(focus, "iv_rest") != null, 30 * 60_000, 500);
        // 25 minutes is 1,500,000 ms, so focus must end between 1,498,000 and 1,502,000 ms, and
        // exactly one completion event must have fired by then.
        assertTrue(Math.abs(focused - 25 * 60_000) <= 2000);
        assertEquals(1, completed[0]);
    }

    @Test
    public void anAlarmTimeAlreadyPastTodayRingsTomorrow() {
        SleepActivity sleep = show(SleepActivity.class);
        // A time one minute ago; the wheels are set by index, and the test takes each index to
        // equal the hour or minute value.
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MINUTE, -1);
        select(sleep, "ll_hour_wheel_container", before.get(Calendar.HOUR_OF_DAY));
        select(sleep, "ll_min_wheel_container", before.get(Calendar.MINUTE));
        assertEquals("次日", text(sleep, "tv_day"));
        Screens.findId(sleep, "iv_start_sleep").performClick();
        long ahead = SleepTest.alarms(sleep).peekNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis();
        // The trigger must lie more than 23 and at most 24 hours ahead: an alarm for the minute
        // just gone is nearly a full day away, so the countdown text starts with 23.
        assertTrue(ahead > 23 * 3_600_000L && ahead <= 24 * 3_600_000L);
        assertTrue(text(sleep, "ll_count_down_tips_time").startsWith("23:"));
        Screens.findId(sleep, "iv_wake_up").performClick();
        assertNull("waking up cancels the alarm", SleepTest.alarms(sleep).peekNextScheduledAlarm());
    }

    @Test
    public void aNapCountsDownWithoutAnAlarmAndRingsAtItsEnd() {
        SleepActivity sleep = show(SleepActivity.class);
        Screens.findId(sleep, "ll_sleep_mode").performClick();
        Screens.findId(sleep, "cl_nap_mode").performClick();
        assertEquals(View.VISIBLE, Screens.findId(sleep, "iv_start_nap").getVisibility());
        assertNull(Screens.findId(sleep, "iv_start_sleep"));
        select(sleep, "ll_nap_wheel_container", 1); // 10 minutes
        // The tip only has to show some HH:MM time, because the exact end depends on the clock.
        assertTrue(text(sleep, "tv_count_down_tips").matches("预计 \\d\\d:\\d\\d 闹铃"));
        Screens.findId(sleep, "iv_start_nap").performClick();
        pass(1000);
        // A nap schedules nothing with AlarmManager; after one simulated second the countdown
        // reads 10:00 or 09:5x.
        assertNull(SleepTest.alarms(sleep).peekNextScheduledAlarm());
        assertTrue(text(sleep, "ll_count_down_tips_time").matches("(10:00|09:5\\d)"));
        SleepTest.wakeTimeComes(sleep); // the nap's end rings as the alarm does
        Activity ring = Screens.followStarted(10000);
        assertEquals(AlarmNotifyActivity.class, ring.getClass());
        assertEquals("已小憩 10分钟", text(ring, "tv_desc"));
        // After the ring screen opens, the sleep screen shows its nap start button again.
        assertEquals(View.VISIBLE, Screens.findId(sleep, "iv_start_nap").getVisibility());
    }
}
