package cn.belvelix.xiyin;

import static cn.belvelix.xiyin.ScenePageTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import cn.belvelix.audioscene.util.PlayingScene;
import cn.belvelix.login.activity.LoginMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Save rules of the scene page's More: a visitor is sent to login and saves nothing; overwrite is offered only on the user's own scene. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneSaveRulesTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    @Test
    public void aVisitorIsSentToLogin() {
        Activity scene = scenePage();
        String before = PlayingScene.INSTANCE.getSceneConfig().getRefId();
        tap(scene, "iv_more");
        assertNull("no overwrite of a catalogue scene", Screens.findId(scene, "ll_save_cover"));
        tap(scene, "ll_save_new");
        assertEquals(LoginMainActivity.class, Screens.followStarted(5000).getClass());
        assertEquals(before, PlayingScene.INSTANCE.getSceneConfig().getRefId());
    }
}
