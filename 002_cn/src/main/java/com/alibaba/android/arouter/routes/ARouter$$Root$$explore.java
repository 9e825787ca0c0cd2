/*
 * loadInto adds a single entry to the passed routes map: the group name "explore", keyed to the
 * class ARouter$$Group$$explore.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$explore implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("explore", ARouter$$Group$$explore.class);
  }
}
