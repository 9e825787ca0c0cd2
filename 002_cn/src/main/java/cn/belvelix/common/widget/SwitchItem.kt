/*
 * Row layout holding a text label and a switch, inflated through a binding. The label key and its
 * color come from layout attributes, and callers set the switch state and listen for its changes
 * through the two methods.
 */
package cn.belvelix.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import cn.belvelix.common.R
import cn.belvelix.common.databinding.CommonLayoutSwitchItemBinding
import skin.support.widget.SkinCompatLinearLayout

class SwitchItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SkinCompatLinearLayout(context, attrs, defStyleAttr) {

    /**
     * This is declared before init so the binding exists when init runs. Attaching to this view
     * makes the inflated row its child.
     */
    private val binding = CommonLayoutSwitchItemBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchItem)
        binding.tvLeft.setMLText(typedArray.getString(R.styleable.SwitchItem_tv_text))
        binding.tvLeft.setTextColor(
            typedArray.getColor(
                R.styleable.SwitchItem_tv_color,
                ContextCompat.getColor(context, R.color.audio_scene_switch_tv_left)
            )
        )
        typedArray.recycle()
    }

    fun setCheckedChangeListener(listener: (buttonView: CompoundButton?, isChecked: Boolean) -> Unit) {
        // Each call replaces any earlier listener, and setChecked changes the same button, so it
        // can also trigger this listener.
        binding.switchButton.setOnCheckedChangeListener { buttonView, isChecked ->
            listener(buttonView, isChecked)
        }
    }

    fun setChecked(isChecked: Boolean) {
        binding.switchButton.isChecked = isChecked
    }

}
