/*
 * Controller for the home-page video scene: stopping its elements pauses the local scene of the
 * shared scene manager. pauseHomeVideo marks its own local scene as pausing, then posts an ordered
 * pause event on LiveEventBus with an empty payload.
 */
package app.scene;

import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 提供给主页视频用到场景
 */
public final class HomeVideoController extends BasePlayingScene {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void stopElements() {
        SceneManagerHolder.sceneManager.pauseLocalScene();
    }

    /**
     * 通知主页暂停播放
     */
    public final void pauseHomeVideo() {
        scene.getLocal().setPausing(true);
        LiveEventBus.get("EVENT_PAUSE_HOME_VIDEO", String.class).postOrderly("");
    }

    public HomeVideoController(boolean isHomeScene) {
        super(isHomeScene);
    }
}
