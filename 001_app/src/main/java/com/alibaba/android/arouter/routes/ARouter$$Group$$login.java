/*
 * Registers the login group's main activity route with one parameter, a navigate-home option under
 * type code 0.
 */
package com.alibaba.android.arouter.routes;

import cn.ps.login.activity.LoginMainActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.AbstractMap;
import java.util.Map;

import routing.RouteParamMap;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    AbstractMap mainParams = new RouteParamMap();
    mainParams.put("ROUTER_LOGIN_PARAMS_NAVIGATE_HOME", 0);
    // The key '/login/main' is all lowercase, so it matches the path stored in the RouteMeta
    // exactly.
    atlas.put("/login/main", RouteMeta.build(RouteType.ACTIVITY, LoginMainActivity.class, "/login/main", "login", mainParams, -1, -2147483648));
  }
}
