/*
 * Registers the login screen under the single path "/login/main", with no typed extras.
 */
package com.alibaba.android.arouter.routes;

import cn.belvelix.login.activity.LoginMainActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key, the path and the group all match in case, so the stored path agrees with the lookup
    // key.
    atlas.put("/login/main", RouteMeta.build(RouteType.ACTIVITY, LoginMainActivity.class, "/login/main", "login", null, -1, Integer.MIN_VALUE));
  }
}
