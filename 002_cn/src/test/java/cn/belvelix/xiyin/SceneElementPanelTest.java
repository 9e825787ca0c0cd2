/*
 * Starts a scene with two elements, takes the first SoundElementIv in the field and the
 * PlayingElement whose audio data equals its own, then edits that element through the sliding
 * panel. The panel's state is read through ScenePageTest.frame, which draws frames so that the
 * slide moves on.
 */
package cn.belvelix.xiyin;

import static cn.belvelix.xiyin.ScenePageTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SeekBar;

import cn.belvelix.audioscene.util.PlayingElement;
import cn.belvelix.audioscene.util.PlayingScene;
import cn.belvelix.audioscene.widge.RotateState;
import cn.belvelix.audioscene.widge.SoundElementIv;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The scene page's edit panel: a tapped element's volume, rotate mode and deletion; a tap on the empty field hides it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneElementPanelTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    @Test
    public void tappedElementIsEditedInThePanel() {
        Activity scene = sceneWithElements();
        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) Screens.find(scene.getWindow().getDecorView(), v -> v instanceof SlidingUpPanelLayout);
        SoundElementIv tapped = (SoundElementIv) Screens.find(Screens.findId(scene, "soundEnvLayout"), v -> v instanceof SoundElementIv);
        PlayingElement element = null;
        // The match uses audio data equality; if no element matches, element stays null and the
        // volume check throws.
        for (PlayingElement e : PlayingScene.INSTANCE.getElementList()) if (e.getAudioData().equals(tapped.getAudioData())) element = e;
        tapped.performClick();
        assertTrue("the panel opens", Screens.waitFor(() -> frame(scene, panel) == SlidingUpPanelLayout.PanelState.EXPANDED, 3000));
        ((SeekBar) view(Screens.findId(scene, "seekbar_volume"), "sb_volume")).setProgress(39);
        assertEquals(40, element.getVolume());
        // The keep-position switch sits inside its own layout, so its switch_button is found by id
        // name within that layout.
        view(Screens.findId(scene, "switch_layout_keep_position"), "switch_button").performClick();
        assertEquals(RotateState.KEEP_POSITION, element.getRotateState());
        // A tap on the root, outside any element, counts as a tap on the empty field.
        tap(scene, "cl_root");
        assertTrue("the panel hides", Screens.waitFor(() -> frame(scene, panel) != SlidingUpPanelLayout.PanelState.EXPANDED, 3000));
        tapped.performClick();
        // Reopening the panel shows 39 again, so the stored 40 is mapped back down by one.
        assertEquals("the panel shows the volume as it was set", 39, ((SeekBar) view(Screens.findId(scene, "seekbar_volume"), "sb_volume")).getProgress());
        tap(scene, "tv_delete_this");
        // Deleting one of the two elements leaves one in the scene and one in the field.
        assertTrue("deleted", Screens.waitFor(() -> PlayingScene.INSTANCE.getElementList().size() == 1 && elementsShown(scene) == 1, 5000));
    }

}
