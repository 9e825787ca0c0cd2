/*
 * Lays its children out in one horizontal row, with each child after the first shifted left by
 * cover pixels so it overlaps the one before it. The overlap comes from the cover_left XML
 * attribute in pixels, or from setCover in dp. onMeasure and onLayout use the same arithmetic, so
 * a wrap-content width ends exactly at the last child's right edge.
 */
package cn.belvelix.audioscene.widge

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import cn.belvelix.audioscene.R
import cn.belvelix.common.utils.dp2px

class ImageCoverLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "ImageCoverLayout"
    }

    private var cover: Int = 0

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ImageCoverLayout)
        // Read as a pixel offset; without the attribute it is 0, which places the children edge to
        // edge.
        cover = array.getDimensionPixelOffset(R.styleable.ImageCoverLayout_cover_left, 0)
        array.recycle()
    }

    fun setCover(coverInDp: Int) {
        cover = context.dp2px(coverInDp.toFloat()).toInt()
        // The overlap changes the measured width and every child's place.
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        (0 until childCount).let { indices ->
            val (maxHeight, childrenWidthSum) = indices.fold(0 to 0) { acc, i ->
                val (a, b) = acc
                // The fold's pair carries the tallest child height and the running sum of child
                // widths.
                a.coerceAtLeast(getChildAt(i).measuredHeight) to b + getChildAt(i).measuredWidth
            }
            setMeasuredDimension(
                measureWidth(widthMeasureSpec, childrenWidthSum),
                measureHeight(heightMeasureSpec, maxHeight)
            )
        }
    }

    private fun measureHeight(height: Int, maxHeight: Int): Int {
        val mode = View.MeasureSpec.getMode(height)
        val size = View.MeasureSpec.getSize(height)
        // Only EXACTLY takes the spec size; any other mode uses the tallest child's height.
        return if (mode == View.MeasureSpec.EXACTLY) size else maxHeight
    }

    private fun measureWidth(width: Int, childrenWidthSum: Int): Int {
        val mode = View.MeasureSpec.getMode(width)
        val size = View.MeasureSpec.getSize(width)
        // Example: three 40px children with cover 10 give 120 - 2*10 = 100.
        return if (mode == View.MeasureSpec.EXACTLY) size else childrenWidthSum - (childCount - 1) * cover
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        (0 until childCount).forEach { index ->
            val child = getChildAt(index)
            // The first child starts at 0, and every later child starts cover pixels before the
            // previous child's right edge.
            val start = if (index == 0) left else left - cover
            child.layout(start, 0, start + child.measuredWidth, child.measuredHeight)
            // Trace with 40px children and cover 10: the children sit at 0..40, 30..70 and
            // 60..100, which matches the width measured above.
            left = start + child.measuredWidth
        }
    }
}
