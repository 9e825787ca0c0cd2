/*
 * An image view that carries a checked flag, sets or flips it on click, and exposes it to drawable
 * selectors as state_checked. Every change goes through setChecked, which updates the flag,
 * refreshes the drawable state and then notifies checkChangedListener.
 */
package cn.belvelix.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

/**
 * 可以点击选择、反选的ImageView
 * [disallowClick2UnCheck]为true，表示禁止重复点击的时候反选
 */
class CheckableImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle), Checkable {
    companion object {
        private const val TAG = "CheckedImageLayout"
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

    private var checked = false
    var checkChangedListener: ((checked: Boolean) -> Unit)? = null

    //禁止重复点击反选
    var disallowClick2UnCheck = false

    /**
     * The click listener is attached only here, which the framework calls after inflating from
     * XML. With disallowClick2UnCheck set, clicking an already checked view changes nothing.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setOnClickListener {
            if (disallowClick2UnCheck) {
                isChecked = true
            } else {
                toggle()
            }
        }
    }

    override fun setChecked(check: Boolean) {
        // Returning early on an unchanged value means the listener fires only on a real change.
        if (checked == check) return
        checked = check
        refreshDrawableState()
        checkChangedListener?.invoke(checked)
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so that mergeDrawableStates can append state_checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }
}
