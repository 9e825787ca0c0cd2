/*
 * Observer of scene id values whose action is fixed by the mode given at construction. Mode 0
 * saves the owner's scene info only when the id equals the owner scene's refid. Any other mode
 * loads that scene through SceneRepository with a CallbackDispatcher tagged 11 for the owner.
 */
package app.scene;

import androidx.lifecycle.Observer;

import app.audio.SceneRepository;
import app.ui2.CallbackDispatcher;

public final class SceneIdObserver implements Observer {

    public final int mode;

    public final SceneController owner;

    public SceneIdObserver(SceneController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        final SceneController controller = owner;
        final String sceneId = (String) o;
        switch (mode) {
            case 0:
                if (sceneId != null && sceneId.equals(controller.scene.getRefid())) {
                    controller.saveSceneInfo();
                }
                break;
            default:
                // Null ids are ignored in both branches.
                if (sceneId != null) {
                    SceneRepository.loadScene(sceneId, new CallbackDispatcher(controller, 11));
                }
        }
    }
}
