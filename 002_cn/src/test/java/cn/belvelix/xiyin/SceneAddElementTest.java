package cn.belvelix.xiyin;

import static cn.belvelix.xiyin.ScenePageTest.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvelix.audioscene.util.PlayingScene;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The add-element dialog: the server's audio tags as tabs; a free element downloads and joins the field, and leaves it when deselected. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneAddElementTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    @Test
    public void freeElementJoinsTheFieldAndLeavesWhenDeselected() {
        Activity scene = scenePage();
        tap(scene, "ll_elements");
        assertTrue("audio of the first tag", Screens.waitFor(() -> list(scene) != null && list(scene).getChildCount() == 3, 15000));
        RecyclerView audios = list(scene);
        audios.getChildAt(0).performClick();
        assertTrue("the free element plays in the field",
                Screens.waitFor(() -> PlayingScene.INSTANCE.getElementList().size() == 1 && elementsShown(scene) == 1, 20000));
        Screens.waitFor(() -> false, 600);
        audios.getChildAt(0).performClick();
        assertTrue("deselecting removes it", Screens.waitFor(() -> PlayingScene.INSTANCE.getElementList().isEmpty() && elementsShown(scene) == 0, 5000));
    }
}
