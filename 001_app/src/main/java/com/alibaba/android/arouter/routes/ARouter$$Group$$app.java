/*
 * Registers the three activity routes of the app group into the atlas map. Each entry is keyed by
 * its path and holds a RouteMeta with the target activity class and group name.
 */
package com.alibaba.android.arouter.routes;

import cn.ps.asmr.activity.GuideActivity;
import cn.ps.asmr.activity.MainActivity;
import cn.ps.asmr.activity.PayActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.AbstractMap;
import java.util.Map;

import routing.RouteParamMap;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every route here passes priority -1 and Integer.MIN_VALUE as the last two build arguments.
    atlas.put("/app/guide", RouteMeta.build(RouteType.ACTIVITY, GuideActivity.class, "/app/guide", "app", null, -1, -2147483648));
    // Only the main route declares a typed parameter; its one key has no leading slash and is
    // paired with type code 8.
    AbstractMap mainParams = new RouteParamMap();
    mainParams.put("app/mainParams/type", 8);
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", mainParams, -1, -2147483648));
    atlas.put("/app/pay", RouteMeta.build(RouteType.ACTIVITY, PayActivity.class, "/app/pay", "app", null, -1, -2147483648));
  }
}
