/*
 * Lays its children in one row from left to right, each shifted left by overlap pixels so it
 * covers the right edge of the one before, and caps how many children it accepts. onMeasure works
 * out the row width with the same overlap arithmetic that onLayout uses to place children, so the
 * two must change together.
 */
package cn.ps.audioscene.widge

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.common.dpToPx
import cn.ps.audioscene.R
import kotlin.math.max

class ImageCoverLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {

    var overlap: Int
    val maxChildCount: Int

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageCoverLayout)
        // cover is read as a pixel offset that defaults to 0, and a missing maxChildCount leaves
        // the count uncapped at Int.MAX_VALUE.
        overlap = typedArray.getDimensionPixelOffset(R.styleable.ImageCoverLayout_cover, 0)
        maxChildCount = typedArray.getInt(R.styleable.ImageCoverLayout_maxChildCount, Int.MAX_VALUE)
        typedArray.recycle()
    }

    /**
     * ViewGroup's other addView overloads end in this one, so children past maxChildCount, whether
     * added in code or from XML, are dropped without error.
     */
    override fun addView(child: View?, index: Int, params: LayoutParams?) {
        if (childCount < maxChildCount)
            super.addView(child, index, params)
    }

    /**
     * Example: three children 40 px wide with overlap 10 get left edges 0, 30 and 60, all with a
     * top edge of 0.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        for (index in 0 until childCount) {
            val childView = getChildAt(index)

            if (index != 0) {
                left -= overlap
            }

            childView.layout(
                left, 0, left + childView.measuredWidth, childView.measuredHeight
            )
            left += childView.measuredWidth
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        var maxHeight = 0
        var totalWidth = 0
        for (index in 0 until childCount) {
            maxHeight = max(maxHeight, getChildAt(index).measuredHeight)
            totalWidth += getChildAt(index).measuredWidth
        }

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // Without an exact width the row takes its content width. For three 40 px children with
        // overlap 10, that is 120 - 2 * 10 = 100.
        val realWidthSize = if (widthMode == MeasureSpec.EXACTLY) {
            widthSize
        } else {
            totalWidth - (childCount - 1) * overlap
        }

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(
            realWidthSize, if (heightMode == MeasureSpec.EXACTLY) heightSize else maxHeight
        )
    }

    /**
     * 设置覆盖宽度（dp）
     */
    fun setCover(cover: Int) {
        this.overlap = context.dpToPx(cover.toFloat()).toInt()
        // The overlap changes the measured width and every child's place.
        requestLayout()
    }
}
