/*
 * A settings row that inflates switch_item into itself and wraps its SwitchButton and MLTextView
 * label in a SwitchItemBinding. The label's text and colour come from XML attributes. Callers then
 * drive the switch through setChecked and setCheckedChangeListener.
 */
package cn.ps.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import cn.ps.asmr.R
import cn.ps.common.R.styleable
import com.kyleduo.switchbutton.SwitchButton
import databinding.SwitchItemBinding
import res.ColorResolver
import app.context.AppUiUtils

class SwitchItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr){
    private val binding: SwitchItemBinding

    init {
        // Inflated without attaching and then added, so this LinearLayout holds the layout root as
        // its single child.
        val inflate = LayoutInflater.from(context).inflate(R.layout.switch_item, this, false)
        addView(inflate)
        val switchButton = AppUiUtils.findChildView<SwitchButton>(R.id.switchButton, inflate)
        val tvLeft = AppUiUtils.findChildView<MLTextView>(R.id.tvLeft, inflate)

        // Checks the switch before the label, so the message names the switch whenever it is
        // missing.
        if (switchButton == null || tvLeft == null) {
            throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(
                if (switchButton == null) R.id.switchButton else R.id.tvLeft)}")
        }

        binding = SwitchItemBinding(inflate as LinearLayout, switchButton, tvLeft)

        val typedArray = context.obtainStyledAttributes(attrs, styleable.SwitchItem)
        // Attribute 1 is the label text and is translated by setMLText. Attribute 0 is its colour,
        // which falls back to audio_scene_switch_tv_left.
        tvLeft.setMLText(typedArray.getString(1))
        tvLeft.setTextColor(typedArray.getColor(0,
                ColorResolver.getColor(context, R.color.audio_scene_switch_tv_left)))
        typedArray.recycle()
    }

    /**
     * 设置开关默认状态
     */
    fun setChecked(checked: Boolean) {
        binding.switchButton.isChecked = checked;
    }

    /**
     * Switch状态改变监听
     */
    fun setCheckedChangeListener(listener: (CompoundButton, Boolean) -> Unit) {
        // CompoundButton keeps one listener, so each call replaces the previous one.
        binding.switchButton.setOnCheckedChangeListener { buttonView, isChecked ->
            listener.invoke(buttonView, isChecked)
        }
    }

}
