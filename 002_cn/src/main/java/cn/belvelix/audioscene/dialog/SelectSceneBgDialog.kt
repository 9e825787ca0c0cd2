/*
 * Shows a bottom sheet of a given height that lists scene background images in a four-column grid.
 * showDialog keeps the list and context in fields and replaces the binding. It then dismisses any
 * earlier dialog that is still showing before creating and showing a new one. The holder's getView
 * reads those fields to build the RecyclerView, so they must be assigned first.
 */
package cn.belvelix.audioscene.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import cn.belvelix.audioscene.R
import cn.belvelix.audioscene.adapter.SelectSceneBgAdapter
import cn.belvelix.audioscene.databinding.AudioSceneDialogSelectSceneBgBinding
import cn.belvelix.common.bean.ImageBean
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

class SelectSceneBgDialog {


    lateinit var binding: AudioSceneDialogSelectSceneBgBinding
    /**
     * Kept so the next showDialog call can dismiss a dialog that is still open.
     */
    private var mDialog: DialogPlus? = null

    lateinit var list: List<ImageBean>
    lateinit var context: Context

    fun showDialog(
        context: Context,
        data: List<ImageBean>,
        height: Int
    ): DialogPlus? {
        list = data
        this.context = context
        binding = AudioSceneDialogSelectSceneBgBinding.inflate(LayoutInflater.from(context))
        // Built on every call so the content holder uses the current binding and list.
        if (mDialog?.isShowing == true) mDialog?.dismiss()
        mDialog = DialogPlus.newDialog(context)
            .setGravity(Gravity.BOTTOM)
            .setContentBackgroundResource(R.drawable.audio_scene_add_audio_material_dialog_bg)
            .setContentHolder(MyHolder(binding.root))
            .setContentHeight(height)
            .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .create()
        mDialog?.show()
        return mDialog
    }

    inner class MyHolder(contentView: View) : ViewHolder(contentView) {

        override fun getView(inflater: LayoutInflater, parent: ViewGroup): View {
            val view = super.getView(inflater, parent)

            val adapter = SelectSceneBgAdapter()
            val lm = GridLayoutManager(context,4)
            // 标签项占满一整行
            lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
                override fun getSpanSize(position: Int): Int {
                    // A tag takes all 4 spans and so starts its own row; other items take 1 span
                    // each, so four fit per row. The position indexes list directly, which relies
                    // on the adapter holding the same list in the same order.
                    return if (list[position].isTag) 4 else 1
                }
            }
            binding.rvBgList.layoutManager = lm
            binding.rvBgList.adapter = adapter
            adapter.setList(list)
            return view
        }
    }

}
