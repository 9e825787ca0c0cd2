/*
 * Starts an album scene from the main screen's centre tab, then opens Sleep from the second tab
 * and its settings. It checks that the audio scene row shows the playing scene's name and that the
 * volume seek bar writes to the scene's config. main stays open beneath the scene page, so the
 * second part taps on it again.
 */
package cn.belvelix.xiyin;

import static cn.belvelix.xiyin.ScenePageTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.belvelix.audioscene.util.PlayingScene;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The tools reach the playing scene through /audioSceneParams/playingScene: Sleep's settings name it and set its volume. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayingSceneToolsTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    @Test
    public void sleepSettingsNameThePlayingSceneAndSetItsVolume() {
        Activity main = StartTest.splashToMain(true);
        Screens.findId(main, "ll_tab3").performClick();
        Activity scene = Screens.followStarted(10000);
        tap(scene, "ll_tab1");
        assertTrue("album dialog", Screens.waitFor(() -> list(scene) != null, 15000));
        list(scene).getChildAt(0).performClick();
        // Two elements in the scene mean the chosen album scene has loaded, so its config and name
        // can be read.
        assertTrue(Screens.waitFor(() -> PlayingScene.INSTANCE.getElementList().size() == 2, 20000));
        String name = PlayingScene.INSTANCE.getSceneConfig().getName();

        MineFlow.tap(main, "ll_tab2");
        Activity sleep = BreathTest.open(main, "ll_sleep");
        tap(sleep, "iv_setting");
        TextView shown = (TextView) view(Screens.findId(sleep, "ll_audio_scene"), "tv_right");
        assertEquals(name, shown.getText().toString());
        ((SeekBar) view(Screens.findId(sleep, "layout_audio_scene_volume"), "sb_volume")).setProgress(40);
        // The seek bar's progress is stored one higher as the volume: progress 40 gives 41.
        assertEquals(41, PlayingScene.INSTANCE.getSceneConfig().getVolume());
    }
}
