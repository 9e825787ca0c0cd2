/*
 * Draws a download indicator over the image. While downloading below 100%, it fills a translucent
 * black wedge that grows with progress and is centred on the bottom of the view. At 100%, or once
 * the download is finished, it draws a white ring. onMeasure sizes the shared rect, and onDraw
 * sets the shared paint's colour and style on each pass. The three state fields are plain vars, so
 * a change shows on the next draw.
 */
package cn.belvelix.audioscene.widge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import cn.belvelix.common.utils.dp2px

class AudioProgressImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Degrees per percent, so progress 100 maps to a full 360° sweep.
         */
        const val ONE_PERCENT_ANGEL = 3.6f
    }

    private val rect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.strokeWidth = context.dp2px(2f)
    }

    var progress: Int = 0
    var downloadFinished = false
    var isDownloading: Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        rect.set(0F, 0F, measuredWidth.toFloat(), measuredHeight.toFloat())
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (isDownloading) {
            if (progress == 100) {
                drawOutCircle(canvas)
            } else {
                val startAngle = 90f
                paint.color = Color.parseColor("#99000000")
                paint.style = Paint.Style.FILL
                // Example: progress 25 gives a sweep of 90°. It starts at 90 - 45 = 45°, so it
                // spans 45°..135° and is symmetric about the bottom (90°).
                val sweepAngle = progress * ONE_PERCENT_ANGEL
                // With useCenter false and FILL, the region between the arc and its chord is
                // filled, not a pie slice.
                canvas?.drawArc(rect, startAngle - sweepAngle / 2, sweepAngle, false, paint)
            }
        } else if (downloadFinished) {
            drawOutCircle(canvas)
        }
    }

    private fun drawOutCircle(canvas: Canvas?) {
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        // The radius is reduced by half the stroke width so the whole ring stays inside the view's
        // bounds.
        canvas?.drawCircle(
            measuredWidth / 2f, measuredHeight / 2f,
            measuredWidth / 2F - paint.strokeWidth / 2, paint
        )
    }
}
