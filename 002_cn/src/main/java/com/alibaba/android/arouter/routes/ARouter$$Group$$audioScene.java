/*
 * Registers the two audio-scene screens under group "audioScene" and lists, for each, the extras
 * it reads along with a numeric type code for each extra. The root index in this module points the
 * group name at this class, so these entries are loaded into the route table.
 */
package com.alibaba.android.arouter.routes;

import cn.belvelix.audioscene.activity.AudioSceneMainActivity;
import cn.belvelix.audioscene.activity.CourseDetailActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$audioScene implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its camel case, while the stored path and group are lower case. A caller
    // must use this exact key and put the course id under the full path-like extra name.
    atlas.put("/audioScene/courseDetail", RouteMeta.build(RouteType.ACTIVITY, CourseDetailActivity.class, "/audioscene/coursedetail", "audioscene", new HashMap<String, Integer>() {{put("/audioSceneParams/courseId", 8); }}, -1, Integer.MIN_VALUE));
    // Several extras share type codes: the two index extras share one code, and needData and
    // courseIsTry share another. Each extra is read by the code of its type, so changing a field's
    // type means changing its code here.
    atlas.put("/audioScene/main", RouteMeta.build(RouteType.ACTIVITY, AudioSceneMainActivity.class, "/audioscene/main", "audioscene", new HashMap<String, Integer>() {{put("/audioSceneParams/courseInfo", 9); put("/audioSceneParams/audioMainFrgIndex", 3); put("/audioSceneParams/courseChapterIndex", 3); put("/audioSceneParams/sceneInfo", 9); put("/audioSceneParams/needData", 0); put("/audioSceneParams/courseIsTry", 0); }}, -1, Integer.MIN_VALUE));
  }
}
