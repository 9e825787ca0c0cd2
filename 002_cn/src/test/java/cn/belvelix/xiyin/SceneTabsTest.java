package cn.belvelix.xiyin;

import static cn.belvelix.xiyin.ScenePageTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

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

/** The scene page's background dialog (images by tag), settings tab (rotate mode, 3-D) and timing tab, whose time stops the scene. */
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
        images.getChildAt(1).performClick();
        Screens.waitFor(() -> false, 300);
        ImageBean first = ((SelectSceneBgAdapter) images.getAdapter()).getData().get(1);
        assertEquals(first.getRefid(), PlayingScene.INSTANCE.getSceneConfig().getImageBg().getRefid());
        closeDialog(scene);
        tap(scene, "ll_tab3");
        view(Screens.findId(scene, "switch_anticlockwise"), "switch_button").performClick();
        assertEquals(RotateState.ANTI_CLOCK_WIZE, PlayingScene.INSTANCE.getSceneConfig().getRotateState());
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
}
