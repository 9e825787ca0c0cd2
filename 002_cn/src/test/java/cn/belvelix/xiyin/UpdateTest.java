package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cn.belvelix.xiyin.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A start while the server offers a new version: the update dialog, and the APK download from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server().offerUpdate(true);
    }

    @Test
    public void offeredUpdateShowsTheDialogAndDownloadsTheApk() {
        RuntimeEnvironment.getApplication().getSharedPreferences("SP_NAME_COMMON", Context.MODE_PRIVATE)
                .edit().putBoolean("SP_KEY_SHOW_AGREEMENT", false).commit();
        Activity splash = Screens.launch(SplashActivity.class);
        assertTrue("update dialog", Screens.waitFor(() -> Screens.findId(splash, "tv_update_immediately") != null, 20000));
        assertEquals("2.1.0", ((TextView) Screens.findId(splash, "tv_version_name")).getText().toString());
        TextView update = (TextView) Screens.findId(splash, "tv_update_immediately");
        update.performClick();
        // downloaded: the button waits for the installer
        assertTrue(Screens.waitFor(() -> "等待安装".contentEquals(update.getText()), 20000));
    }
}
