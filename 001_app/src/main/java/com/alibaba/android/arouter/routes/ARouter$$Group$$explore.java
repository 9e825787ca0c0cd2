/*
 * Registers the explore group's one activity route, whose single parameter, keyed
 * '/exploreParams/id', carries type code 8.
 */
package com.alibaba.android.arouter.routes;

import cn.ps.explore.activity.ExploreMoreActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.AbstractMap;
import java.util.Map;

import routing.RouteParamMap;

public class ARouter$$Group$$explore implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    AbstractMap moreParams = new RouteParamMap();
    moreParams.put("/exploreParams/id", 8);
    // The atlas key and the stored path are the same string here, since '/explore/more' has no
    // capitals.
    atlas.put("/explore/more", RouteMeta.build(RouteType.ACTIVITY, ExploreMoreActivity.class, "/explore/more", "explore", moreParams, -1, -2147483648));
  }
}
