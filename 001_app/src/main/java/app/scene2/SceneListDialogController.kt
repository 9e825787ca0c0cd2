/*
 * Lazily builds one DialogPlus whose content is a TagTabsFragment and shows that same dialog on
 * every later call. The fragment reads tagsSceneList, mContext and fragmentManager from this
 * controller and assigns its binding, so binding is usable only after the dialog content has been
 * created.
 */
package app.scene2

import android.content.Context
import androidx.fragment.app.Z
import app.dialog.DialogPlus
import app.dialog.DialogPlusBuilder
import ui.adapter.ItemChangeListener
import app.course.listeners.SceneLazyInitializer
import app.viewbinding.SceneTabsBinding
import cn.ps.common.bean.TagListResponse.TAG

class SceneListDialogController(
    val mContext: Context,
    val tagsSceneList: HashMap<TAG, List<*>>,
    val fragmentManager: Z?,
) {

    var dialog: DialogPlus? = null
    lateinit var binding: SceneTabsBinding
    var sceneLoader: SceneLazyInitializer? = null

    fun show(height: Int) {
        // The builder runs only once, so a height given to a later call is ignored, and a
        // sceneLoader set after the first show gets no dismiss listener.
        if (dialog == null) {
            val dialogPlusBuilder = DialogPlusBuilder(mContext)
            dialogPlusBuilder.setGravity(80)
            dialogPlusBuilder.setHeaderLayoutId(android.R.color.transparent)
            dialogPlusBuilder.setHolder(TagTabsFragment(this))
            val layoutParams = dialogPlusBuilder.layoutParams
            layoutParams.height = height
            layoutParams.width = -1
            sceneLoader?.let {
                dialogPlusBuilder.setDismissListener(
                    ItemChangeListener(it, 14)
                )
            }
            dialog = dialogPlusBuilder.build()
        }
        dialog?.show()
    }

    fun dismiss() {
        // Does nothing if show has never been called.
        dialog?.dismiss2()
    }
}
