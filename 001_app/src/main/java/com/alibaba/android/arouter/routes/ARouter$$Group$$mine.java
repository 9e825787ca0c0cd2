/*
 * Registers six activity routes for the mine group: about, phone binding, account deletion, play
 * settings, settings and system settings. None declares parameters, so every build call passes
 * null for the parameter map.
 */
package com.alibaba.android.arouter.routes;

import cn.ps.mine.activity.AboutActivity;
import cn.ps.mine.activity.BindPhoneActivity;
import cn.ps.mine.activity.DeleteAccountActivity;
import cn.ps.mine.activity.PlaySettingsActivity;
import cn.ps.mine.activity.SettingsActivity;
import cn.ps.mine.activity.SystemSettingsActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // All six entries pass priority -1 and Integer.MIN_VALUE as the last two build arguments.
    atlas.put("/mine/about", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/mine/about", "mine", null, -1, -2147483648));
    // For camel-case names the atlas key keeps its capitals while the stored path is lowercased,
    // so '/mine/bindPhone' becomes '/mine/bindphone'.
    atlas.put("/mine/bindPhone", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/mine/bindphone", "mine", null, -1, -2147483648));
    atlas.put("/mine/deleteAccount", RouteMeta.build(RouteType.ACTIVITY, DeleteAccountActivity.class, "/mine/deleteaccount", "mine", null, -1, -2147483648));
    atlas.put("/mine/playSettings", RouteMeta.build(RouteType.ACTIVITY, PlaySettingsActivity.class, "/mine/playsettings", "mine", null, -1, -2147483648));
    // Already-lowercase keys such as '/mine/settings' are identical to their stored paths.
    atlas.put("/mine/settings", RouteMeta.build(RouteType.ACTIVITY, SettingsActivity.class, "/mine/settings", "mine", null, -1, -2147483648));
    atlas.put("/mine/systemSettings", RouteMeta.build(RouteType.ACTIVITY, SystemSettingsActivity.class, "/mine/systemsettings", "mine", null, -1, -2147483648));
  }
}
