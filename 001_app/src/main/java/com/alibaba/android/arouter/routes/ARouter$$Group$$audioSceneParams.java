/*
 * Registers one provider-type route, the playing scene provider, in the audio scene params group,
 * with no parameter map.
 */
package com.alibaba.android.arouter.routes;

import cn.ps.audioscene.service.PlayingSceneProvider;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$audioSceneParams implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Path and group stored here are lowercase; the providers index stores the same class with
    // mixed-case path and group.
    atlas.put("/audioSceneParams/playingScene", RouteMeta.build(RouteType.PROVIDER, PlayingSceneProvider.class, "/audiosceneparams/playingscene", "audiosceneparams", null, -1, -2147483648));
  }
}
