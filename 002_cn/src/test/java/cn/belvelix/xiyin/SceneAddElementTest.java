/*
 * Opens the scene page and its add-element dialog, adds one free element and removes it again,
 * then fills the scene to its limits from the first and third tags. The pick helper scrolls before
 * tapping, because a grid holds views only for the positions it has laid out. After each step the
 * test checks the counts in the field, in PlayingScene and in StereoPlayerService's map; list, tap
 * and elementsShown come from ScenePageTest.
 */
package cn.belvelix.xiyin;

import static cn.belvelix.xiyin.ScenePageTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvelix.audioscene.service.StereoPlayerService;
import cn.belvelix.audioscene.util.PlayingElement;
import cn.belvelix.audioscene.util.PlayingScene;
import cn.belvelix.login.activity.LoginMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The add-element dialog: the server's audio tags as tabs; a free element downloads and joins the field, and leaves it when deselected;
 * the limits that the dialog checks answer with their messages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneAddElementTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    @Test
    public void freeElementJoinsTheFieldAndLeavesWhenDeselectedWithinTheLimits() {
        Activity scene = scenePage();
        tap(scene, "ll_elements");
        // The first tag's list is ready when it shows exactly three audio items.
        assertTrue("audio of the first tag", Screens.waitFor(() -> list(scene) != null && list(scene).getChildCount() == 3, 15000));
        RecyclerView audios = list(scene);
        audios.getChildAt(0).performClick();
        assertTrue("the free element plays in the field",
                Screens.waitFor(() -> PlayingScene.INSTANCE.getElementList().size() == 1 && elementsShown(scene) == 1, 20000));
        // The pause keeps the second tap on the same item apart from the first, so it counts as a
        // deselect.
        Screens.waitFor(() -> false, 600);
        audios.getChildAt(0).performClick();
        assertTrue("deselecting removes it", Screens.waitFor(() -> PlayingScene.INSTANCE.getElementList().isEmpty() && elementsShown(scene) == 0, 5000));
        // the limits, for a user without VIP: one stereo element, which plays through StereoPlayerService and not in
        // the field; ten elements in all; a VIP element asks a visitor to log in and joins nothing
        pick(list(scene), 0);
        // Two picks from the first tag come first: with the seven from the third tag that makes
        // nine in the field, plus one stereo element for ten in all.
        pick(list(scene), 1);
        // The third tag is found by its text; contentEquals compares against the CharSequence
        // without converting it.
        View lifeTab = Screens.find(scene.getWindow().getDecorView(), v -> v instanceof TextView && "生活".contentEquals(((TextView) v).getText()));
        lifeTab.performClick();
        RecyclerView[] life = new RecyclerView[1];
        // The third tag's grid is told apart from the first by its adapter holding eleven items.
        assertTrue("the third tag's elements", Screens.waitFor(() -> (life[0] = (RecyclerView) Screens.find(scene.getWindow().getDecorView(),
                v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter().getItemCount() == 11)) != null, 15000));
        pick(life[0], 2);
        assertTrue("the stereo element plays through StereoPlayerService", Screens.waitFor(() ->
                StereoPlayerService.Companion.getStereoMap().keySet().stream().anyMatch(a -> "a-thunder".equals(a.getRefid())), 20000));
        // With one stereo element already playing, a second one is refused with a toast and joins
        // nothing.
        pick(life[0], 3);
        assertEquals("只能选择1个立体声", ShadowToast.getTextOfLatestToast());
        // Seven more picks: the earlier 2 plus these 7 make 9 in the field, and the stereo element
        // brings the total to 10.
        for (int i : new int[] {1, 4, 5, 6, 7, 8, 9}) pick(life[0], i);
        assertTrue("nine in the field", Screens.waitFor(() -> PlayingScene.INSTANCE.getElementList().size() == 9, 20000));
        assertEquals(1, StereoPlayerService.Companion.getStereoMap().size());
        // An eleventh pick goes over the limit of ten and only shows the toast.
        pick(life[0], 10);
        assertEquals("最多只能选择10个声音", ShadowToast.getTextOfLatestToast());
        // Drains the intents already started, so the next one read comes from the following tap.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        pick(life[0], 0);
        Activity next = Screens.followStarted(5000);
        assertEquals("the VIP element asks a visitor to log in", LoginMainActivity.class, next == null ? null : next.getClass());
        assertEquals(9, PlayingScene.INSTANCE.getElementList().size());
        assertEquals(0, PlayingScene.INSTANCE.getDownloadingElementList().size());
        // The refused picks leave nothing behind: none are downloading, and neither a-crowd nor
        // a-fire is in the list.
        for (PlayingElement e : PlayingScene.INSTANCE.getElementList()) assertTrue(!"a-crowd".equals(e.getAudioData().getRefid()) && !"a-fire".equals(e.getAudioData().getRefid()));
    }

    /** Scrolls the grid to the element, as a user does, and taps it. */
    private static void pick(RecyclerView audios, int index) {
        // The condition never holds, so this waits 600 ms to keep each tap apart from the previous
        // one.
        Screens.waitFor(() -> false, 600);
        audios.scrollToPosition(index);
        // The view holder appears only after the scroll has been laid out; if it is still missing
        // after 5 s, the assertion fails.
        assertTrue(Screens.waitFor(() -> audios.findViewHolderForAdapterPosition(index) != null, 5000));
        audios.findViewHolderForAdapterPosition(index).itemView.performClick();
    }
}
