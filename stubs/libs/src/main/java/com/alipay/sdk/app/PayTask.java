// Stand-in for Alipay SDK (payment host, not rebuilt): no Alipay client here, so every payment ends unpaid (cancelled, result 6001).
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String TAG = "PayTask";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Answers at once with resultStatus "6001" (not paid); the order stays unpaid. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Log.i(TAG, "payV2 for " + (activity == null ? "-" : activity.getClass().getSimpleName())
                + ": no Alipay client, order left unpaid");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付未完成：没有支付宝客户端，订单未支付");
        result.put("result", "");
        return result;
    }
}
