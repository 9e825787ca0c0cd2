/*
 * Indexes the playing scene provider under a fully qualified type name string, so it can be looked
 * up by that name.
 */
package com.alibaba.android.arouter.routes;

import cn.ps.audioscene.service.PlayingSceneProvider;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$audioscene implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Path and group keep mixed case here, unlike the lowercase ones in the audio scene params
    // group entry.
    providers.put("cn.ps.common.service.IPlayingSceneProvider", RouteMeta.build(RouteType.PROVIDER, PlayingSceneProvider.class, "/audioSceneParams/playingScene", "audioSceneParams", null, -1, -2147483648));
  }
}
