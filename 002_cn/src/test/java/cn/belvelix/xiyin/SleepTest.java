package cn.belvelix.xiyin;

import static cn.belvelix.xiyin.BreathTest.pass;
import static cn.belvelix.xiyin.BreathTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import cn.belvelix.tools.activity.AlarmNotifyActivity;
import cn.belvelix.tools.activity.SleepActivity;
import cn.belvelix.tools.viewmodel.SleepViewModel;
import cn.ps.tools.activity.SleepNotifyActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.exoplayer2.ExoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

/** Tools tab → Sleep: the alarm is set, goes off, rings; "sleep 5 more minutes" re-arms it; "finish" ends it.
 *  Turn-over close: face down stops the sound. The ringing screen under its other name (/tools/sleepNotify) shows the
 *  same labels, ends the ring, and has the sleep screen set the alarm again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SleepTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    static ShadowAlarmManager alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    static void tapSwitch(Activity activity, String item) {
        Screens.find(Screens.findId(activity, item), v -> "switch_button".equals(Screens.idName(v))).performClick();
    }

    /**
     * The wake time comes. The sleep screen counts down by the wall clock, which Robolectric does not move:
     * the chosen time is set to now, and the next second's tick finds it reached.
     */
    static void wakeTimeComes(Activity sleep) {
        new ViewModelProvider((SleepActivity) sleep).get(SleepViewModel.class).getAlarmCalendar().setValue(Calendar.getInstance());
        pass(1000);
    }

    @Test
    public void theSleepAlarmRingsAndSnoozes() {
        Activity main = BreathTest.toolsTab();
        Activity sleep = BreathTest.open(main, "ll_sleep");
        BreathTest.framesByTheClock();
        assertEquals(SleepActivity.class, sleep.getClass());
        pass(1000); // the wheels settle on 08:00

        long started = System.currentTimeMillis();
        Screens.findId(sleep, "iv_start_sleep").performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(sleep).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // with targetSdk 31+, Android refuses a PendingIntent that names neither FLAG_IMMUTABLE nor FLAG_MUTABLE
        assertTrue(shadowOf(alarm.operation).isImmutable());
        assertEquals(8, java.time.Instant.ofEpochMilli(alarm.getTriggerAtMs()).atZone(java.time.ZoneId.systemDefault()).getHour());
        assertEquals(View.VISIBLE, Screens.findId(sleep, "iv_wake_up").getVisibility());

        wakeTimeComes(sleep);
        String before = String.format("%tR", System.currentTimeMillis());
        assertEquals(1, Screens.alarmsGoOff(alarm.getTriggerAtMs()));
        Activity ring = Screens.followStarted(10000);
        assertEquals(AlarmNotifyActivity.class, ring.getClass());
        String clock = text(ring, "tv_hour") + ":" + text(ring, "tv_minutes"); // the time it rings
        assertTrue(clock, clock.equals(before) || clock.equals(String.format("%tR", System.currentTimeMillis())));
        assertTrue(text(ring, "tv_desc").startsWith("已睡眠 "));
        Vibrator vibrator = (Vibrator) ring.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        // routed as a caller would, from the app: the same labels; "finish" stops the ring
        Activity other = sleepNotify();
        assertEquals(text(ring, "tv_desc"), text(other, "tv_desc"));
        assertEquals("结束睡眠", text(other, "tv_finish_sleep"));
        assertFalse(shadowOf(vibrator).isCancelled());
        Screens.findId(other, "cl_finish_sleep").performClick();
        assertTrue(shadowOf(vibrator).isCancelled());
        assertTrue(other.isFinishing());

        Screens.waitFor(() -> false, 600);
        long snoozed = System.currentTimeMillis();
        Screens.findId(ring, "tv_sleep_more").performClick();
        assertTrue(ring.isFinishing());
        assertTrue(shadowOf(alarms(sleep).peekNextScheduledAlarm().operation).isImmutable());
        long again = alarms(sleep).peekNextScheduledAlarm().getTriggerAtMs() - snoozed;
        assertTrue(again >= 5 * 60_000 - 1000 && again <= 5 * 60_000 + 1000);

        // vibration off in the alarm settings: the next ring is silent to the touch;
        // turn-over close on: the phone turned face down stops its sound
        Screens.findId(sleep, "ll_alarm_setting").performClick();
        tapSwitch(sleep, "switch_alarm_vibrator");
        tapSwitch(sleep, "switch_turn_over_close");
        Screens.alarmsGoOff(snoozed + 5 * 60_000 + 1000);
        Activity second = Screens.followStarted(10000);
        assertFalse(shadowOf((Vibrator) second.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        ExoPlayer sound = (ExoPlayer) ReflectionHelpers.getField(second, "player");
        assertTrue(sound.getPlayWhenReady());
        Screens.faceDown();
        assertFalse(sound.getPlayWhenReady());
        Screens.waitFor(() -> false, 600);
        Screens.findId(second, "cl_finish_sleep").performClick();
        assertTrue(second.isFinishing());
        assertEquals(null, alarms(sleep).peekNextScheduledAlarm());

        // the other screen's "sleep 5 more minutes": the sleep screen sets the alarm again
        Activity more = sleepNotify();
        long asked = System.currentTimeMillis();
        Screens.findId(more, "tv_sleep_more").performClick();
        assertTrue(more.isFinishing());
        pass(100);
        again = alarms(sleep).peekNextScheduledAlarm().getTriggerAtMs() - asked;
        assertTrue(again >= 5 * 60_000 - 1000 && again <= 5 * 60_000 + 1000);

        // the night's sleep counts in the Tools tab's total, in whole minutes
        Screens.waitFor(() -> false, 600); // taps closer than 500 ms count once
        Screens.findId(main, "ll_tab1").performClick();
        Screens.waitFor(() -> false, 600);
        Screens.findId(main, "ll_tab2").performClick();
        long night = (alarm.getTriggerAtMs() - started) / 60_000;
        assertTrue(BreathTest.arrives(() -> text(main, "tv_sleep_time").matches("(" + night + "|" + (night - 1) + ")分钟")));
    }

    static Activity sleepNotify() {
        ARouter.getInstance().build("/tools/sleepNotify").navigation();
        // the route passes the interceptor, off the main thread and back
        BreathTest.passUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10_000);
        Activity other = Screens.followStarted(10000);
        assertEquals(SleepNotifyActivity.class, other.getClass());
        return other;
    }
}
