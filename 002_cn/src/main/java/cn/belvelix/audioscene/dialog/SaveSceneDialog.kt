/*
 * Shows a centred dialog, 312 dp wide, that asks for a scene name and hands the name to the
 * caller. The field is prefilled from the playing scene's current name. The save button passes the
 * trimmed text to onClickSave and then closes the dialog, which is already showing when it is
 * returned.
 */
package cn.belvelix.audioscene.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Toast
import cn.belvelix.audioscene.R
import cn.belvelix.audioscene.databinding.AudioSceneDialogSaveSceneBinding
import cn.belvelix.audioscene.util.PlayingScene
import cn.belvelix.common.utils.dp2px
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.OnClickListener
import com.orhanobut.dialogplus.ViewHolder

class SaveSceneDialog {
    fun showDialog(
        context: Context,
        onClickSave: (name: String) -> Unit
    ): DialogPlus {
        val binding = AudioSceneDialogSaveSceneBinding.inflate(LayoutInflater.from(context))

        // A null or blank stored name leaves the field empty.
        if (PlayingScene.sceneConfig.name.isNullOrBlank().not()) {
            binding.etName.setText(PlayingScene.sceneConfig.name)
        }

        val mDialog = DialogPlus.newDialog(context)
            .setGravity(Gravity.CENTER)
            .setContentBackgroundResource(android.R.color.transparent)
            .setContentHolder(ViewHolder(binding.root))
            .setContentHeight(WRAP_CONTENT)
            .setContentWidth(context.dp2px(312f).toInt())
            .setOnClickListener(object : OnClickListener {
                override fun onClick(dialog: DialogPlus, id: View) {
                    when (id.id) {
                        R.id.tv_cancel -> dialog.dismiss()
                        R.id.tv_save -> {
                            val name = binding.etName.text
                            // A blank entry only shows a toast and keeps the dialog open.
                            // Otherwise "  Rain " reaches onClickSave as "Rain", and the dialog
                            // closes after the callback returns.
                            if (name.isNullOrBlank()) {
                                Toast.makeText(context, "请输入新声场名称", Toast.LENGTH_LONG).show()
                            } else {
                                onClickSave(name.toString().trim())
                                dialog.dismiss()
                            }
                        }
                    }
                }
            })
            .create()
        mDialog.show()
        return mDialog
    }
}
