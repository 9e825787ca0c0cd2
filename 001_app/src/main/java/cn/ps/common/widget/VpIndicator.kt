/*
 * Draws a row of count dots as a page indicator. The entry at currentPosition is a vertical
 * rounded bar in the selected colour; the others are circles in the default colour. Its size
 * depends only on radius, padding, bar height and count, never on the parent's measure specs. A
 * count change triggers relayout and redraw, while a position change only redraws. With count of 1
 * or less nothing is drawn.
 */
package cn.ps.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import cn.belvelix.common.R.styleable
import cn.belvelix.common.utils.dp2px

class VpIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private var radius // 半径
            = 0
    private var selectedIndicatorHeight // 选中指示器高度
            = 0
    private val indicatorPadding: Int
    private val defaultColor // 默认颜色
            : Int
    private val selectedColor // 选中颜色
            : Int
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var count: Int = 0 // 总数
        set(value) {
            field = value
            if (value <= 1) {
                visibility = GONE
            }
            // The width depends on the count.
            requestLayout()
            invalidate()
        }
    var currentPosition = 0 // 当前位置
        /**
         * 设置当前位置
         *
         * @param currentPosition 位置
         */
        set(value) {
            field = value
            // postInvalidate also allows updates from a non-UI thread. No relayout is needed
            // because the width does not depend on the position.
            postInvalidate()
        }

    /**
     * 测量高度
     *
     * @return 高度
     */
    private fun measureHeight(): Int {
        return selectedIndicatorHeight
    }

    /**
     * 测量宽度
     *
     * @return 宽度
     */
    private fun measureWidth(): Int {
        // One diameter per dot plus a gap between neighbours. For example, radius 12 px, padding
        // 18 px and count 3 give 72 + 36 = 108 px.
        return radius * count * 2 + (count - 1) * indicatorPadding
    }

    override fun onDraw(canvas: Canvas) {
        if (count > 1) {
            var x = radius
            // y is the centre of the circles, one radius above the bottom edge, so each circle
            // touches the bottom of the view.
            val y = measuredHeight - radius.toFloat()
            for (i in 0 until count) {
                if (i == currentPosition) {
                    mPaint.color = selectedColor
                    // The stroke is a diameter wide with round caps, and each cap reaches one
                    // radius past its end. With height 48 px and radius 12 px, the line runs from
                    // 36 to 12 and the caps fill 0 to 48, the full height.
                    canvas.drawLine(x.toFloat(), y, x.toFloat(), radius.toFloat(), mPaint)
                } else {
                    mPaint.color = defaultColor
                    canvas.drawCircle(x.toFloat(), y, radius.toFloat(), mPaint)
                }
                // Centres are a diameter plus padding apart, which matches the width computed in
                // measureWidth.
                x += indicatorPadding + radius * 2
            }
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureWidth(), measureHeight())
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, styleable.VpIndicator)
        // Attribute indices: 2 is the radius, 4 the bar height, 1 the padding, 0 the default
        // colour and 3 the selected colour.
        radius = typedArray.getDimensionPixelOffset(2, context.dp2px(4f).toInt())
        selectedIndicatorHeight =
            typedArray.getDimensionPixelOffset(4, context.dp2px(16f).toInt())
        indicatorPadding =
            typedArray.getDimensionPixelOffset(1, context.dp2px(6f).toInt())
        defaultColor = typedArray.getColor(
            0,
            Color.parseColor("#1a000000")
        )
        selectedColor =
            typedArray.getColor(3, Color.parseColor("#FF8FB9DE"))
        typedArray.recycle()

        // Making the stroke one diameter wide gives the selected bar the same width as the dots.
        mPaint.strokeWidth = (radius * 2).toFloat()
        mPaint.strokeCap = Paint.Cap.ROUND
    }
}
