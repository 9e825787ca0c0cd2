/*
 * Binds one audio material to a FastAdapter list row and shows whether the material is already in
 * use. bindView keeps the binding and marks the item selected when its AudioInfo is in the playing
 * scene's elements, in StereoPlayerService's stereo map, or in the downloading list. It then fills
 * in the badge, picture, name and stereo tag, and calls changeSelected to style the row.
 * changeSelected can also be called later to restyle the row, but only after bindView has set
 * binding.
 */
package cn.belvelix.audioscene.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import cn.belvelix.audioscene.R
import cn.belvelix.audioscene.databinding.AudioSceneAddAudioMaterialItemBinding
import cn.belvelix.audioscene.service.StereoPlayerService
import cn.belvelix.audioscene.util.PlayingScene
import cn.belvelix.common.bean.AudioInfo
import cn.belvelix.common.utils.load
import cn.belvelix.common.utils.loadCircleImage
import cn.belvelix.common.utils.setVisible
import com.mikepenz.fastadapter.binding.AbstractBindingItem

class AudioMaterialItem(val context: Context, val data: AudioInfo) :
    AbstractBindingItem<AudioSceneAddAudioMaterialItemBinding>() {
    /**
     * Set on each bindView. changeSelected reads it, so calling that method before the first bind
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AudioSceneAddAudioMaterialItemBinding

    override val type: Int
        get() = R.id.audio_scene_add_material_item_id

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): AudioSceneAddAudioMaterialItemBinding {
        return AudioSceneAddAudioMaterialItemBinding.inflate(inflater, parent, false)
    }

    override fun bindView(
        binding: AudioSceneAddAudioMaterialItemBinding,
        payloads: List<Any>
    ) {
        this.binding = binding
        // These checks can only set isSelected to true. When none of them match, the item keeps
        // whatever selection it already had.
        for (audioElement in PlayingScene.elementList) {
            if (audioElement.audioData == data) {
                isSelected = true
                break
            }
        }
        if (StereoPlayerService.stereoMap.containsKey(data)) {
            isSelected = true
        }
        // A downloading material shows the download state with a fixed progress of 85 and counts
        // as selected. For any other material both values are cleared.
        if (PlayingScene.downloadingElementList.contains(data)) {
            binding.ivAudioPic.isDownloading = true
            binding.ivAudioPic.progress = 85
            isSelected = true
        } else {
            binding.ivAudioPic.isDownloading = false
            binding.ivAudioPic.progress = 0
        }

        // Only the first promotion entry decides the badge. A null promotion, an empty list or an
        // unmatched key gives null, which hides the badge.
        val tipsRes: Int? = when (data.promotion?.getOrNull(0)?.key) {
            "free" -> cn.belvelix.common.R.mipmap.common_ic_free_limited
            "new" -> cn.belvelix.common.R.mipmap.common_ic_new
            "membership" -> cn.belvelix.common.R.mipmap.common_ic_enjoy
            else -> null
        }
        if (tipsRes != null) {
            binding.ivTips.setVisible(true)
            binding.ivTips.load(context, resId = tipsRes)
        } else {
            binding.ivTips.setVisible(false)
        }

        binding.ivAudioPic.loadCircleImage(
            context,
            data.imageUrl,
            errorId = R.mipmap.common_error_icon_circle
        )
        binding.tvAudioName.text = data.name
        // A missing channel count is treated as 1, so the stereo tag shows only for two or more
        // channels.
        binding.tvStereo.setVisible((data.channel ?: 1) > 1)

        changeSelected(isSelected)
    }

    /**
     * Restyles the row only. The parameter shadows the item's isSelected property, and this method
     * leaves that property unchanged.
     */
    fun changeSelected(isSelected: Boolean) {
        if (isSelected) {
            binding.rlBg.setBackgroundResource(R.drawable.audio_scene_add_audio_material_selected_item_bg)
            binding.tvAudioName.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.audio_scene_home_add_audio_material_dialog_item_text_selected
                )
            )
            val animatorSet = AnimatorSet()
            // The animation always starts from full size. Each call with true therefore replays
            // the shrink to 0.714 of the size over 200 ms, even if the picture is already small.
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(binding.ivAudioPic, "scaleX", 1f, 0.714f),
                ObjectAnimator.ofFloat(binding.ivAudioPic, "scaleY", 1f, 0.714f)
            )
            animatorSet.duration = 200
            animatorSet.start()
            binding.ivAudioPic.downloadFinished = true
        } else {
            binding.rlBg.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.audio_scene_home_add_audio_material_dialog_item_unselected
                )
            )
            binding.tvAudioName.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.audio_scene_home_add_audio_material_dialog_item_text
                )
            )
            val animatorSet = AnimatorSet()
            // The reverse animation, growing from 0.714 back to full size, also starts from its
            // fixed start value.
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(binding.ivAudioPic, "scaleX", 0.714f, 1f),
                ObjectAnimator.ofFloat(binding.ivAudioPic, "scaleY", 0.714f, 1f)
            )
            animatorSet.duration = 200
            animatorSet.start()
            binding.ivAudioPic.downloadFinished = false
        }
    }

}
