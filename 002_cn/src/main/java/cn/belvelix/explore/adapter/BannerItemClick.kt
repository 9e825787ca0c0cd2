/*
 * Click handler for an explore banner. It implements a function of the clicked ConstraintLayout,
 * so it can be passed wherever such a callback is expected. It routes on the banner's type string
 * through ARouter: course opens a course detail page, category opens a more page, and scene opens
 * the audio scene main page or the VIP screen. Any other type does nothing.
 */
package cn.belvelix.explore.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import cn.belvelix.common.activity.VipActivity
import cn.belvelix.common.bean.ExploreResponse
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.utils.Loginer
import com.alibaba.android.arouter.launcher.ARouter

class BannerItemClick(
    private val adapter: ExploreAdapter,
    private val banner: ExploreResponse.Banner
) : Function1<ConstraintLayout, Unit> {

    override fun invoke(view: ConstraintLayout) {
        // When refid is missing, navigation still happens with an empty string as the id.
        when (banner.type) {
            "course" -> {
                ARouter.getInstance().build("/audioScene/courseDetail")
                    .withString(
                        "/audioSceneParams/courseId",
                        banner.extra?.refid ?: ""
                    ).navigation()
            }

            "category" -> {
                ARouter.getInstance().build("/explore/more")
                    .withString("/exploreParams/id", banner.extra?.refid ?: "").navigation()
            }
            "scene" -> {
                //优先判断Vip
                if ((Loginer.getLoginInfo()?.user?.vipLevel ?: 0) >= (banner.extra?.freeLevel ?: 0)) {
                    // A null login, user or vipLevel counts as 0, and so does a null freeLevel. A
                    // logged-out user therefore passes a banner with freeLevel 0 (0 >= 0), but
                    // freeLevel 1 sends them to VipActivity. Only refid is set on the SceneInfo
                    // passed along.
                    ARouter.getInstance().build("/audioScene/main")
                        .withInt("/audioSceneParams/audioMainFrgIndex", 0)
                        .withSerializable(
                            "/audioSceneParams/sceneInfo",
                            SceneInfo(refid = banner.extra?.refid ?: "")
                        )
                        .withBoolean("/audioSceneParams/needData", true)
                        .navigation()
                } else {
                    // The adapter supplies the context used to start the VIP screen.
                    VipActivity.navigation(adapter.context)
                }
            }
            else -> {

            }
        }
    }

}
