/*
 * HomeFragment callback whose behaviour depends on kind. A new scene list rebuilds the pager
 * adapter and its page listener, and a list update feeds the fragment's list adapter. A pause flag
 * drives the shared HomeVideoHolder player. It changes the fragment's viewCache, pager, child
 * fragments and fragmentAdapter directly, so it needs the fragment's binding to exist.
 */
package app.ui2

import androidx.transition.D_2
import app.common.LogUtil
import app.scene.HomeVideoHolder
import cn.ps.common.bean.SceneInfo
import cn.ps.home.fragment.HomeFragment

/**
 * HomeFragment 中的回调类
 *
 * kind 区分:
 * 0 = 场景列表: 创建 ViewPager adapter 并监听翻页
 * 1 = 列表数据: 设置到 adapter
 * 其他 = 视频暂停状态变化
 */
class HomeFragmentLambda(
    private val kind: Int,
    private val fragment: HomeFragment
) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = any as List<SceneInfo>
                // The pages of an earlier list are removed, or the new adapter finds them by tag and reuses them.
                fragment.viewCache.clear()
                // The adapter is detached before the old child fragments are removed
                // synchronously, and commitNowAllowingStateLoss also runs after state has been
                // saved.
                fragment.binding.pager.adapter = null
                fragment.childFragmentManager.beginTransaction().apply { fragment.childFragmentManager.fragments.forEach { remove(it) } }.commitNowAllowingStateLoss()
                fragment.fragmentAdapter = HomePagerAdapter(fragment)
                fragment.binding.pager.adapter = fragment.fragmentAdapter
                // Clearing first leaves exactly one ScenePageChangeListener, bound to this list,
                // so repeated lists do not stack listeners.
                fragment.binding.pager.clearOnPageChangeListeners()
                fragment.binding.pager.addOnPageChangeListener(ScenePageChangeListener(fragment, list))

            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val list = any as List<SceneInfo>
                fragment.getAdapter().setList(list)

            }
            else -> {
                val isPause = any as Boolean

                LogUtil.logDebug("HomeFragment", "用户暂停视频，isPause：$isPause")
                D_2.o(fragment.binding.coverImage, isPause)


                val homeVideoController = HomeVideoHolder.instance
                // A pause request that arrives while the player is already pausing is ignored.
                if (isPause) {
                    if (!homeVideoController.isPausing) {
                        homeVideoController.pauseHomeVideo()
                    }
                } else {
                    val currentFrg = fragment.videoFragment
                    LogUtil.logDebug("HomeFragment", "currentFrg: $currentFrg, scene:${currentFrg?.sceneInfo}")
                    // The scene comes from the current page, with a fallback to the ARG_SCENE_INFO
                    // argument that HomePagerAdapter sets. If there is no current page, nothing is
                    // resumed.
                    val scene: SceneInfo? = currentFrg?.let {
                        it.sceneInfo ?: (it.arguments?.getSerializable("ARG_SCENE_INFO") as SceneInfo)
                    }

                    // Playback resumes only when it is paused on the same refid and has audio.
                    // Otherwise the player switches scenes: for example, scene A is paused and the
                    // user now views page B, so it switches to B.
                    scene?.let { sceneInfo ->
                        if (homeVideoController.isPausing
                                && sceneInfo.refid == homeVideoController.scene.refid
                                && homeVideoController.hasAudio()) {
                            homeVideoController.resumeScene()
                        } else {
                            homeVideoController.switchScene(sceneInfo, true)
                        }
                    }
                }

            }
        }
    }
}
