/*
 * Opens the breath tool from the tools tab, picks the first scene in the album dialog and waits
 * until that scene's sounds play.
 */
package cn.belvelix.xiyin;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.belvelix.audioscene.util.PlayingScene;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Tools tab → Breath → choose scene: the scene picked in the album dialog plays behind the session. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsSceneTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    @Test
    public void aSceneChosenInTheAlbumPlaysBehindBreath() {
        Activity breath = BreathTest.open(BreathTest.toolsTab(), "ll_breath");
        Screens.findId(breath, "ll_choose_scene").performClick();
        assertTrue("album dialog with scenes", Screens.waitFor(() -> ScenePageTest.list(breath) != null, 15000));
        // ScenePageTest.list is not null once the dialog's list exists, which the wait above
        // ensures, so its first row can be clicked.
        ScenePageTest.list(breath).getChildAt(0).performClick();
        // Passes once the playing scene holds two elements and the first of them is not paused,
        // polled for up to 20 seconds.
        assertTrue("the chosen scene's elements play", Screens.waitFor(() -> PlayingScene.INSTANCE.getElementList().size() == 2
                && !PlayingScene.INSTANCE.getElementList().get(0).isPausing(), 20000));
    }
}
