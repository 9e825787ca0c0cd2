/*
 * After the splash leads to main, checks that the application records main as its current activity
 * and that both notification channels exist: the default channel with high importance and the play
 * channel without sound. getNotificationChannel returns null for an unknown id, so a missing
 * channel ends the test with an exception rather than a failed assertion.
 */
package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import cn.belvelix.common.base.BaseApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The application's process-wide work at the start: the current activity and the notification channels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProcessStartTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    @Test
    public void startTracksTheCurrentScreenAndCreatesTheChannels() {
        Activity main = StartTest.splashToMain(true);
        assertSame(main, BaseApplication.Companion.getCurrentActivity());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("asmr_CHANNEL_ID_DEFAULT").getImportance());
        assertEquals(null, manager.getNotificationChannel("asmr_CHANNEL_ID_PLAY").getSound());
    }
}
