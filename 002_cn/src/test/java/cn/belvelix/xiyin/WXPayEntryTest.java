/*
 * Replays WeChat's pay callback into the app. A PayResp is packed and sent with the WeChat SDK's
 * own sender, and the activity that intent resolves to is built with it. The test subscribes to
 * the pay-status query event and to WXPayResult before any result arrives. It then sends a
 * cancelled and a paid response and checks the toast, the events and that each result screen
 * finishes.
 */
package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import cn.belvelix.common.bean.WXPayResult;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** WeChat's pay result, sent to <application id>.wxapi.WXPayEntryActivity as WeChat sends it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WXPayEntryTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    /** The result screen WeChat opens for a pay response with that errCode. */
    private static Activity wechatAnswers(Application app, int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errCode == 0 ? null : "用户取消";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.bundle = bundle;
        // MMessageActV2.send starts an activity on the application; Robolectric records that
        // intent instead of launching it, and the next line takes it back.
        assertTrue(MMessageActV2.send(app, args));
        Intent sent = shadowOf(app).getNextStartedActivity();
        sent.putExtra("wx_token_key", "com.tencent.mm.openapi.token"); // as WeChat marks what it sends
        // The manifest entry's targetActivity is set when the entry is an activity-alias; that
        // class is loaded by name and built with the sent intent.
        ResolveInfo target = app.getPackageManager().resolveActivity(sent, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(target.activityInfo.targetActivity);
        return Robolectric.buildActivity(cls, sent).setup().get();
    }

    @Test
    public void paidPostsThePayStatusQueryAndUnpaidShowsTheToast() throws Exception {
        MineFlow.mineTab();
        List<String> queries = new ArrayList<>();
        // Both observers are registered before the first result, so no event is missed;
        // observeForever needs no lifecycle owner.
        LiveEventBus.get("EVENT_NOTIFY_QUERY_PAY_STATUS", String.class).observeForever(queries::add);
        List<WXPayResult> vipPageResults = new ArrayList<>(); // what the VIP page (VipActivity) waits for
        LiveEventBus.get(WXPayResult.class).observeForever(vipPageResults::add);
        Application app = RuntimeEnvironment.getApplication();

        Activity cancelled = wechatAnswers(app, -2);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());

        Activity paid = wechatAnswers(app, 0);
        assertTrue(Screens.waitFor(() -> queries.size() == 1, 3000));
        // One WXPayResult arrives in total and its error code is 0, so the cancelled response
        // posted none.
        assertEquals("only the paid result reaches the VIP page", 1, vipPageResults.size());
        assertEquals(0, vipPageResults.get(0).getErrorCode());
        assertTrue(paid.isFinishing());
    }
}
