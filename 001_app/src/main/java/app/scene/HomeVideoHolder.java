/*
 * Holds the single HomeVideoController, created in home-scene mode when the class first loads.
 */
package app.scene;

public abstract class HomeVideoHolder {
    public static final HomeVideoController homeVideoController;

    static {
        HomeVideoController controller = new HomeVideoController(true);
        homeVideoController = controller;
    }
}
