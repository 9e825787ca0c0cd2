/*
 * Fills the atlas with the four activity routes of the audio scene group. Two of them carry a
 * parameter map that pairs each expected extra's name with an integer type code; the other two
 * pass null. Each atlas key keeps mixed case, while the path and group stored inside the RouteMeta
 * are the same strings in lower case.
 */
package com.alibaba.android.arouter.routes;

import cn.ps.audioscene.activity.CourseDetailActivity;
import cn.ps.audioscene.activity.CoursePlayActivity;
import cn.ps.audioscene.activity.SceneActivity;
import cn.ps.audioscene.activity.SceneShareActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.AbstractMap;
import java.util.Map;

import routing.RouteParamMap;

public class ARouter$$Group$$audioScene implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    AbstractMap courseDetailParams = new RouteParamMap();
    courseDetailParams.put("/audioSceneParams/courseId", 8);
    // Key '/audioScene/courseDetail' is stored with path '/audioscene/coursedetail'; only the case
    // differs.
    atlas.put("/audioScene/courseDetail", RouteMeta.build(RouteType.ACTIVITY, CourseDetailActivity.class, "/audioscene/coursedetail", "audioscene", courseDetailParams, -1, -2147483648));
    // Six parameters: the two ref id keys share code 8, the course info key alone uses 9, and the
    // remaining three keys use 0.
    AbstractMap coursePlayParams = new RouteParamMap();
    coursePlayParams.put("/audioSceneParams/courseChapterRefid", 8);
    coursePlayParams.put("/audioSceneParams/courseInfo", 9);
    coursePlayParams.put("ROUTER_PARAMS_COURSE_PLAY_IMMEDIATELY", 0);
    coursePlayParams.put("/audioSceneParams/courseRefid", 8);
    coursePlayParams.put("/audioSceneParams/courseIsResume", 0);
    coursePlayParams.put("ROUTER_PARAMS_COURSE_PLAY_FROM_MAIN", 0);
    atlas.put("/audioScene/coursePlay", RouteMeta.build(RouteType.ACTIVITY, CoursePlayActivity.class, "/audioscene/courseplay", "audioscene", coursePlayParams, -1, -2147483648));
    atlas.put("/audioScene/scene", RouteMeta.build(RouteType.ACTIVITY, SceneActivity.class, "/audioscene/scene", "audioscene", null, -1, -2147483648));
    atlas.put("/audioScene/share", RouteMeta.build(RouteType.ACTIVITY, SceneShareActivity.class, "/audioscene/share", "audioscene", null, -1, -2147483648));
  }
}
