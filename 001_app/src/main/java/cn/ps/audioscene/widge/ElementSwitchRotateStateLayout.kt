/*
 * Shows four checkable auto-rotation options (turn off, sleep, rotating, gathered up) inside one
 * inflated layout, which this view adds to itself as its only child. Each option gets its icon,
 * its translated title and a RotateStateCallback tagged with its own index, from DEFAULT_STATE for
 * the first option to DEFAULT_STATE + 3 for the last. Each set...State method redraws one option's
 * icon, check mark and title colour and leaves the other three as they are, so keeping just one
 * option checked is up to the caller.
 */
package cn.ps.audioscene.widge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.color.ColorResolver
import app.common.StringTranslator
import app.scene.callbacks.RotateStateCallback
import cn.ps.asmr.R
import cn.ps.audioscene.databinding.ElementSwitchRotateStateBinding

class ElementSwitchRotateStateLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    /**
     * Inflated with attachToRoot false so the binding holds the detached root, which the init
     * block below attaches. Property initialisers and init blocks run in declaration order, so
     * binding exists before init uses it.
     */
    val binding = ElementSwitchRotateStateBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.element_switch_rotate_state, this, false)
    )

    var onSwitchRotateListener: ((Int) -> Unit)? = null

    init {
        addView(binding.root)
    }

    /**
     * Android calls onFinishInflate only when this view is created from XML, so an instance built
     * in code never gets these icons, titles or check-change callbacks.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.itemDisable.let {
            it.imageView.setImageResource(R.drawable.ic_auto_rotate_disable)
            it.titleView.text = StringTranslator.translateResource(R.string.turn_off)
            val checkableLinearLayout = it.checkableLayout
            checkableLinearLayout.setDisallowClick2UnCheck(true)
            // The index passed here identifies this option to the callback: 0 for turn off, while
            // the sleep, rotating and gathered-up items below get 1, 2 and 3.
            checkableLinearLayout.setCheckChangedListener(
                RotateStateCallback(this, DEFAULT_STATE)
            )
        }

        binding.itemSleep.let {
            it.imageView.setImageResource(R.drawable.ic_auto_rotate_sleep)
            it.titleView.text = StringTranslator.translateResource(R.string.sleep_mode)
            val checkableLinearLayout = it.checkableLayout
            checkableLinearLayout.setDisallowClick2UnCheck(true)
            checkableLinearLayout.setCheckChangedListener(
                RotateStateCallback(
                    this, DEFAULT_STATE + 1
                )
            )
        }

        binding.itemAround.let {
            it.imageView.setImageResource(R.drawable.ic_auto_rotate_around)
            it.titleView.text = StringTranslator.translateResource(R.string.rotating)
            val checkableLinearLayout = it.checkableLayout
            checkableLinearLayout.setDisallowClick2UnCheck(true)
            checkableLinearLayout.setCheckChangedListener(
                RotateStateCallback(
                    this, DEFAULT_STATE + 2
                )
            )
        }

        binding.itemGatherAround.let {
            it.imageView.setImageResource(R.drawable.ic_auto_rotate_gather_around)
            it.titleView.text = StringTranslator.translateResource(R.string.gathered_up)
            val checkableLinearLayout = it.checkableLayout
            checkableLinearLayout.setDisallowClick2UnCheck(true)
            checkableLinearLayout.setCheckChangedListener(
                RotateStateCallback(
                    this, DEFAULT_STATE + 3
                )
            )
        }
    }

    /**
     * Picks the checked or plain icon, passes animate on to the check change and recolours the
     * title. The three setters below repeat these steps for their own option, so a change to one
     * usually belongs in all four.
     */
    fun setRotateDisableState(checked: Boolean, animate: Boolean) {
        val resId =
            if (checked) R.drawable.ic_auto_rotate_disable_checked else R.drawable.ic_auto_rotate_disable
        binding.itemDisable.let {
            it.imageView.setImageResource(resId)
            val checkableLinearLayout = it.checkableLayout
            checkableLinearLayout.setChecked(checked, animate)
            binding.itemDisable.titleView.applyTextColor(checked)
        }
    }

    fun setSleepState(checked: Boolean, animate: Boolean) {
        val resId =
            if (checked) R.drawable.ic_auto_rotate_sleep_checked else R.drawable.ic_auto_rotate_sleep
        binding.itemSleep.let {
            it.imageView.setImageResource(resId)
            val checkableLinearLayout = it.checkableLayout
            checkableLinearLayout.setChecked(checked, animate)
            binding.itemSleep.titleView.applyTextColor(checked)
        }
    }

    fun setRotateAroundState(checked: Boolean, animate: Boolean) {
        val resId =
            if (checked) R.drawable.ic_auto_rotate_around_checked else R.drawable.ic_auto_rotate_around
        binding.itemAround.let {
            it.imageView.setImageResource(resId)
            val checkableLinearLayout = it.checkableLayout
            checkableLinearLayout.setChecked(checked, animate)
            binding.itemAround.titleView.applyTextColor(checked)
        }
    }

    fun setGatherAroundState(checked: Boolean, animate: Boolean) {
        val resId =
            if (checked) R.drawable.ic_auto_rotate_gather_around_checked else R.drawable.ic_auto_rotate_gather_around
        binding.itemGatherAround.let {
            it.imageView.setImageResource(resId)
            val checkableLinearLayout = it.checkableLayout
            checkableLinearLayout.setChecked(checked, animate)
            binding.itemGatherAround.titleView.applyTextColor(checked)
        }
    }

    /**
     * The labelled this refers to the layout, because a plain this inside the extension is the
     * TextView. The colour is color_457B9E when checked and color_999999 otherwise.
     */
    private fun TextView.applyTextColor(checked: Boolean) {
        val textColor =
            if (checked) R.color.color_457B9E else R.color.color_999999
        this.setTextColor(ColorResolver.getColor(this@ElementSwitchRotateStateLayout.context, textColor))
    }

    companion object {
        /**
         * Base index for the first option; the other options are offset from it by 1 to 3.
         */
        const val DEFAULT_STATE = 0
    }
}
