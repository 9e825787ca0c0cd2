package cn.belvelix.xiyin;

import static cn.belvelix.xiyin.ScenePageTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import cn.belvelix.audioscene.util.PlayingScene;
import cn.belvelix.common.bean.SceneInfo;
import cn.belvelix.common.retrofit.helper.RetrofitManager;
import cn.belvelix.common.utils.Loginer;

import java.util.List;
import java.util.Objects;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The scene page's More: a logged-in user saves the playing scene as a new one under the name the save dialog asks for
 * (an empty one refused); it is then among the user's scenes, and once loaded from the album, changed and overwritten,
 * it holds the change and keeps its name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneSaveTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    @Test
    public void saveAsNewThenOverwriteTheUsersOwnScene() {
        Activity main = MineFlow.mineTab();
        MineFlow.loginAsUser(main, "13900000007");
        MineFlow.tap(main, "ll_tab3");
        Activity scene = Screens.followStarted(10000);
        addElement(scene, 0, 1);
        String before = PlayingScene.INSTANCE.getSceneConfig().getRefId();
        tap(scene, "iv_more");
        assertNull("no overwrite of a scene that is not the user's", Screens.findId(scene, "ll_save_cover"));
        tap(scene, "ll_save_new");
        assertTrue("save as new asks for the name", Screens.waitFor(() -> frame(scene, () -> Screens.findId(scene, "et_name") != null), 5000));
        tap(scene, "tv_save");
        assertEquals("an empty name is refused", "请输入新声场名称", ShadowToast.getTextOfLatestToast());
        ((EditText) Screens.findId(scene, "et_name")).setText(" 雨后 ");
        tap(scene, "tv_save");
        assertTrue("the saved scene's id is kept", Screens.waitFor(() -> frame(scene, () ->
                !Objects.equals(before, PlayingScene.INSTANCE.getSceneConfig().getRefId()) && mine().size() == 1), 15000));
        String saved = PlayingScene.INSTANCE.getSceneConfig().getRefId();
        assertEquals(saved, mine().get(0).getRefid());
        assertEquals("雨后", mine().get(0).getName());
        // the album's first tab holds the user's scenes: the saved one is loaded, changed and overwritten
        tap(scene, "ll_tab1");
        assertTrue("album dialog with the user's scene", Screens.waitFor(() -> list(scene) != null, 15000));
        list(scene).getChildAt(0).performClick();
        assertTrue("the user's scene plays", Screens.waitFor(() -> Loginer.INSTANCE.getLoginInfo().getRefid().equals(
                PlayingScene.INSTANCE.getSceneConfig().getSceneInfo().getCreatedByRefid()) && PlayingScene.INSTANCE.getElementList().size() == 1, 15000));
        addElement(scene, 1, 2);
        tap(scene, "iv_more");
        assertNotNull("overwrite is offered on the user's own scene", Screens.findId(scene, "ll_save_cover"));
        tap(scene, "ll_save_cover");
        assertTrue("PUT scene/{id} changed the saved scene", Screens.waitFor(() -> frame(scene, () ->
                mine().size() == 1 && mine().get(0).getAudio().size() == 2), 15000));
        assertEquals(saved, mine().get(0).getRefid());
        assertEquals("overwrite keeps the name", "雨后", mine().get(0).getName());
    }

    /** Adds the first tag's element at the index from the add-element dialog, then closes the dialog. */
    static void addElement(Activity scene, int index, int elements) {
        tap(scene, "ll_elements");
        assertTrue(Screens.waitFor(() -> list(scene) != null && list(scene).getChildCount() == 3, 15000));
        list(scene).getChildAt(index).performClick();
        assertTrue(Screens.waitFor(() -> PlayingScene.INSTANCE.getElementList().size() == elements, 20000));
        closeDialog(scene);
    }

    private static List<SceneInfo> mine() {
        return RetrofitManager.Companion.get().apiService().getMySceneList(10, 0).blockingGet().getData();
    }
}
