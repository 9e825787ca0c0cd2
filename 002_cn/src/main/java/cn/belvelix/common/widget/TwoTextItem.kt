/*
 * Shows two labels inflated from CommonTwoTextItemBinding into this layout. XML attributes set
 * each label's text and color, with color resources as fallbacks. Afterwards, only the right label
 * can be changed, through the two setters.
 */
package cn.belvelix.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import cn.belvelix.common.R
import cn.belvelix.common.databinding.CommonTwoTextItemBinding
import cn.belvelix.common.utils.TextStrings
import skin.support.widget.SkinCompatLinearLayout

class TwoTextItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SkinCompatLinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this view.
     */
    private val binding =
        CommonTwoTextItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TwoTextItem)
        binding.tvLeft.setMLText(ta.getString(R.styleable.TwoTextItem_tv_left_text))
        binding.tvRight.setMLText(ta.getString(R.styleable.TwoTextItem_tv_right_text))
        binding.tvLeft.setTextColor(
            ta.getColor(
                R.styleable.TwoTextItem_tv_left_color,
                ContextCompat.getColor(context, R.color.audio_scene_sound_scene_setting_item)
            )
        )
        binding.tvRight.setTextColor(
            ta.getColor(
                R.styleable.TwoTextItem_tv_right_color,
                ContextCompat.getColor(context, R.color.audio_scene_sound_scene_text_right)
            )
        )
        // Called after all reads; values cannot be read from the array once it is recycled.
        ta.recycle()
    }

    fun setRightText(text: String?) {
        // A null argument clears the label to an empty string.
        binding.tvRight.text = text ?: ""
    }

    fun setRightMlText(@StringRes textId: Int) {
        // Resolves the resource string, then shows whatever TextStrings.getText returns for it.
        binding.tvRight.text = TextStrings.getText(context.getString(textId))
    }
}
