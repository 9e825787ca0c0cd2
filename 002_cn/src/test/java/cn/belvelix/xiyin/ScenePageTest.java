package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvelix.audioscene.activity.AudioSceneMainActivity;
import cn.belvelix.audioscene.util.PlayingElement;
import cn.belvelix.audioscene.util.PlayingScene;
import cn.belvelix.audioscene.widge.SoundElementIv;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.time.Duration;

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

    static View view(View root, String id) {
        return Screens.find(root, v -> id.equals(Screens.idName(v)));
    }

    static void tap(Activity activity, String id) {
        Screens.waitFor(() -> false, 600); // taps closer than 500 ms count once
        Screens.findId(activity, id).performClick();
        Screens.waitFor(() -> false, 300);
    }

    /** Lets a frame pass: time moves on 16 ms and the window is drawn, so slides and animations go on. */
    static <T> T frame(Activity activity, java.util.function.Supplier<T> state) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return state.get();
    }

    static SlidingUpPanelLayout.PanelState frame(Activity activity, SlidingUpPanelLayout panel) {
        return frame(activity, panel::getPanelState);
    }

    /**
     * Closes the shown dialog, as a tap outside it does (DialogPlus shows one at a time). Its closing
     * animation does not end here, as no frames are drawn by the window, so the dialog's view is taken off.
     */
    static void closeDialog(Activity activity) {
        View outside = Screens.findId(activity, "dialogplus_outmost_container");
        ((ViewGroup) outside.getParent()).removeView(outside);
    }

    /** Album tab: a scene of a tag replaces the empty scene; its two elements stand in the field and play. */
    static Activity sceneWithElements() {
        Activity scene = scenePage();
        tap(scene, "ll_tab1");
        assertTrue("album dialog with scenes", Screens.waitFor(() -> list(scene) != null, 15000));
        list(scene).getChildAt(0).performClick();
        assertTrue("the chosen scene's elements stand in the field",
                Screens.waitFor(() -> PlayingScene.INSTANCE.getElementList().size() == 2 && elementsShown(scene) == 2, 20000));
        return scene;
    }

    @Test
    public void albumSceneFillsTheSoundFieldAndCentrePauses() {
        Activity scene = sceneWithElements();
        for (PlayingElement element : PlayingScene.INSTANCE.getElementList()) assertFalse(element.isPausing());
        View shown = Screens.find(Screens.findId(scene, "soundEnvLayout"), v -> v instanceof SoundElementIv);
        float x = shown.getX(), y = shown.getY();
        assertTrue("the elements rotate", Screens.waitFor(() -> shown.getX() != x || shown.getY() != y, 3000));
        View centre = Screens.find(Screens.findId(scene, "soundEnvLayout"), View::isClickable);
        centre.performClick();
        Screens.waitFor(() -> false, 300);
        for (PlayingElement element : PlayingScene.INSTANCE.getElementList()) assertTrue(element.isPausing());
    }

}
