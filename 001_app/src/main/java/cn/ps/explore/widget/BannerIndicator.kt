/*
 * Draws a banner page indicator with one mark per page, laid out left to right at fixed spacing.
 * The current page is drawn in the selected color as a round-capped vertical line, and the other
 * pages as circles in the normal color. Sizes are dp values converted through the app context. The
 * measured width is derived from the page count, and nothing is drawn for one page or fewer.
 */
package cn.ps.explore.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import app.common.dp as dpToPx
import app.context.CashierUtils.getApp as appContext
import cn.belvelix.common.base.BaseApplication
import com.youth.banner.indicator.BaseIndicator

class BannerIndicator@JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIndicator(context, attrs, defStyleAttr) {
    init {
        BaseApplication.initState
    }

    /**
     * Property initializers and init blocks run in declaration order, so these values exist before
     * the second init block, which needs radius; moved below it, radius would still be 0 there.
     */
    private val height = dpToPx(appContext(), 8f).toInt()
    private val spacing = dpToPx(appContext(), 4f).toInt()
    private val radius = dpToPx(appContext(), 2f).toInt()


    init {
        // The stroke width equals the dot diameter, so the round-capped selected line is as thick
        // as an unselected dot.
        mPaint.strokeWidth = radius * 2.0f
        mPaint.strokeCap = Paint.Cap.ROUND // 设置笔触为圆角
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (config.indicatorSize <= 1) return

        // Centres sit radius above the bottom edge: with an 8dp height and a 2dp radius, y is 6dp.
        val y = measuredHeight - radius // 中心点Y坐标
        var centerX = radius // 第一个指示器的中心点X坐标

        for (i in 0 until config.indicatorSize) {
            if (i == config.currentPosition) {
                // 选中状态：绘制胶囊形状
                mPaint.color = config.selectedColor// 设置选中颜色
                // The line runs from y up to radius. With an 8dp height that spans 6dp to 2dp, and
                // the 2dp round caps stretch it to fill 0 to 8dp.
                canvas.drawLine(
                    centerX.toFloat(),
                    y.toFloat(),
                    centerX.toFloat(),
                    radius.toFloat(),
                    mPaint
                )
            } else {
                mPaint.color = config.normalColor// 设置普通颜色
                canvas.drawCircle(
                    centerX.toFloat(),
                    y.toFloat(),
                    radius.toFloat(),
                    mPaint
                )
            }
            // 更新下一个点的位置
            centerX += 2 * radius + spacing
        }
    }



    /**
     * Measure specs are ignored. With 3 pages, a 2dp radius and 4dp spacing, the width is 3*4 +
     * 2*4 = 20dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 计算并设置自定义View的宽高
        val specWidth = config.indicatorSize * 2 * radius + (config.indicatorSize - 1) * spacing
        val specHeight = height
        setMeasuredDimension(specWidth, specHeight)
    }
}
