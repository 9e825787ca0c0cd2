/*
 * Registers one provider route so that the playing-scene service can be fetched by path as well as
 * by interface type.
 */
package com.alibaba.android.arouter.routes;

import cn.belvelix.audioscene.service.PlayingSceneProvider;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$audioSceneParams implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The PROVIDER type makes ARouter build and return a PlayingSceneProvider instance instead of
    // starting a screen. The provider index registers the same class under its interface name.
    atlas.put("/audioSceneParams/playingScene", RouteMeta.build(RouteType.PROVIDER, PlayingSceneProvider.class, "/audiosceneparams/playingscene", "audiosceneparams", null, -1, Integer.MIN_VALUE));
  }
}
