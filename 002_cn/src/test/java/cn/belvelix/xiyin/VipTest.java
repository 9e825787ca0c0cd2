/*
 * Logs in as a user from the mine tab, opens the VIP page and checks that it loads the membership
 * URL with the login token set as a cookie. It then calls the page's JavaScript bridge directly,
 * as the page script would, to order once by Alipay and once by WeChat. Neither order may make the
 * user VIP.
 */
package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;

import cn.belvelix.common.activity.VipActivity;
import cn.belvelix.common.base.BaseApplication;
import cn.belvelix.common.utils.Loginer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import wendu.dsbridge.DWebView;

/** A user's VIP card opens the H5 page; its callPayment creates orders that stay unpaid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    @Test
    public void vipPageOrdersByAlipayAndWechatAndStaysUnpaid() {
        Activity main = MineFlow.mineTab();
        MineFlow.loginAsUser(main, "13900000009");
        MineFlow.tap(main, "ll_vip");
        Activity vip = Screens.followStarted(5000);
        assertEquals(VipActivity.class, vip.getClass());
        // The expected address is read from the app's metadata, so the check follows whatever
        // value the server supplied.
        String membership = BaseApplication.Companion.getMeta().getView().getH5_url().getExtra().getMembership();
        DWebView web = (DWebView) Screens.findId(vip, "dWebView");
        assertEquals(membership, shadowOf(web).getLastLoadedUrl());
        // The cookie for that URL must carry the current login token under sw-authorization.
        assertTrue(CookieManager.getInstance().getCookie(membership).contains("sw-authorization=" + Loginer.INSTANCE.getLoginInfo().getToken()));

        // the page's script calls the bridge
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(web).getJavascriptInterface(DWebView.BRIDGE_NAME);
        // The bridge takes the method name and the JSON argument string in the same form the page
        // script sends them.
        bridge.call("callPayment", "{\"type\":\"alipay\",\"skuRefid\":\"sku-month\"}");
        assertTrue("Alipay's unpaid answer reaches the user", Screens.waitFor(() ->
                String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付未完成"), 10000));
        bridge.call("callPayment", "{\"type\":\"wechat\",\"skuRefid\":\"sku-year\"}");
        assertTrue("WeChat is not installed", Screens.waitFor(() -> "参数错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(Loginer.INSTANCE.getLoginInfo().getUser().isVip());
    }
}
