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

import cn.belvelix.tools.activity.AlarmNotifyActivity;
import cn.belvelix.tools.activity.SleepActivity;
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

    @Test
    public void theSleepAlarmRingsAndSnoozes() {
        Activity main = BreathTest.toolsTab();
        Activity sleep = BreathTest.open(main, "ll_sleep");
        BreathTest.framesByTheClock();
        assertEquals(SleepActivity.class, sleep.getClass());
        pass(1000); // the wheels settle on 08:00

        Screens.findId(sleep, "iv_start_sleep").performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(sleep).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // with targetSdk 31+, Android refuses a PendingIntent that names neither FLAG_IMMUTABLE nor FLAG_MUTABLE
        assertTrue(shadowOf(alarm.operation).isImmutable());
        assertEquals(8, java.time.Instant.ofEpochMilli(alarm.getTriggerAtMs()).atZone(java.time.ZoneId.systemDefault()).getHour());
        assertEquals(View.VISIBLE, Screens.findId(sleep, "iv_wake_up").getVisibility());

        assertEquals(1, Screens.alarmsGoOff(alarm.getTriggerAtMs()));
        Activity ring = Screens.followStarted(10000);
        assertEquals(AlarmNotifyActivity.class, ring.getClass());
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
