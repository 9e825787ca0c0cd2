/*
 * Builds and refreshes one view per scene audio element inside binding.audioListLayout, keyed by
 * the element's refid stored in each view's tag. TagTabsPage assigns the lateinit binding when it
 * creates its view, and AudioChangeObserver and AudioLoadTask call back into addOrUpdateAudio or
 * the layouts, so that assignment must happen first.
 */
package app.scene2

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.a_2
import androidx.core.view.children
import androidx.fragment.app.Z
import androidx.transition.D_2
import app.binding.TagTabsBinding
import app.common.logDebug
import app.dialog.DialogPlus
import app.itembinding.ToastLayoutBinding
import app.course.listeners.SceneLazyInitializer
import cn.ps.asmr.R
import cn.ps.audioscene.adapter.ViewClickDispatcher
import cn.ps.audioscene.viewmodel.SceneFragmentViewModel
import cn.ps.common.bean.AudioInfo

class AudioElementController(
    val context: Context?,
    val viewModel: SceneFragmentViewModel,
    val fragmentManager: Z?,
) {

    var dialog: DialogPlus? = null
    /**
     * Ids 0, 1 and 2 select the list-event, single-element and clear roles of AudioChangeObserver.
     */
    val loadListener = AudioChangeObserver(this, 0)
    val changeListener = AudioChangeObserver(this, 1)
    val clearListener = AudioChangeObserver(this, 2)
    lateinit var binding: TagTabsBinding
    var loader: SceneLazyInitializer? = null

    fun addOrUpdateAudio(value: AudioInfo) {
        val tag = "AddAudioMaterialDialog"
        val linearLayout = binding.audioListLayout
        // Null here means no child carries this refid as its tag, so a new view has to be made.
        val childAt =
            linearLayout.children.toList()
                .firstOrNull { it.tag == value.refid }
        val context = context
        val needCreate: Boolean
        val toastLayoutBinding = if (childAt == null) {
            logDebug(tag, "添加声音元素")
            needCreate = true
            // Inflated without a parent; it is attached below only when needCreate is true.
            ToastLayoutBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.add_audio_material_scene_view_holder_view, null, false)
            )
        } else {
            logDebug(tag, "更新声音元素")
            needCreate = false
            ToastLayoutBinding.bind(childAt)
        }
        val maskRoundedImageView = toastLayoutBinding.coverImage
        a_2.y(maskRoundedImageView, context, value.imageUrl, R.drawable.ic_180_180)
        // The mask is turned on only when the element's local status equals 1.
        maskRoundedImageView.setHasMask(value.local.status == 1)
        val clickListener = ViewClickDispatcher(value, 6)
        val imageView = toastLayoutBinding.actionButton
        imageView.setOnClickListener(clickListener)
        val imageView2 = toastLayoutBinding.channelFlag
        // A null channel counts as 1, so this passes true only for two or more channels.
        D_2.o(imageView2, (value.channel ?: 1) > 1)
        if (needCreate) {
            val refid = value.refid
            val constraintLayout = toastLayoutBinding.root
            // This tag is what later lookups here and in AudioChangeObserver compare against.
            constraintLayout.tag = refid
            // Multi-channel elements go to the front and others to the end: channel 2 is inserted
            // at index 0, while null or 1 is appended. An update keeps the view where it is, so a
            // changed channel does not reorder it.
            if ((value.channel ?: 1) > 1) {
                binding.audioListLayout.addView(constraintLayout, 0)
            } else {
                binding.audioListLayout.addView(constraintLayout)
            }
        }
        D_2.o(binding.audioListLayout, binding.audioListLayout.childCount > 0)

        val childCount = binding.audioListLayout.childCount
        // With six or more views the row is scrolled to its right end; posting runs the scroll
        // later from the scroll view's message queue instead of inside this call.
        if (childCount > 5) {
            binding.audioListLayoutForScroll.post(AudioLoadTask(this, 1))
        }
    }
}
