package cn.belvelix.xiyin;

import static cn.belvelix.xiyin.ScenePageTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvelix.audioscene.adapter.SelectSceneBgAdapter;
import cn.belvelix.audioscene.util.PlayingScene;
import cn.belvelix.audioscene.widge.RotateState;
import cn.belvelix.common.bean.ImageBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The scene page's background dialog (images by tag), settings tab (rotate mode, 3-D) and timing tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneTabsTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    @Test
    public void backgroundSettingsAndTiming() {
        Activity scene = scenePage();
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
        tap(scene, "ll_tab2");
        tap(scene, "tv_confirm");
        assertTrue("a time is set", PlayingScene.INSTANCE.getSceneConfig().getTiming() > System.currentTimeMillis());
    }
}
