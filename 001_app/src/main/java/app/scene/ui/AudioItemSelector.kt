/*
 * Wraps one AudioInfo as a selectable list item and restyles its bound row when the selection
 * changes. updateSelected swaps the row background and the name colour, and scales the progress
 * image between full size and 0.714 of it over 200 ms. The binding must be assigned before
 * updateSelected is called.
 */
package app.scene.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.widget.RelativeLayout
import app.binding.ConcentrateViewBinding
import app.color.ColorResolver
import app.common.LogUtil
import app.item.SelectableItem
import app.livedata.SwitchObserver
import cn.ps.asmr.R
import cn.ps.audioscene.widge.AudioProgressImageView
import cn.ps.common.bean.AudioInfo
import cn.ps.common.widget.MLTextView

class AudioItemSelector(
    val context: Context,
    val data: AudioInfo,
) : SelectableItem() {

    /**
     * Must be set before updateSelected runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ConcentrateViewBinding

    init {
        // Every instance gets the same itemId, -1, whatever its data.
        itemId = -1L
    }

    val selectAction = SwitchObserver(this, 7)

    fun updateSelected(selected: Boolean) {
        LogUtil.logDebug("AudioListFragment", "changeSelected: $selected")
        val ctx = context
        if (selected) {
            (binding.itemLayout as RelativeLayout).setBackgroundResource(2131230816)
            (binding.nameText as MLTextView).setTextColor(
                ColorResolver.resolve(ctx, R.color.audio_scene_home_add_audio_material_dialog_item_text_selected),
            )
            // Shrinks both axes together from 1.0 to 0.714, so a 70 px image ends near 50 px.
            // Because the start value is fixed, a repeated selected call snaps the image back to
            // full size before it shrinks again.
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(binding.progressImage as AudioProgressImageView, "scaleX", 1.0f, 0.714f),
                    ObjectAnimator.ofFloat(binding.progressImage as AudioProgressImageView, "scaleY", 1.0f, 0.714f),
                )
                duration = 200
                start()
            }
        } else {
            (binding.itemLayout as RelativeLayout).setBackgroundColor(
                ColorResolver.resolve(ctx, R.color.audio_scene_home_add_audio_material_dialog_item_unselected),
            )
            (binding.nameText as MLTextView).setTextColor(
                ColorResolver.resolve(ctx, R.color.audio_scene_home_add_audio_material_dialog_item_text),
            )
            // Reverses the selection animation, growing both axes from 0.714 back to 1.0 in 200
            // ms.
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(binding.progressImage as AudioProgressImageView, "scaleX", 0.714f, 1.0f),
                    ObjectAnimator.ofFloat(binding.progressImage as AudioProgressImageView, "scaleY", 0.714f, 1.0f),
                )
                duration = 200
                start()
            }
        }
    }
}
