package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvelix.audioscene.activity.AudioSceneMainActivity;
import cn.belvelix.audioscene.util.PlayingElement;
import cn.belvelix.audioscene.util.PlayingScene;
import cn.belvelix.audioscene.widge.SoundElementIv;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The scene page, reached from the main screen's centre tab: the album, the sound field and its elements. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScenePageTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    static Activity scenePage() {
        Activity main = StartTest.splashToMain(true);
        Screens.findId(main, "ll_tab3").performClick();
        Activity scene = Screens.followStarted(10000);
        assertNotNull("the centre tab opens the scene page", scene);
        assertEquals(AudioSceneMainActivity.class, scene.getClass());
        return scene;
    }

    /** The first shown list that has items, within the activity's window. */
    static RecyclerView list(Activity activity) {
        return (RecyclerView) Screens.find(activity.getWindow().getDecorView(),
                v -> v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 0);
    }

    static int elementsShown(Activity scene) {
        ViewGroup field = (ViewGroup) Screens.findId(scene, "soundEnvLayout");
        int n = 0;
        for (int i = 0; i < field.getChildCount(); i++) if (field.getChildAt(i) instanceof SoundElementIv) n++;
        return n;
    }

    /** Album tab: a scene of a tag replaces the empty scene; its elements play in the field; centre icon pauses. */
    @Test
    public void albumSceneFillsTheSoundField() {
        Activity scene = scenePage();
        Screens.waitFor(() -> false, 600);
        Screens.findId(scene, "ll_tab1").performClick();
        assertTrue("album dialog with scenes", Screens.waitFor(() -> list(scene) != null, 15000));
        list(scene).getChildAt(0).performClick();
        assertTrue("the chosen scene's elements stand in the field",
                Screens.waitFor(() -> PlayingScene.INSTANCE.getElementList().size() == 2 && elementsShown(scene) == 2, 20000));
        for (PlayingElement element : PlayingScene.INSTANCE.getElementList()) assertFalse(element.isPausing());
        View centre = Screens.find(Screens.findId(scene, "soundEnvLayout"), View::isClickable);
        centre.performClick();
        Screens.waitFor(() -> false, 300);
        for (PlayingElement element : PlayingScene.INSTANCE.getElementList()) assertTrue(element.isPausing());
    }
}
