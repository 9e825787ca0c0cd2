/*
 * A LinearLayoutCompat implementing Checkable that shows its checked flag as state_checked and
 * reports each change along with whether a click caused it.
 */
package cn.ps.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable

import androidx.appcompat.widget.LinearLayoutCompat

import callback.CoroutineBlock

class CheckableLinearLayout @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyle: Int = 0)
    : LinearLayoutCompat(
        context!!,
        attrs,
        defStyle), Checkable {

    private var isChecked = false

    var disallowClick2UnCheck = false

    /**
     * The listener receives the new checked value and the fromUser flag, which is true for clicks
     * and toggle and null for the plain Checkable setChecked.
     */
    var checkChangedListener: CoroutineBlock? = null

    companion object {
        private const val TAG = "CheckedImageLayout"
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

    override fun isChecked(): Boolean {
        return isChecked
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Set in onFinishInflate, so only XML-inflated layouts react to clicks; with
        // disallowClick2UnCheck a click can check but never uncheck.
        setOnClickListener {
            if(disallowClick2UnCheck) {
                setChecked(true, true)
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
        this.setChecked(checked, null)
    }

    override fun toggle() {
        setChecked(!isChecked, true)
    }

    fun setChecked(checked: Boolean, fromUser: Boolean?) {
        // An unchanged value returns early, without refreshing the drawable state or notifying the
        // listener.
        if (isChecked != checked) {
            isChecked = checked
            refreshDrawableState()
            checkChangedListener?.invoke(isChecked, fromUser)
        }
    }

}
