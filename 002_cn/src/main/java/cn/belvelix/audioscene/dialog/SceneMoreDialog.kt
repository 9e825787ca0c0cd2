/*
 * Shows a bottom sheet of actions for the playing scene and turns the two save choices into
 * LiveEventBus events. A click on a save row records the choice in a flag and dismisses the
 * dialog; the dismiss listener then posts the matching event and clears the flag. Users who are
 * not logged in, or who are visitors, get a NEED_LOGIN event instead, and the sheet stays open.
 * Every other row except cancel shows a placeholder toast.
 */
package cn.belvelix.audioscene.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Toast
import cn.belvelix.audioscene.R
import cn.belvelix.audioscene.databinding.AudioSceneDialogMoreBinding
import cn.belvelix.audioscene.util.PlayingScene
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.utils.Loginer
import cn.belvelix.common.utils.setVisible
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.OnClickListener
import com.orhanobut.dialogplus.OnDismissListener
import com.orhanobut.dialogplus.ViewHolder

class SceneMoreDialog {
    /**
     * Replaced on each showDialog call. The click handler uses it to post the delayed toast.
     */
    lateinit var binding: AudioSceneDialogMoreBinding
    private var mDialog: DialogPlus? = null
    /**
     * Set only by the save-row click that dismisses the dialog and cleared by the dismiss
     * listener. Any other dismissal, such as cancel, therefore posts no save event.
     */
    private var saveCover = false
    private var saveNew = false

    /**
     * Created against the application context when the object is built, so the first placeholder
     * click already has a toast to cancel.
     */
    private var todoToast = Toast.makeText(
        BaseApplication.mApp,
        "该功能正在来的路上。。",
        Toast.LENGTH_SHORT
    )

    fun showDialog(context: Context): DialogPlus? {
        binding = AudioSceneDialogMoreBinding.inflate(LayoutInflater.from(context))
        mDialog = DialogPlus.newDialog(context)
            .setGravity(Gravity.BOTTOM)
            .setContentBackgroundResource(android.R.color.transparent)
            .setContentHolder(ViewHolder(binding.root))
            .setContentHeight(WRAP_CONTENT)
            .setContentWidth(MATCH_PARENT)
            .setOnClickListener(object : OnClickListener {
                override fun onClick(dialog: DialogPlus, id: View) {
                    when (id.id) {
                        R.id.ll_save_cover -> {
                            if (Loginer.isLogin() && !Loginer.isVisitor()) {
                                saveCover = true
                                dialog.dismiss()
                            } else {
                                LiveEventBus.get<Any?>("NEED_LOGIN").post(null)
                            }
                        }
                        R.id.ll_save_new -> {
                            if (Loginer.isLogin() && !Loginer.isVisitor()) {
                                saveNew = true
                                dialog.dismiss()
                            } else {
                                LiveEventBus.get<Any?>("NEED_LOGIN").post(null)
                            }
                        }
                        R.id.tv_cancel -> dialog.dismiss()
                        else -> {
                            // Each click cancels the previous click's toast, builds a fresh one
                            // and shows it 50 ms later through the root view's post queue.
                            todoToast.cancel()
                            todoToast = Toast.makeText(
                                BaseApplication.mApp,
                                "该功能正在来的路上。。",
                                Toast.LENGTH_SHORT
                            )
                            binding.root.postDelayed({ todoToast.show() }, 50)
                        }
                    }
                }
            })
            .setOnDismissListener(object : OnDismissListener {
                override fun onDismiss(dialog: DialogPlus?) {
                    // The chosen save action is only announced once the dialog is gone
                    if (saveCover) {
                        LiveEventBus.get<Any?>("EVENT_SAVE_COVER_SCENE_INFO").post(null)
                        saveCover = false;

                    } else if (saveNew) {
                        LiveEventBus.get<Any?>("EVENT_SAVE_NEW_SCENE_INFO").post(null)
                        saveNew = false;
                    }
                }
            })
            .create()
        // The overwrite row is shown only when the scene's creator refid equals the logged-in
        // user's refid. With no login info the right side is null, so the row then shows only if
        // the creator refid is also null.
        binding.llSaveCover.setVisible(
            PlayingScene.sceneConfig.sceneInfo.createdByRefid == Loginer.getLoginInfo()?.refid
        )

        mDialog?.show()

        return mDialog
    }
}
