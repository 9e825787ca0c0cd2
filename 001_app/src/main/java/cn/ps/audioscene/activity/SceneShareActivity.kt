/*
 * Shows a share screen for the scene currently held by SceneManagerHolder: its name, description
 * and a thumbnail, plus a back action and five share options. createBinding finds every required
 * view, and initData then fills them and wires their clicks. The image falls back from the
 * thumbnail to the full image URL, and then to a bundled placeholder. All click handling goes to
 * ShareActivityActionHandler, which receives a distinct index for each control.
 */
package cn.ps.audioscene.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.a_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.D_2
import bars.BarUtils
import cn.ps.audioscene.widge.CommonTitleBar
import cn.ps.common.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.makeramen.roundedimageview.RoundedImageView
import app.context.AppUiUtils
import databinding.SceneShareBinding
import app.course.listeners.ShareActivityActionHandler
import app.scene.SceneManagerHolder

/**
 * Reachable through this route. No fields are injected, so the screen reads only the current
 * scene.
 */
@Route(path = "/audioScene/share")
class SceneShareActivity : BaseActivity<SceneShareBinding>() {

    // ============ 生命周期 ============

    override fun createBinding(): SceneShareBinding {
        // 逐个查找布局中的必需视图，缺失时抛出异常
        val view = layoutInflater.inflate(2131558435, null, false)
        // missingId is advanced before each lookup, so the exception names the first view not
        // found. The two ConstraintLayout lookups are presence checks only.
        var missingId = 2131361925
        if (AppUiUtils.findChildViewById<ConstraintLayout>(2131361925, view) != null) {
            missingId = 2131361937
            if (AppUiUtils.findChildViewById<ConstraintLayout>(2131361937, view) != null) {
                missingId = 2131362186
                val thumbImage = AppUiUtils.findChildViewById<RoundedImageView>(2131362186, view)
                if (thumbImage != null) {
                    missingId = 2131362234
                    val divider = AppUiUtils.findChildViewById<View>(2131362234, view)
                    if (divider != null) {
                        missingId = 2131362263
                        val shareOption3 = AppUiUtils.findChildViewById<LinearLayout>(2131362263, view)
                        if (shareOption3 != null) {
                            missingId = 2131362278
                            val shareOption4 = AppUiUtils.findChildViewById<LinearLayout>(2131362278, view)
                            if (shareOption4 != null) {
                                missingId = 2131362279
                                val shareOption5 = AppUiUtils.findChildViewById<LinearLayout>(2131362279, view)
                                if (shareOption5 != null) {
                                    missingId = 2131362307
                                    val shareOption1 = AppUiUtils.findChildViewById<LinearLayout>(2131362307, view)
                                    if (shareOption1 != null) {
                                        missingId = 2131362308
                                        val shareOption2 = AppUiUtils.findChildViewById<LinearLayout>(2131362308, view)
                                        if (shareOption2 != null) {
                                            missingId = 2131362514
                                            val titleBar = AppUiUtils.findChildViewById<CommonTitleBar>(2131362514, view)
                                            if (titleBar != null) {
                                                missingId = 2131362661
                                                val sceneDescText = AppUiUtils.findChildViewById<TextView>(2131362661, view)
                                                if (sceneDescText != null) {
                                                    missingId = 2131362662
                                                    val sceneNameText = AppUiUtils.findChildViewById<TextView>(2131362662, view)
                                                    if (sceneNameText != null) {
                                                        // Built only after all twelve lookups succeed. The
                                                        // inflated root must be a ConstraintLayout, or the
                                                        // cast throws.
                                                        return SceneShareBinding(
                                                            view as ConstraintLayout, thumbImage, divider,
                                                            shareOption3, shareOption4, shareOption5, shareOption1,
                                                            shareOption2, titleBar, sceneDescText, sceneNameText
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the first missing id to its resource name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        // The current scene is read once here, and nothing in this screen updates the texts or
        // image if it changes later.
        val currentScene = SceneManagerHolder.currentScene

        // 设置场景信息
        binding.sceneNameText.text = currentScene.sceneName
        binding.sceneDescText.text = currentScene.sceneDesc
        val image = currentScene.firstImage
        val thumbnail = image?.thumbnail
        // A non-empty thumbnail is used first. Otherwise the full image URL is tried, and with
        // neither, or with no image at all, the placeholder resource is set directly.
        if (!thumbnail.isNullOrEmpty()) {
            // Both URL branches pass the same trailing arguments; only the URL differs.
            a_2.u(binding.thumbImage, this, image!!.thumbnail, 0, null, 2131623959, 220)
        } else {
            val imageUrl = image?.url
            if (!imageUrl.isNullOrEmpty()) {
                // The non-null assertion holds here, since a null image would have made imageUrl
                // null and skipped this branch.
                a_2.u(binding.thumbImage, this, image!!.url, 0, null, 2131623959, 220)
            } else {
                binding.thumbImage.setImageResource(2131623959)
            }
        }

        // 设置点击事件
        binding.titleBar.setIvLeftOnClick(ShareActivityActionHandler(this, 0))
        // Share options get handler indexes 1 through 5, and index 0 is the title bar's back
        // action, so each control maps to its own index.
        D_2.f(binding.shareOption1, ShareActivityActionHandler(this, 1))
        D_2.f(binding.shareOption2, ShareActivityActionHandler(this, 2))
        D_2.f(binding.shareOption3, ShareActivityActionHandler(this, 3))
        D_2.f(binding.shareOption4, ShareActivityActionHandler(this, 4))
        D_2.f(binding.shareOption5, ShareActivityActionHandler(this, 5))
    }

    override fun initView() {
        // Fits the title bar to the top of the screen through BarUtils.
        BarUtils.fitTitleBar(this, binding.titleBar)
    }
}
