/*
 * Registers the "explore more" screen in group "explore", along with the one extra it expects.
 */
package com.alibaba.android.arouter.routes;

import cn.belvelix.explore.activity.ExploreMoreActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$explore implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The extra name is the full path-like string "/exploreParams/id", not "id". Callers must put
    // the value under exactly that name, and it carries type code 8.
    atlas.put("/explore/more", RouteMeta.build(RouteType.ACTIVITY, ExploreMoreActivity.class, "/explore/more", "explore", new HashMap<String, Integer>() {{put("/exploreParams/id", 8); }}, -1, Integer.MIN_VALUE));
  }
}
