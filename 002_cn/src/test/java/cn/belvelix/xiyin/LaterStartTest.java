/*
 * A start after the agreement was accepted: with its flag stored as false, the splash must reach
 * the main screen directly.
 */
package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import cn.belvelix.xiyin.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A later start: the agreement was accepted before, so the splash goes straight on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaterStartTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    @Test
    public void laterRunsSkipTheAgreement() {
        // commit writes the preference at once, before the splash reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("SP_NAME_COMMON", Context.MODE_PRIVATE)
                .edit().putBoolean("SP_KEY_SHOW_AGREEMENT", false).commit();
        // Called here with false, where the other start tests pass true; the screen reached must
        // still be MainActivity.
        assertEquals(MainActivity.class, StartTest.splashToMain(false).getClass());
    }
}
