/*
 * Starts the app while the server offers an update, and follows the update from the dialog through
 * the download to the package installer. The agreement dialog is switched off beforehand and a
 * button click starts the download. The install-permission step runs through the AndPermission
 * bridge activity, whose settings request the test answers by hand before it checks the installer
 * intent and the file that intent points to.
 */
package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;
import android.widget.TextView;

import cn.belvelix.xiyin.activity.SplashActivity;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A start while the server offers a new version: the update dialog, the APK download from it and its install. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateTest {
    @BeforeClass
    public static void server() throws Exception {
        // Set once before any test, so the first version check already sees the offer.
        Screens.server().offerUpdate(true);
    }

    @Test
    public void offeredUpdateShowsTheDialogDownloadsAndInstallsTheApk() {
        // With this flag false, the splash screen is expected to reach the update dialog without
        // the agreement dialog that StartTest clicks through.
        RuntimeEnvironment.getApplication().getSharedPreferences("SP_NAME_COMMON", Context.MODE_PRIVATE)
                .edit().putBoolean("SP_KEY_SHOW_AGREEMENT", false).commit();
        Activity splash = Screens.launch(SplashActivity.class);
        assertTrue("update dialog", Screens.waitFor(() -> Screens.findId(splash, "tv_update_immediately") != null, 20000));
        assertEquals("2.1.0", ((TextView) Screens.findId(splash, "tv_version_name")).getText().toString());
        TextView update = (TextView) Screens.findId(splash, "tv_update_immediately");
        update.performClick();
        // downloaded: the button waits for the installer
        assertTrue(Screens.waitFor(() -> "等待安装".contentEquals(update.getText()), 20000));
        // AndPermission's bridge asks for installs from this app; the user allows them, then the installer gets the file
        Activity bridge = Screens.followStarted(5000);
        assertEquals(BridgeActivity.class, bridge.getClass());
        Intent unknownSources = shadowOf(bridge).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, unknownSources.getAction());
        // The install permission is granted on the shadow package manager before the result is
        // delivered; the result code is RESULT_CANCELED, and the installer is still expected next.
        shadowOf(bridge.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(bridge).receiveResult(unknownSources, Activity.RESULT_CANCELED, null);
        Intent[] installer = new Intent[1];
        // The array lets the lambda keep the intent it polls from the application's started
        // activities.
        assertTrue(Screens.waitFor(() -> (installer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000));
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, installer[0].getAction());
        try (Cursor apk = bridge.getContentResolver().query(installer[0].getData(), null, null, null, null)) {
            assertTrue(apk.moveToFirst()); // the downloaded APK, found through AndPermission's file provider
            // Column 0 is read as the file name and column 1 as its size, which must be positive.
            assertTrue(apk.getString(0).endsWith(".apk") && apk.getLong(1) > 0);
        }
    }
}
