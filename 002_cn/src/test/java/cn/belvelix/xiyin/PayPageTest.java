/*
 * Logs in a user, loads the pay meta through the API service with a PayMetaSubscriber, catches the
 * intent routed to PayActivity and builds that activity from it. On that one instance it checks
 * the SKU labels and prices, the default and tapped SKU, the agreement link, the toast for a
 * missing payment method, the unpaid Alipay result and the status polling. The polling step moves
 * the main looper's clock on by hand. Finally, a vip action sent through ActionDispatcher must
 * open VipActivity.
 */
package cn.belvelix.xiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.action.ActionDispatcher;
import app.callbacks.PayMetaSubscriber;

import cn.belvelix.common.activity.VipActivity;
import cn.belvelix.common.base.BaseActivity;
import cn.belvelix.common.base.BaseApplication;
import cn.belvelix.common.retrofit.helper.RetrofitManager;
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils;
import cn.belvelix.common.utils.Loginer;
import cn.ps.asmr.activity.PayActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 001's native VIP page (/app/pay) shows the pay meta's SKUs; its Alipay order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayPageTest {
    @BeforeClass
    public static void server() throws Exception {
        Screens.server();
    }

    @Test
    public void payPageShowsThePayMetaAndAlipayStaysUnpaid() {
        Activity main = MineFlow.mineTab();
        // The later VIP check expects this user to still lack VIP after the unpaid order.
        MineFlow.loginAsUser(main, "13900000010");
        // as 001's caller does: load the pay meta, then route /app/pay
        RetrofitManager.Companion.get().apiService().getPayMeta().compose(RxJavaUtils.maybeToMain())
                .subscribe(new PayMetaSubscriber((BaseActivity<?>) main, false));
        // A one-element array lets the lambda store the intent it finds. Each poll pops one
        // started intent, so intents for other activities are dropped until one targets
        // PayActivity.
        Intent[] next = new Intent[1];
        assertTrue("/app/pay opens", Screens.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && PayActivity.class.getName().equals(next[0].getComponent().getClassName()), 10000));
        // The routed intent is built into a live activity with setup(), which runs create, start
        // and resume, so the page reads the extras the route supplied.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, next[0]).setup().get();
        // All six texts are joined into one string, so a failure shows every label and price
        // together: year 128, quarter 48, month 18.
        assertEquals("年度会员 128 季度会员 48 月度会员 18", String.join(" ", text(pay, "pay_tv_year_label"), text(pay, "pay_tv_year_price"),
                text(pay, "pay_tv_quarter_label"), text(pay, "pay_tv_quarter_price"), text(pay, "pay_tv_month_label"), text(pay, "pay_tv_month_price")));
        assertEquals("the month is chosen first", "sku-month", pay.getRefId());
        MineFlow.tap(pay, "pay_tv_agreement");
        Activity agreement = Screens.followStarted(10000);
        assertEquals(BaseApplication.Companion.getMeta().getView().getLegal().getExtra().getServicePolicy(), agreement.getIntent().getStringExtra("URL"));
        assertEquals("付费会员服务协议", agreement.getIntent().getStringExtra("TITLE"));
        // Charging before any payment method is chosen only shows a toast.
        MineFlow.tap(pay, "pay_tv_charge");
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        MineFlow.tap(pay, "pay_rl_sku_quarter");
        assertEquals("sku-quarter", pay.getRefId());
        // The tapped SKU's label turns the common_toast_blue colour, which marks the selection.
        assertEquals(pay.getColor(cn.belvelix.xiyin.R.color.common_toast_blue), ((TextView) Screens.findId(pay, "pay_tv_quarter_label")).getCurrentTextColor());
        MineFlow.tap(pay, "pay_rl_alipay");
        MineFlow.tap(pay, "pay_tv_charge");
        // Waits until the order has a trade number and the latest toast starts with 支付未完成;
        // String.valueOf turns a missing toast into "null", so startsWith cannot throw.
        assertTrue("the order is made and Alipay answers unpaid", Screens.waitFor(() ->
                pay.getTradeNo() != null && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付未完成"), 10000));
        assertFalse(Loginer.INSTANCE.getLoginInfo().getUser().isVip());

        // a paid result asks for the order status: up to three queries, 2 s apart, then the loading ends
        LiveEventBus.get("EVENT_NOTIFY_QUERY_PAY_STATUS", String.class).post("");
        assertTrue("polled three times", Screens.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return pay.getPayState() == 3 && !ShadowDialog.getLatestDialog().isShowing();
        }, 20000));

        // an activity's VIP action (001's ShowPay) opens the fuller VIP page
        ActionDispatcher.handleExternalNavigation(new Gson().fromJson("{\"type\":\"vip\"}", JsonObject.class), null, null);
        // followStarted can return null; the null check turns that case into a failed assertion
        // instead of an exception.
        Activity vip = Screens.followStarted(10000);
        assertEquals(VipActivity.class, vip == null ? null : vip.getClass());
    }

    /**
     * Returns the current text, as a String, of the TextView with the given id name.
     */
    private static String text(Activity activity, String id) {
        return ((TextView) Screens.findId(activity, id)).getText().toString();
    }
}
