/*
 * Maps three group names to the classes that fill their routes; the classes themselves are stored,
 * so building each group's routes is left to the map's reader.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$audioscene implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Group names keep mixed case, matching the first segment of the atlas keys those classes
    // register.
    routes.put("audioScene", ARouter$$Group$$audioScene.class);
    routes.put("audioSceneParams", ARouter$$Group$$audioSceneParams.class);
    routes.put("common", ARouter$$Group$$common.class);
  }
}
