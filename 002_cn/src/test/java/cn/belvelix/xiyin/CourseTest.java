package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.belvelix.audioscene.activity.AudioSceneMainActivity;
import cn.belvelix.audioscene.activity.CourseDetailActivity;
import cn.belvelix.audioscene.adapter.CourseDetailAdapter;
import cn.belvelix.audioscene.service.CourseService;
import cn.belvelix.audioscene.util.PlayingScene;
import cn.belvelix.common.retrofit.helper.RetrofitManager;
import cn.belvelix.home.fragment.HomeFragment;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static cn.belvelix.xiyin.HomeTest.home;
import static cn.belvelix.xiyin.HomeTest.in;
import static cn.belvelix.xiyin.HomeTest.started;
import static cn.belvelix.xiyin.HomeTest.whole;

/** Course detail from Home's course row, and the course page that CourseService plays, with a scene from its scene tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CourseTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    /** Home's first course row ("c-breath": three chapters, the third for VIP levels). */
    static Activity courseDetail(HomeFragment home) {
        RecyclerView rv = (RecyclerView) in(home, "rv");
        assertTrue("home rows", Screens.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 5, 20000));
        Screens.find(whole(rv), v -> "cl_item_course_root".equals(Screens.idName(v))).performClick();
        Activity detail = Screens.followStarted(10000);
        assertEquals(CourseDetailActivity.class, detail.getClass());
        RecyclerView chapters = (RecyclerView) Screens.findId(detail, "rv_detail");
        assertTrue("chapters", Screens.waitFor(() -> ((CourseDetailAdapter) chapters.getAdapter()).getData().size() == 3, 10000));
        whole(chapters);
        return detail;
    }

    static View chapter(Activity detail, int index) {
        RecyclerView chapters = (RecyclerView) Screens.findId(detail, "rv_detail");
        // a later layout pass may have dropped the rows: lay the list out whole again until the row stands
        assertTrue("chapter row", Screens.waitFor(() -> whole(chapters).getChildAt(index + 1) != null, 10000));
        return chapters.getChildAt(index + 1); // after the header
    }

    static String text(View root, String id) {
        return ((TextView) Screens.find(root, v -> id.equals(Screens.idName(v)))).getText().toString();
    }

    @Test
    public void courseDetailStartsTheCoursePageWhichPlaysAndPostsStats() throws Exception {
        HomeFragment home = home(StartTest.splashToMain(true));
        Activity detail = courseDetail(home);
        View root = detail.getWindow().getDecorView();
        assertEquals("呼吸入门", text(root, "tv_course_name"));
        assertEquals("3章", text(root, "tv_course_length"));
        assertEquals("入门", text(root, "tv_tags"));
        assertEquals("三节课学会腹式呼吸，把注意力带回身体。", text(root, "tv_course_description"));
        assertEquals("开始练习第1章", text(root, "tv_start"));

        Screens.findId(detail, "iv_star").performClick();
        assertTrue("collected", Screens.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // VIP lock: a visitor's locked chapter goes to the VIP page's login; a free chapter opens the course page at it
        chapter(detail, 2).performClick();
        started("cn.belvelix.login.activity.LoginMainActivity");
        chapter(detail, 1).performClick();
        assertEquals(1, started(AudioSceneMainActivity.class.getName()).getIntExtra("/audioSceneParams/courseChapterIndex", -1));

        // start: page 1 of /audioScene/main, whose CourseService plays the chapter from the server
        Screens.findId(detail, "tv_start").performClick();
        Intent start = started(AudioSceneMainActivity.class.getName());
        // Robolectric's clock runs ahead on the player's thread, so the stand-in's 2 s chapter would end at once:
        // the first write to the audio output is held until the page, left while it plays, is back
        CountDownLatch left = new CountDownLatch(1);
        ShadowAudioTrack.OnAudioDataWrittenListener output = held(left);
        ActivityController<AudioSceneMainActivity> page = Robolectric.buildActivity(AudioSceneMainActivity.class, start).setup();
        AudioSceneMainActivity main = page.get();
        assertEquals(1, ((ViewPager) Screens.findId(main, "frg_view_pager")).getCurrentItem());
        // tapping chapter 2 made it the one to continue
        assertEquals("ch-breath-2", CourseService.Companion.getCurrentChapter().getRefid());
        View course = main.getCoursePlayFragment().requireView();
        assertEquals("腹式呼吸", text(course, "tv_chapter_name"));
        CourseService service = (CourseService) field(main.getCoursePlayFragment(), "mCourseService");
        SimpleExoPlayer player = (SimpleExoPlayer) field(service, "exoPlayer");

        // the page hears "playing" as the player reports it; left a second later, that second is posted
        Player.EventListener listener = (Player.EventListener) field(service, "outListener");
        listener.onIsPlayingChanged(true);
        Screens.waitFor(() -> false, 1000);
        page.pause().stop();
        assertTrue("stats posted on leaving", Screens.waitFor(() -> !meditationRecords().isEmpty(), 10000));
        double played = ((Number) ((Map<?, ?>) meditationRecords().get(0)).get("duration")).doubleValue();
        assertTrue("about the second played, not " + played, played >= 1 && played <= 3);
        page.restart().resume();
        left.countDown();
        ShadowAudioTrack.removeAudioDataListener(output);
        assertTrue("the chapter plays to its end (to no output here)", played(player, "/ch-breath-2-n-anran.wav"));

        // replayed after its end, paused and played again, the chapter resumes: it is not set up again.
        // Its output is held again so that the replay plays on through the taps; the page hears playing and pausing
        // as the player reports them
        CountDownLatch resumed = new CountDownLatch(1);
        output = held(resumed);
        ScenePageTest.view(course, "iv_play").performClick();
        listener.onIsPlayingChanged(true);
        Screens.waitFor(() -> false, 600);
        ScenePageTest.view(course, "iv_img").performClick();
        listener.onIsPlayingChanged(false);
        boolean[] setUp = {false};
        Player.EventListener stopped = new Player.EventListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                setUp[0] |= state == Player.STATE_IDLE;
            }
        };
        player.addListener(stopped);
        Screens.waitFor(() -> false, 600);
        ScenePageTest.view(course, "iv_play").performClick();
        assertTrue("played again", player.getPlayWhenReady());
        assertFalse("resumed, not set up again", setUp[0]);
        player.removeListener(stopped);
        resumed.countDown();
        ShadowAudioTrack.removeAudioDataListener(output);

        // settings: voice and scene volume, auto-play
        Screens.waitFor(() -> false, 600);
        Screens.find(course, v -> "ll_tab2".equals(Screens.idName(v))).performClick();
        View dialog = Screens.findId(main, "ll_root");
        ((SeekBar) Screens.find(Screens.find(dialog, v -> "layout_voice_volume".equals(Screens.idName(v))), v -> v instanceof SeekBar)).setProgress(40);
        assertEquals(0.4f, service.getVolume(), 0.001f);
        ((SeekBar) Screens.find(Screens.find(dialog, v -> "layout_audio_scene_volume".equals(Screens.idName(v))), v -> v instanceof SeekBar)).setProgress(30);
        assertEquals(30, PlayingScene.INSTANCE.getSceneConfig().getVolume());
        ((CompoundButton) Screens.find(dialog, v -> v instanceof CompoundButton)).setChecked(false);
        assertFalse(main.getSharedPreferences("SP_NAME_TOOLS", Context.MODE_PRIVATE).getBoolean("SP_KEY_COURSE_PLAY_AUTO_PLAY", true));
        ScenePageTest.closeDialog(main);

        // narrator: the other voice of the chapter plays
        Screens.waitFor(() -> false, 600);
        Screens.find(course, v -> "ll_tab4".equals(Screens.idName(v))).performClick();
        Screens.findId(main, "tv_narrator2").performClick();
        assertEquals(Integer.valueOf(1), CourseService.Companion.getGender());
        assertTrue("the other voice plays", played(player, "/ch-breath-2-n-mufeng.wav"));

        // scene tab: the album's scenes; the chosen one plays under the course
        String before = PlayingScene.INSTANCE.getSceneConfig().getRefId();
        Screens.waitFor(() -> false, 600);
        Screens.find(course, v -> "ll_tab1".equals(Screens.idName(v))).performClick();
        RecyclerView[] scenes = {null};
        assertTrue("album dialog with scenes", Screens.waitFor(() -> {
            View album = Screens.findId(main, "dialogplus_outmost_container");
            return album != null && (scenes[0] = (RecyclerView) Screens.find(album, v -> v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 0)) != null;
        }, 15000));
        scenes[0].getChildAt(0).performClick();
        assertTrue("the chosen scene plays", Screens.waitFor(() -> !java.util.Objects.equals(before, PlayingScene.INSTANCE.getSceneConfig().getRefId())
                && PlayingScene.INSTANCE.getElementList().size() == 2, 20000));

        // collect on the course page: the star's request succeeds
        boolean[] collected = {false};
        com.jeremyliao.liveeventbus.LiveEventBus.get("EVENT_COURSE_COLLECT_SUCCESS").observeForever(o -> collected[0] = true);
        Screens.findId(main, "iv_star").performClick();
        assertTrue(Screens.waitFor(() -> collected[0], 10000));

        // leaving the page posts the study time; the detail then offers to continue chapter 2
        Screens.waitFor(() -> false, 1100);
        page.pause().stop();
        Screens.find(whole((RecyclerView) in(home, "rv")), v -> "cl_item_course_root".equals(Screens.idName(v))).performClick();
        Activity again = Screens.followStarted(10000);
        assertTrue("stats posted", Screens.waitFor(() -> "继续练习第2章".equals(text(again.getWindow().getDecorView(), "tv_start")), 10000));
        // its record holds the seconds studied, as its chapter's entry does
        Map<?, ?> record = (Map<?, ?>) meditationRecords().get(0);
        assertEquals(((Map<?, ?>) ((List<?>) record.get("chapter")).get(0)).get("duration"), record.get("duration"));
        // shown again and left without playing, the page does not post that time a second time
        int posted = meditationRecords().size();
        page.restart().resume();
        page.pause().stop();
        assertFalse("the time is posted once", Screens.waitFor(() -> meditationRecords().size() != posted, 3000));

        // the scene page opened next restores the course page beside it; nothing of the course plays there, so
        // leaving it posts no meditation time
        int records = meditationRecords().size();
        Screens.findId(home.requireActivity(), "ll_tab3").performClick();
        ActivityController<AudioSceneMainActivity> scene =
                Robolectric.buildActivity(AudioSceneMainActivity.class, started(AudioSceneMainActivity.class.getName())).setup();
        assertTrue("the course page beside the scene", Screens.waitFor(() -> scene.get().getCoursePlayFragment().isAdded(), 10000));
        Screens.waitFor(() -> false, 1100);
        scene.pause().stop();
        assertFalse("no meditation record posted", Screens.waitFor(() -> meditationRecords().size() != records, 3000));
    }

    /** Holds the first write to the audio output until the latch is released. */
    static ShadowAudioTrack.OnAudioDataWrittenListener held(CountDownLatch latch) {
        ShadowAudioTrack.OnAudioDataWrittenListener output = (track, data, format) -> {
            try {
                latch.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        };
        ShadowAudioTrack.addAudioDataListener(output);
        return output;
    }

    /** The user's meditation records, newest first, as the server keeps them. */
    static List<?> meditationRecords() {
        return RetrofitManager.Companion.get().apiService().getUserStatsByType("meditation").blockingGet().getData();
    }

    /** The player's thread goes on only as the clock moves, which here is only when a frame is asked for: each check moves it a frame. */
    static boolean played(SimpleExoPlayer player, String audio) {
        return Screens.waitFor(() -> {
            BreathTest.pass(16);
            return player.getPlaybackState() == Player.STATE_ENDED;
        }, 20000) && player.getPlayerError() == null
                && player.getCurrentPosition() > 0 && player.getCurrentMediaItem().playbackProperties.uri.toString().endsWith(audio);
    }

    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
