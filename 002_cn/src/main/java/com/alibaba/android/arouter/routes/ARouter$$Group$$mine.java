/*
 * Registers seven screens from the "mine" module under group "mine": about, account settings,
 * phone binding, account deletion, play settings, settings and system settings. None of them
 * declares typed extras, so any values a caller passes go through the intent unchecked by the
 * router.
 */
package com.alibaba.android.arouter.routes;

import cn.belvelix.mine.activity.AboutActivity;
import cn.belvelix.mine.activity.AccountSettingsActivity;
import cn.belvelix.mine.activity.BindPhoneActivity;
import cn.belvelix.mine.activity.DeleteAccountActivity;
import cn.belvelix.mine.activity.PlaySettingsActivity;
import cn.belvelix.mine.activity.SettingsActivity;
import cn.belvelix.mine.activity.SystemSettingsActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mine/about", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/mine/about", "mine", null, -1, Integer.MIN_VALUE));
    // The key "/mine/accountSettings" is camel case, while the stored path is all lower case. A
    // caller building a path must match the key exactly.
    atlas.put("/mine/accountSettings", RouteMeta.build(RouteType.ACTIVITY, AccountSettingsActivity.class, "/mine/accountsettings", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/bindPhone", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/mine/bindphone", "mine", null, -1, Integer.MIN_VALUE));
    // The account-deletion screen is reached only through this key. Renaming the key breaks every
    // caller that navigates by this string.
    atlas.put("/mine/deleteAccount", RouteMeta.build(RouteType.ACTIVITY, DeleteAccountActivity.class, "/mine/deleteaccount", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/playSettings", RouteMeta.build(RouteType.ACTIVITY, PlaySettingsActivity.class, "/mine/playsettings", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/settings", RouteMeta.build(RouteType.ACTIVITY, SettingsActivity.class, "/mine/settings", "mine", null, -1, Integer.MIN_VALUE));
    // The settings and system-settings entries use distinct keys, so both are present. A duplicate
    // key would silently replace the earlier put in the map.
    atlas.put("/mine/systemSettings", RouteMeta.build(RouteType.ACTIVITY, SystemSettingsActivity.class, "/mine/systemsettings", "mine", null, -1, Integer.MIN_VALUE));
  }
}
