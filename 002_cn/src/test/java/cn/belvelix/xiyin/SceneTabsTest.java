package cn.belvelix.xiyin;

import static cn.belvelix.xiyin.ScenePageTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvelix.audioscene.adapter.SelectSceneBgAdapter;
import cn.belvelix.audioscene.util.PlayingElement;
import cn.belvelix.audioscene.util.PlayingScene;
import cn.belvelix.audioscene.widge.RotateState;
import cn.belvelix.common.bean.ImageBean;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The scene page's background dialog (images by tag; the centre shows the chosen one), settings tab (rotate mode, which an element
 * of no mode of its own follows, and 3-D) and timing tab, whose time stops the scene. */
@RunWith(RobolectricTestRunner.class)
// the timing tab and the scene's countdown read the clock that the test moves on
@Config(instrumentedPackages = {"cn.belvelix.audioscene.dialog", "cn.belvelix.audioscene.widge"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneTabsTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    @Test
    public void backgroundSettingsAndTiming() {
        Activity scene = sceneWithElements();
        tap(scene, "iv_choose_bg_pic");
        assertTrue("background dialog", Screens.waitFor(() -> list(scene) != null, 15000));
        RecyclerView images = list(scene);
        images.getChildAt(2).performClick();
        Screens.waitFor(() -> false, 300);
        ImageBean chosen = ((SelectSceneBgAdapter) images.getAdapter()).getData().get(2);
        assertEquals(chosen.getRefid(), PlayingScene.INSTANCE.getSceneConfig().getImageBg().getRefid());
        // the centre shows the chosen background's thumbnail (海滩: the stand-in's images are of one colour)
        View centre = Screens.find(Screens.findId(scene, "soundEnvLayout"), View::isClickable);
        assertTrue("the centre shows the new background", Screens.waitFor(() -> middle(centre) == Color.parseColor("#F4D03F"), 10000));
        closeDialog(scene);
        SceneSaveTest.addElement(scene, 1, 3);
        tap(scene, "ll_tab3");
        view(Screens.findId(scene, "switch_anticlockwise"), "switch_button").performClick();
        assertEquals(RotateState.ANTI_CLOCK_WIZE, PlayingScene.INSTANCE.getSceneConfig().getRotateState());
        assertFalse("the added element, of no mode of its own, follows the scene's", clockwise(PlayingScene.INSTANCE.getElementList().get(2)));
        assertTrue("the album's element keeps its own", clockwise(PlayingScene.INSTANCE.getElementList().get(0)));
        view(Screens.findId(scene, "switch_3d_sound_effect"), "switch_button").performClick();
        assertFalse(PlayingScene.INSTANCE.getSceneConfig().is3DSoundEffect());
        closeDialog(scene);
        // the timing tab's time (the wheel's first, 5 minutes) counts down while the scene plays; at zero it pauses
        List<Long> timeLeft = new ArrayList<>();
        LiveEventBus.get("EVENT_NOTIFY_CLOSE_SCENE_TIME_LEFT", Long.class).observeForever(timeLeft::add);
        tap(scene, "ll_tab2");
        tap(scene, "tv_confirm");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertFalse(PlayingScene.INSTANCE.isPausing());
        Long left = timeLeft.get(timeLeft.size() - 1);
        assertTrue("about a minute left: " + left, left > 50_000 && left <= 61_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertTrue(PlayingScene.INSTANCE.isPausing());
        for (PlayingElement element : PlayingScene.INSTANCE.getElementList()) assertTrue(element.isPausing());
        assertNull(timeLeft.get(timeLeft.size() - 1));
        assertEquals(-1L, PlayingScene.INSTANCE.getSceneConfig().getTiming());
    }

    /** The colour at the middle of the view as it draws. */
    private static int middle(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** Whether the element turns round the listener clockwise on the screen (whose y grows downwards). */
    private static boolean clockwise(PlayingElement element) {
        PointF l = PlayingScene.INSTANCE.getSceneConfig().getListenerPosition();
        PointF a = new PointF(element.getPosition().x - l.x, element.getPosition().y - l.y);
        double[] turn = new double[1];
        assertTrue("the element turns", Screens.waitFor(() -> {
            PointF b = new PointF(element.getPosition().x - l.x, element.getPosition().y - l.y);
            return Math.abs(turn[0] = Math.atan2(a.x * b.y - a.y * b.x, a.x * b.x + a.y * b.y)) > 0.05;
        }, 10000));
        return turn[0] > 0;
    }
}
