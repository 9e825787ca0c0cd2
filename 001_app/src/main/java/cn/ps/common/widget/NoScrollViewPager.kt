/*
 * A ViewPager that consumes no touch events, so pages change only through setCurrentItem. Both
 * overloads pass the scroll field instead of the caller's smoothScroll flag.
 */
package cn.ps.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ViewPager(context, attrs) {

    /**
     * Never reassigned here, so every page change jumps without animation.
     */
    private var scroll = false

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, scroll)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, scroll)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
