/*
 * Exercises the Mine tab and its settings screens one row at a time through the MineFlow and
 * Screens helpers. It taps each row and checks which activity starts and, for web rows, which URL
 * the web view loads; the expected URLs are read from the H5 extra of the app meta. The single
 * test runs in order: orders, coupon, customer service, avatar, then settings and its sub-screens.
 * The main and settings activities stay open throughout, so later taps start from them again.
 */
package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.widget.TextView;

import cn.belvelix.common.activity.WebViewActivity;
import cn.belvelix.common.bean.MetaInfo;
import cn.belvelix.common.base.BaseApplication;
import cn.belvelix.common.utils.FileUtil;
import cn.belvelix.common.utils.Loginer;
import cn.belvelix.mine.activity.AboutActivity;
import cn.belvelix.mine.activity.AccountSettingsActivity;
import cn.belvelix.mine.activity.PlaySettingsActivity;
import cn.belvelix.mine.activity.SystemSettingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import wendu.dsbridge.DWebView;

/**
 * The Mine tab's rows and the settings rows open their
 * screens and web pages; a web page has its title bar and token cookie, and back goes back in the page first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineRowsTest {
    /**
     * Runs once before any test, so every test in the class shares the setup done by
     * Screens.server().
     */
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    /**
     * Finds the view whose id name is dWebView, casts it to DWebView and returns the last URL
     * recorded by its Robolectric shadow.
     */
    private static String loaded(Activity web) {
        return shadowOf((DWebView) Screens.findId(web, "dWebView")).getLastLoadedUrl();
    }

    /**
     * Searches the window's whole view tree for a TextView whose text equals the given string
     * exactly; true only when Screens.find returns a view.
     */
    private static boolean shows(Activity activity, String text) {
        return Screens.find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())) != null;
    }

    /**
     * Sends a complete back press, a down event and then an up event, so the activity's key
     * handling for either event is reached.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void mineAndSettingsRowsOpenTheirScreensAndPages() throws Exception {
        Activity main = MineFlow.mineTab();
        // h5 holds the expected address for every web row, so the checks compare against the
        // configured meta and not against fixed strings.
        MetaInfo.H5Url.Extra h5 = BaseApplication.Companion.getMeta().getView().getH5_url().getExtra();

        // orders: a web page with the title bar and the token cookie; back goes back in the page, then closes
        Activity order = MineFlow.open(main, "ll_order", WebViewActivity.class);
        assertEquals(h5.getOrder(), loaded(order));
        assertTrue(shows(order, order.getString(cn.belvelix.mine.R.string.mine_home_card2_text1)));
        // The cookie stored for the order URL must carry the logged-in token under
        // sw-authorization, so the page's requests send the login with them.
        assertTrue(CookieManager.getInstance().getCookie(h5.getOrder()).contains("sw-authorization=" + Loginer.INSTANCE.getLoginInfo().getToken()));
        DWebView orderPage = (DWebView) Screens.findId(order, "dWebView");
        // With two entries the web view can go back once; after that goBack one entry remains, so
        // the second back finds no history and closes the activity.
        shadowOf(orderPage).pushEntryToHistory(h5.getOrder()); // the page loaded, then a link in it
        shadowOf(orderPage).pushEntryToHistory(h5.getUserCoupon());
        back(order);
        assertFalse(order.isFinishing());
        // Exactly one goBack shows that the first back went to the page's history and not to the
        // activity.
        assertEquals(1, shadowOf(orderPage).getGoBackInvocations());
        back(order);
        assertTrue(order.isFinishing());

        assertEquals(h5.getUserCoupon(), loaded(MineFlow.open(main, "ll_right", WebViewActivity.class)));
        String customer = loaded(MineFlow.open(main, "ll_customer_service", WebViewActivity.class));
        // The loaded URL must be the configured customer service address followed by &uid=, so the
        // test expects the configured address to already hold a query string.
        assertTrue(customer.startsWith(h5.getCustomerService() + "&uid="));
        // Opens a real HTTP connection to the built address, uid included, and expects a 200
        // response.
        assertEquals("the page is served", 200, ((java.net.HttpURLConnection) new java.net.URL(customer).openConnection()).getResponseCode());
        // the visitor is logged in: the avatar opens account settings
        MineFlow.open(main, "iv_avatar", AccountSettingsActivity.class).finish();

        Activity settings = MineFlow.open(main, "ll_settings", cn.belvelix.mine.activity.SettingsActivity.class);
        // Only the prefix is compared, because the FAQ row's URL may carry more after the customer
        // service address.
        assertTrue(loaded(MineFlow.open(settings, "item_common_question", WebViewActivity.class)).startsWith(h5.getCustomerService()));
        assertEquals(h5.getFeeback(), loaded(MineFlow.open(settings, "item_feedback", WebViewActivity.class)));
        MineFlow.open(settings, "item_play_settings", PlaySettingsActivity.class).finish();
        // The score row starts no activity class known here, so its intent is read as the next one
        // started on the application's shadow.
        MineFlow.tap(settings, "item_score");
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + settings.getPackageName(), market.getDataString());

        // about: name, version, FAQ, feedback
        Activity about = MineFlow.open(settings, "item_about", AboutActivity.class);
        // The version text must be 版本 followed by one run without spaces: 版本 1.2.0 passes, but 版本
        // 1.2 beta does not.
        assertEquals("洗音", ((TextView) Screens.findId(about, "tv_app_name")).getText().toString());
        assertTrue(((TextView) Screens.findId(about, "tv_version")).getText().toString().matches("版本 \\S+"));
        assertEquals(h5.getFeeback(), loaded(MineFlow.open(about, "ll_feedback", WebViewActivity.class)));
        about.finish();

        // system settings: the push switch goes through the push stand-in; clear cache empties the cache folders
        Activity system = MineFlow.open(settings, "item_system_settings", SystemSettingsActivity.class);
        // The push switch starts checked, and the tap goes to its row container; the wait allows
        // up to 3000 ms because the switch changes asynchronously.
        android.widget.CompoundButton push = (android.widget.CompoundButton) Screens.findId(system, "switch_push");
        assertTrue(push.isChecked());
        MineFlow.tap(system, "cl_notification_push");
        assertTrue(Screens.waitFor(() -> !push.isChecked(), 3000));
        // A file created in the audio cache directory gives the clear-cache row something to
        // delete; the completion toast is awaited before checking that the file is gone.
        File cached = new File(FileUtil.Companion.getAudioFileDir(system), "cached.wav");
        assertTrue(cached.createNewFile());
        MineFlow.tap(system, "cl_clear_cache");
        assertTrue(Screens.waitFor(() -> "缓存清理完成".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(cached.exists());
    }
}
