package cn.belvelix.xiyin;

import static cn.belvelix.xiyin.ScenePageTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.belvelix.audioscene.util.PlayingScene;
import cn.belvelix.common.bean.SceneInfo;
import cn.belvelix.common.retrofit.helper.RetrofitManager;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The scene page's More: a logged-in user saves the playing scene as a new one; it is then among the user's scenes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneSaveTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    @Test
    public void saveAsNewJoinsTheUsersScenes() {
        Activity main = MineFlow.mineTab();
        MineFlow.loginAsUser(main, "13900000007");
        MineFlow.tap(main, "ll_tab3");
        Activity scene = Screens.followStarted(10000);
        tap(scene, "ll_tab1");
        assertTrue("album dialog", Screens.waitFor(() -> list(scene) != null, 15000));
        list(scene).getChildAt(0).performClick();
        assertTrue(Screens.waitFor(() -> PlayingScene.INSTANCE.getElementList().size() == 2, 20000));
        String chosen = PlayingScene.INSTANCE.getSceneConfig().getRefId();
        tap(scene, "iv_more");
        tap(scene, "ll_save_new");
        assertTrue("the saved scene's id is kept", Screens.waitFor(() -> frame(scene, () ->
                !chosen.equals(PlayingScene.INSTANCE.getSceneConfig().getRefId()) && mine().size() == 1), 15000));
        assertEquals(PlayingScene.INSTANCE.getSceneConfig().getRefId(), mine().get(0).getRefid());
    }

    private static List<SceneInfo> mine() {
        return RetrofitManager.Companion.get().apiService().getMySceneList(10, 0).blockingGet().getData();
    }
}
