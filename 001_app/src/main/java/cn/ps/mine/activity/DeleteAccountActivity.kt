/*
 * Shows an account deletion screen whose title and body text may be replaced by remote config held
 * in BaseApplication.metaInfo. The back icon, the delete row and the confirm text each get a
 * DeleteAccountClickHandler, keyed 0, 1 and 2. The confirmation checkbox reports to a
 * CheckChangeListener keyed 1. toastBody is copied from the same config during initData.
 */
package cn.ps.mine.activity

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.transition.D_2
import androidx.viewbinding.ViewBinding
import app.context.AppUiUtils
import app.mine.delegates.DeleteAccountClickHandler
import cn.ps.audioscene.widge.CommonTitleBar
import cn.ps.common.base.BaseActivity
import cn.ps.common.base.BaseApplication
import cn.ps.common.widget.MLTextView
import cn.ps.mine.viewmodel.DeleteAccountViewModel
import cn.ps.common.widget.CheckChangeListener
import com.alibaba.android.arouter.facade.annotation.Route
import helper.AuthClient
import minebinding.DeleteAccountBinding

@Route(path = "/mine/deleteAccount")
class DeleteAccountActivity : BaseActivity<DeleteAccountBinding>() {
    val viewModel by viewModels<DeleteAccountViewModel>()
    /**
     * Null until initData copies the config value; it stays null when any link of the config chain
     * is missing.
     */
    var toastBody: String? = null

    companion object {
        const val defaultIndex = 0
    }

    // Binds the inflated layout; throws when a required view is missing
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558547, null, false)
        // Tracks the ID being looked up, so the thrown message names the first view that was not
        // found.
        var missingId = 2131361902
        val cbConfirm = AppUiUtils.findChildViewById(2131361902, view) as CheckBox?
        if (cbConfirm != null) {
            missingId = 2131362221
            // This ImageView and the two Guidelines below are only checked for presence and are
            // not passed to the binding.
            if ((AppUiUtils.findChildViewById(2131362221, view) as ImageView?) != null) {
                missingId = 2131362247
                val llDelete = AppUiUtils.findChildViewById(2131362247, view) as LinearLayout?
                if (llDelete != null) {
                    missingId = 2131362325
                    if ((AppUiUtils.findChildViewById(2131362325, view) as Guideline?) != null) {
                        missingId = 2131362326
                        if ((AppUiUtils.findChildViewById(2131362326, view) as Guideline?) != null) {
                            missingId = 2131362514
                            val titleBar = AppUiUtils.findChildViewById(2131362514, view) as CommonTitleBar?
                            if (titleBar != null) {
                                missingId = 2131362573
                                val tvBody = AppUiUtils.findChildViewById(2131362573, view) as MLTextView?
                                if (tvBody != null) {
                                    missingId = 2131362587
                                    val tvTitle = AppUiUtils.findChildViewById(2131362587, view) as MLTextView?
                                    if (tvTitle != null) {
                                        missingId = 2131362687
                                        val tvConfirm = AppUiUtils.findChildViewById(2131362687, view) as MLTextView?
                                        if (tvConfirm != null) {
                                            // The root is cast to ConstraintLayout only here,
                                            // after all nine lookups have succeeded.
                                            return DeleteAccountBinding(
                                                view as ConstraintLayout,
                                                cbConfirm,
                                                llDelete,
                                                titleBar,
                                                tvBody,
                                                tvTitle,
                                                tvConfirm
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
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {

        binding.titleBar.setIvLeftOnClick(DeleteAccountClickHandler(this, 0))

        binding.run {
            // Any null link in the config chain skips the whole block, so the layout's own title
            // and body text stay; inside it, only a non-null title or body replaces the text.
            BaseApplication.metaInfo?.view?.account_deletion?.extra?.run {
                title?.let {
                    tvTitle.text = it
                }
                body?.let {
                    tvBody.text = it
                }
                // The activity label pins the left side to this activity's field while the block's
                // receiver is the config extra.
                this@DeleteAccountActivity.toastBody = toastBody
                toastTitle
            }
        }

        // Listeners are attached after the text is set: index 1 goes to the delete row and index 2
        // to the confirm text, with index 0 already on the back icon.
        D_2.f(binding.llDelete, DeleteAccountClickHandler(this, 1))
        binding.cbConfirm.setOnCheckedChangeListener(CheckChangeListener(
            this,
            1
        ))
        D_2.f(binding.tvConfirm, DeleteAccountClickHandler(this, 2))
    }


    /**
     * Applies light status-bar styling and an immersive status bar to this activity.
     */
    override fun initView() {
        AuthClient.setLightStatusBar(this)
        AuthClient.immerseStatus(this)
    }
}
