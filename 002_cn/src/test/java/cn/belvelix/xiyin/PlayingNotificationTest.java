/*
 * Starts a scene with elements through ScenePageTest, then reads the notification posted under id
 * 10001 from the Robolectric NotificationManager shadow and checks that its title is the scene's
 * name. It then delivers the first action's broadcast by hand and checks that the scene and each
 * of its elements are paused.
 */
package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.belvelix.audioscene.util.PlayingElement;
import cn.belvelix.audioscene.util.PlayingScene;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A playing scene shows the playing notification; its action reaches AudioSceneStopReceiver, which pauses the scene. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayingNotificationTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    @Test
    public void thePlayingScenesNotificationStopsIt() throws Exception {
        ScenePageTest.sceneWithElements();
        Context app = RuntimeEnvironment.getApplication();
        // getNotification returns null when nothing was posted under this id, and the title check
        // would then throw.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(10001);
        assertEquals(PlayingScene.INSTANCE.getSceneConfig().getName(), shadowOf(shown).getContentTitle().toString());
        // The first action's PendingIntent is read back as its saved Intent; that intent's
        // component names the receiver class, which is created by reflection.
        Intent stop = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        ((BroadcastReceiver) Class.forName(stop.getComponent().getClassName()).getDeclaredConstructor().newInstance())
                .onReceive(app, stop); // as Android delivers the action's broadcast
        // The condition never holds, so this only lets 300 ms pass for the pause to reach the
        // scene and its elements.
        Screens.waitFor(() -> false, 300);
        assertTrue(PlayingScene.INSTANCE.isPausing());
        for (PlayingElement element : PlayingScene.INSTANCE.getElementList()) assertTrue(element.isPausing());
    }
}
