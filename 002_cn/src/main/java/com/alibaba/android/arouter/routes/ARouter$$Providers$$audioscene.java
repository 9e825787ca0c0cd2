/*
 * Indexes the playing-scene provider by its interface's fully qualified name. This lets a lookup
 * by service type find it without knowing a path.
 */
package com.alibaba.android.arouter.routes;

import cn.belvelix.audioscene.service.PlayingSceneProvider;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$audioscene implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key must equal the interface's full class name for a type-based lookup to match. The
    // path and group here keep camel case, unlike the route entry, which stores them lower case.
    providers.put("cn.belvelix.common.service.IPlayingSceneProvider", RouteMeta.build(RouteType.PROVIDER, PlayingSceneProvider.class, "/audioSceneParams/playingScene", "audioSceneParams", null, -1, Integer.MIN_VALUE));
  }
}
