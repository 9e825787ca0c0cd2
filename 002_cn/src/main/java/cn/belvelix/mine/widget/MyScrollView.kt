/*
 * A ScrollView that reports each scroll change to one optional callback and passes only the
 * vertical offset.
 */
package cn.belvelix.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * 自定义ScrollView，可监听滚动事件
 */
class MyScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ScrollView(context, attrs, defStyle) {

    private var scrollListener: ((Int) -> Unit)? = null

    fun setScrollListener(listener: (Int) -> Unit) {
        scrollListener = listener
    }

    override fun onScrollChanged(
        l: Int,
        t: Int,
        oldl: Int,
        oldt: Int
    ) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Reads scrollY after super has run, so the listener gets the new top offset and
        // horizontal changes are not passed on.
        scrollListener?.invoke(scrollY)
    }
}
