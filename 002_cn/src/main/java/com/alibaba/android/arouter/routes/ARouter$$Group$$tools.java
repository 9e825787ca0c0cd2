/*
 * Registers four screens under group "tools". Three of the classes come from cn.belvelix.tools,
 * and SleepNotifyActivity comes from cn.ps.tools, yet all share this one group.
 */
package com.alibaba.android.arouter.routes;

import cn.belvelix.tools.activity.BreathActivity;
import cn.belvelix.tools.activity.ConcentrationActivity;
import cn.belvelix.tools.activity.SleepActivity;
import cn.ps.tools.activity.SleepNotifyActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * The tool screens and part 001's ringing alarm, with no typed extras.
 */
public class ARouter$$Group$$tools implements IRouteGroup {
  /**
   * The router calls this when it first needs a "/tools/..." path, which fills the shared atlas
   * map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Breath screen: its key and stored path match exactly, so no case mismatch applies here.
    atlas.put("/tools/breath", RouteMeta.build(RouteType.ACTIVITY, BreathActivity.class, "/tools/breath", "tools", null, -1, Integer.MIN_VALUE));
    atlas.put("/tools/concentrate", RouteMeta.build(RouteType.ACTIVITY, ConcentrationActivity.class, "/tools/concentrate", "tools", null, -1, Integer.MIN_VALUE));
    atlas.put("/tools/sleep", RouteMeta.build(RouteType.ACTIVITY, SleepActivity.class, "/tools/sleep", "tools", null, -1, Integer.MIN_VALUE));
    // The key "/tools/sleepNotify" is camel case, while the stored path is lower case. The
    // activity comes from a different package from the other three.
    atlas.put("/tools/sleepNotify", RouteMeta.build(RouteType.ACTIVITY, SleepNotifyActivity.class, "/tools/sleepnotify", "tools", null, -1, Integer.MIN_VALUE));
  }
}
