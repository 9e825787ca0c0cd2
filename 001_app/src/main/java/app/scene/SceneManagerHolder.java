/*
 * Creates the shared SceneController in non-home mode and restores its last modified scene id from
 * shared preferences, falling back to an empty string.
 */
package app.scene;

public abstract class SceneManagerHolder {
    public static final SceneController sceneManager;

    static {
        SceneController controller = new SceneController(false);
        controller.lastModifiedSceneId = controller.sharedPreferences.getString("SP_KEY_LAST_MODIFIED_SCENE_ID", "");
        sceneManager = controller;
    }
}
