/*
 * Registers four parameterless activity routes in the tools group: breath, concentrate, sleep and
 * sleep notify. Each atlas key maps a path string to the RouteMeta that names its target activity.
 */
package com.alibaba.android.arouter.routes;

import cn.ps.tools.activity.BreathActivity;
import cn.ps.tools.activity.ConcentrationActivity;
import cn.ps.tools.activity.SleepActivity;
import cn.ps.tools.activity.SleepNotifyActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$tools implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each build call passes null for parameters, priority -1 and Integer.MIN_VALUE as its last
    // argument.
    atlas.put("/tools/breath", RouteMeta.build(RouteType.ACTIVITY, BreathActivity.class, "/tools/breath", "tools", null, -1, -2147483648));
    atlas.put("/tools/concentrate", RouteMeta.build(RouteType.ACTIVITY, ConcentrationActivity.class, "/tools/concentrate", "tools", null, -1, -2147483648));
    atlas.put("/tools/sleep", RouteMeta.build(RouteType.ACTIVITY, SleepActivity.class, "/tools/sleep", "tools", null, -1, -2147483648));
    // Only this key has a capital; it is stored with the lowercased path '/tools/sleepnotify'.
    atlas.put("/tools/sleepNotify", RouteMeta.build(RouteType.ACTIVITY, SleepNotifyActivity.class, "/tools/sleepnotify", "tools", null, -1, -2147483648));
  }
}
