/*
 * Shows the account-deletion notice and sends a deletion request only after two steps of consent.
 * Text from BaseApplication.meta replaces the layout's title and body, and it also supplies the
 * title and body for the confirmation dialog. The confirm button does nothing useful until the
 * acknowledgement checkbox is ticked. Once it is, a reusable DialogPlus opens, and its confirm
 * button calls viewModel.deleteAccount. The dialog strings must be set in onCreateInit before the
 * first showConfirmDialog call, because the dialog reads them only once, when it is built.
 */
package cn.belvelix.mine.activity

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.utils.click
import cn.belvelix.common.utils.dp2px
import cn.belvelix.mine.R
import cn.belvelix.mine.databinding.MineActivityDeleteAccountBinding
import cn.belvelix.mine.databinding.MineDialogDeleteAccountConfirmBinding
import cn.belvelix.mine.viewmodel.DeleteAccountViewModel
import com.jaeger.library.StatusBarUtil
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

class DeleteAccountActivity : BaseActivity<MineActivityDeleteAccountBinding>() {

    private val viewModel: DeleteAccountViewModel by viewModels()

    /**
     * The dialog is created on the first showConfirmDialog call and reused for every later call.
     */
    private var mConfirmDialog: DialogPlus? = null
    /**
     * These stay null when the meta chain or its toast fields are missing.
     */
    private var dialogTitle:String?=null
    private var dialogBody:String?=null

    override fun initBinding(): MineActivityDeleteAccountBinding {
        return MineActivityDeleteAccountBinding.inflate(layoutInflater)
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        binding.titleBar.setIvLeftOnClick { this.finish() }

        // Each field is applied only when it is non-null, so a missing title or body leaves the
        // layout's own text in place.
        BaseApplication.meta?.view?.account_deletion?.extra?.let { extra ->
            extra.title?.let { binding.tvDeleteTitle.text = it }
            extra.body?.let { binding.tvContent.text = it }
            dialogBody = extra.toastBody
            dialogTitle = extra.toastTitle
        }

        // Tapping the row toggles the checkbox, which fires the listener below, so the text and
        // the box act as one control.
        binding.llCbRead.click { binding.cbRead.toggle() }
        // The confirm text turns red when the box is checked and grey when it is not, as a hint
        // that the button is enabled.
        binding.cbRead.setOnCheckedChangeListener { _, isChecked ->
            binding.tvSure.setTextColor(
                ContextCompat.getColor(
                    this@DeleteAccountActivity,
                    if (isChecked) R.color.color_FF5757 else R.color.color_999999
                )
            )
        }
        binding.tvSure.click {
            if (binding.cbRead.isChecked) {
                showConfirmDialog()
            } else {
                Toast.makeText(this@DeleteAccountActivity, "请阅读重要通知", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun showConfirmDialog() {
        // The texts are copied into the dialog only here, so later changes to dialogTitle or
        // dialogBody would not show.
        if (mConfirmDialog == null) {
            // This local binding shadows the activity's binding and belongs only to the dialog
            // layout.
            val binding = MineDialogDeleteAccountConfirmBinding.inflate(layoutInflater)
            binding.tvTitle.text = dialogTitle
            binding.tvContent.text = dialogBody
            mConfirmDialog = DialogPlus.newDialog(this)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.drawable.mine_delete_account_dialog_bg)
                .setContentHolder(ViewHolder(binding.root))
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(dp2px(312f).toInt())
                .setCancelable(true)
                .setOnClickListener { dialog, view ->
                    when (view.id) {
                        R.id.tv_cancel -> dialog.dismiss()
                        // Deletion is requested first, then the dialog is closed.
                        R.id.tv_confirm -> {
                            viewModel.deleteAccount()
                            dialog.dismiss()
                        }
                    }
                }
                .create()
        }
        mConfirmDialog?.show()
    }

    /**
     * An alpha of 0 makes the status bar fully transparent over the content.
     */
    override fun setStateBar() {
        StatusBarUtil.setTranslucent(this, 0)
    }
}
