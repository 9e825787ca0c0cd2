/*
 * Registers the completion and web view activity routes of the common group. Each route has a
 * parameter map from extra name to integer type code.
 */
package com.alibaba.android.arouter.routes;

import cn.ps.audioscene.activity.CompleteActivity;
import cn.ps.audioscene.activity.WebViewActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.AbstractMap;
import java.util.Map;

import routing.RouteParamMap;

public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    AbstractMap completeParams = new RouteParamMap();
    // duration and notificationID share code 3, while type uses 8.
    completeParams.put("duration", 3);
    completeParams.put("notificationID", 3);
    completeParams.put("type", 8);
    // Both routes pass priority -1 and Integer.MIN_VALUE as the last two build arguments.
    atlas.put("/common/complete", RouteMeta.build(RouteType.ACTIVITY, CompleteActivity.class, "/common/complete", "common", completeParams, -1, -2147483648));
    AbstractMap webViewParams = new RouteParamMap();
    // Eleven entries in three codes: four keys use 3, five use 0, and TITLE and URL use 8.
    webViewParams.put("TITLE_IV_LEFT_SRC", 3);
    webViewParams.put("SET_TOKEN", 0);
    webViewParams.put("TITLE_COLOR", 3);
    webViewParams.put("SHOW_TITLE_BAR", 0);
    webViewParams.put("STATE_BAR_COLOR", 3);
    webViewParams.put("TITLE", 8);
    webViewParams.put("SHOW_CUSTOMER_SERVICE", 0);
    webViewParams.put("IS_VIP_PAGE", 0);
    webViewParams.put("URL", 8);
    webViewParams.put("TITLE_BAR_BG", 3);
    webViewParams.put("STATE_BAR_LIGHT_MODE", 0);
    atlas.put("/common/webView", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/common/webview", "common", webViewParams, -1, -2147483648));
  }
}
