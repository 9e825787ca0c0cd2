/*
 * An image view implementing Checkable whose checked flag adds state_checked to its drawable
 * state, so state-list drawables follow it, with a listener told of each change.
 */
package cn.ps.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable

import androidx.appcompat.widget.AppCompatImageView

import callback.Callback

class CheckableImageView @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyle: Int = 0)
    : AppCompatImageView(
        context!!,
        attrs,
        defStyle), Checkable {

    private var isChecked = false

    /**
     * When true, a click can only check the view, though code can still uncheck it through
     * setChecked(false).
     */
    var disallowClick2UnCheck = false

    var checkChangedListener: Callback? = null

    companion object {
        private const val TAG = "CheckedImageLayout"
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

    override fun isChecked(): Boolean {
        return isChecked
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The listener is attached in onFinishInflate, so only instances inflated from XML toggle
        // on click.
        setOnClickListener {
            if(disallowClick2UnCheck) {
                setChecked(true)
            } else {
                toggle()
            }
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for state_checked, which is merged in only while checked.
        val drawableState: IntArray = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeDrawableStates(drawableState,
                    CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun setChecked(checked: Boolean) {
        // Setting the current value again does nothing, so the listener fires only on real
        // changes.
        if (isChecked != checked) {
            isChecked = checked
            refreshDrawableState()
            checkChangedListener?.invoke(isChecked)
        }
    }

    override fun toggle() {
        setChecked(!isChecked)
    }

}
