/*
 * Maps this module's group names to the classes that fill each group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$audioscene implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The group name must equal the first segment of each key in that group class.
    routes.put("audioScene", ARouter$$Group$$audioScene.class);
    // This entry holds the provider route for the playing scene.
    routes.put("audioSceneParams", ARouter$$Group$$audioSceneParams.class);
  }
}
