package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.context.AppUiUtils;
import cn.belvelix.audioscene.activity.AudioSceneMainActivity;
import cn.belvelix.audioscene.activity.CourseDetailActivity;
import cn.belvelix.audioscene.util.PlayingScene;
import app.dispatch2.DispatchHolder;
import cn.belvelix.common.base.BaseApplication;
import cn.belvelix.common.bean.User;
import cn.belvelix.common.utils.Loginer;
import cn.belvelix.login.activity.LoginMainActivity;
import cn.ps.common.db.AppDatabase;
import data.dialoglog.DialogLogQuery;
import data.query.SqlQuery;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The activity dialog of meta's activity configuration, on the UI actions the route interceptor
 * hands over (BeforeEnterLogin, BeforeEnterVip), from the start against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityDialogTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server().activityDialogs(true);
    }

    private final AtomicInteger continued = new AtomicInteger();
    private final AtomicInteger interrupted = new AtomicInteger();

    /** What the interceptor does: the UI action, then the route goes on or is interrupted. */
    private void uiAction(String eventId) {
        AppUiUtils.INSTANCE.handleUiAction(() -> { continued.incrementAndGet(); return Unit.INSTANCE; },
                new DispatchHolder(eventId), () -> interrupted.incrementAndGet());
    }

    static DialogFragment shownDialog(Activity main) {
        DialogFragment[] found = new DialogFragment[1];
        Screens.waitFor(() -> (found[0] = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(main.getClass().getSimpleName())) != null && found[0].getDialog() != null, 10000);
        return found[0];
    }

    private static View view(DialogFragment dialog, String idName) {
        return Screens.find(dialog.getDialog().getWindow().getDecorView(), v -> idName.equals(Screens.idName(v)));
    }

    private static int shows(String activityId) {
        SqlQuery query = SqlQuery.Companion.acquire(1, "SELECT COUNT(*) FROM activityDialogLog where activityId = ?");
        query.bindString(1, activityId);
        AppDatabase db = BaseApplication.Companion.getDatabase();
        return new DialogLogQuery(db.activityDialogLogDao(), query, 0).call();
    }

    static void tap(DialogFragment dialog, String idName) {
        view(dialog, idName).performClick();
        assertTrue("the dialog closes", Screens.waitFor(() -> !dialog.isAdded(), 10000));
    }

    @Test
    public void promotionDialogShowsIsLoggedAndItsButtonsAct() throws Exception {
        Activity main = StartTest.splashToMain(true);

        // before the login page: the configured dialog, its show logged for the visitor
        uiAction("BeforeEnterLogin");
        DialogFragment dialog = shownDialog(main);
        assertNotNull("the activity dialog shows", dialog);
        assertEquals("登录领新人礼", ((TextView) view(dialog, "txtVwTitle")).getText().toString());
        assertEquals("暂不登录", ((TextView) view(dialog, "btnNegative")).getText().toString());
        // the configured colour of the positive button's background
        assertEquals(Color.parseColor("#457B9E"), view(dialog, "btnPositive").getBackgroundTintList().getDefaultColor());
        assertTrue("its show is logged", Screens.waitFor(() -> shows("act-login-gift") == 1, 10000));
        // the positive button's action goes on to the login page
        tap(dialog, "btnPositive");
        assertEquals(1, continued.get());
        assertEquals(0, interrupted.get());

        // shown at most twice a day: the second time the close button interrupts, the third goes straight on
        uiAction("BeforeEnterLogin");
        tap(shownDialog(main), "imgVwClose");
        assertEquals(1, interrupted.get());
        assertTrue(Screens.waitFor(() -> shows("act-login-gift") == 2, 10000));
        uiAction("BeforeEnterLogin");
        assertTrue("no more dialogs today", Screens.waitFor(() -> continued.get() == 2, 10000));
        assertNull(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("MainActivity"));

        // an event no activity lists goes straight on
        uiAction("LoginFailed");
        assertEquals(3, continued.get());

        // before a VIP page, without a show limit: the negative button opens Explore and interrupts
        uiAction("BeforeEnterVip");
        dialog = shownDialog(main);
        tap(dialog, "btnNegative");
        assertEquals(2, interrupted.get());
        Activity explore = Screens.followStarted(10000);
        assertNotNull(explore);
        assertEquals("explore", explore.getIntent().getStringExtra("app/mainParams/type"));
        assertFalse(dialog.isAdded());

        // a VIP member is not offered the VIP promotion: the route goes straight on
        Gson gson = new Gson();
        JsonObject user = gson.toJsonTree(Loginer.INSTANCE.getLoginInfo().getUser()).getAsJsonObject();
        user.addProperty("vipLevel", 101);
        Loginer.INSTANCE.updateUserInfo(gson.fromJson(user, User.class));
        uiAction("BeforeEnterVip");
        assertEquals(4, continued.get());
        assertNull(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("MainActivity"));

        // a scene promotion: its button opens the scene page, where the scene it names plays
        uiAction("ScenePlay");
        tap(shownDialog(explore), "btnPositive");
        assertEquals(3, interrupted.get());
        Activity scenePage = Screens.followStarted(10000);
        assertTrue(scenePage instanceof AudioSceneMainActivity);
        assertTrue("the scene plays", Screens.waitFor(() -> "s-cafe".equals(PlayingScene.INSTANCE.getSceneConfig().getRefId())
                && PlayingScene.INSTANCE.getElementList().size() == 2 && !PlayingScene.INSTANCE.isPausing(), 20000));
        assertTrue("the page names it", Screens.waitFor(() ->
                "街角咖啡".equals(((TextView) Screens.findId(scenePage, "tv_scene_name")).getText().toString()), 5000));

        // its other button, a course: the course's page opens
        uiAction("ScenePlay");
        tap(shownDialog(scenePage), "btnNegative");
        Activity course = Screens.followStarted(10000);
        assertTrue(course instanceof CourseDetailActivity);
        assertTrue("it shows that course", Screens.waitFor(() ->
                "呼吸入门".equals(((TextView) Screens.findId(course, "tv_course_name")).getText().toString()), 10000));
        // and its close button asks for a login: the login page opens
        uiAction("ScenePlay");
        tap(shownDialog(course), "imgVwClose");
        assertTrue(Screens.followStarted(10000) instanceof LoginMainActivity);
    }
}
