package com.alibaba.android.arouter.routes;

import cn.belvelix.common.activity.CompleteActivity;
import cn.belvelix.common.activity.WebViewActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The extra names here are bare ("duration", "type") rather than path-like, and each carries
    // its own type code.
    atlas.put("/common/complete", RouteMeta.build(RouteType.ACTIVITY, CompleteActivity.class, "/common/complete", "common", new HashMap<String, Integer>() {{put("duration", 3); put("type", 8); }}, -1, Integer.MIN_VALUE));
    // 001's web page route (AppUiUtils.openWebView, VIP pages); its WebViewActivity is a copy of this one, which reads the same extras
    atlas.put("/common/webView", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/common/webView", "common", null, -1, Integer.MIN_VALUE));
  }
}
