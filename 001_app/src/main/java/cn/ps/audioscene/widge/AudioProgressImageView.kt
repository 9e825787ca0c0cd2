/*
 * Image view that draws download progress over its image. While downloading, it fills a
 * translucent dark arc segment sized to progress. At 100 it draws a white ring instead and latches
 * downloadFinished, so the ring stays after downloading is cleared. onMeasure sizes arcRect to the
 * view. Nothing here calls invalidate, so changing the fields does not redraw the view.
 */
package cn.ps.audioscene.widge

import display.DisplayUtils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet

class AudioProgressImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatImageView(context, attrs, defStyleAttr) {
    val arcRect = RectF()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Once set, stays true; nothing in this class resets it.
     */
    var downloadFinished = false
    var downloading = false
    /**
     * Percent in 0..100; 100 switches to the ring.
     */
    var progress = 0

    init {
        paint.strokeWidth = DisplayUtils.dpToPx(context, 2.0f)
    }

    fun drawRing(canvas: Canvas) {
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        canvas.drawCircle(
            measuredWidth / 2f,
            measuredHeight / 2f,
            measuredWidth / 2f - paint.strokeWidth / 2,
            paint
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (this.downloading) {
            if (this.progress == 100) {
                drawRing(canvas)
                this.downloadFinished = true
                return
            }
            paint.color = Color.parseColor("#99000000")
            paint.style = Paint.Style.FILL
            // One percent is 3.6 degrees; progress 50 gives a 180 degree sweep.
            val sweepAngle = this.progress * 3.6f
            // Angles start at 3 o'clock and run clockwise, so 90 is the bottom and the arc is
            // centred there. With useCenter false and FILL, the area between the arc and its chord
            // is filled, so it rises like a level: 50 fills the lower half.
            canvas.drawArc(arcRect, 90.0f - (sweepAngle / 2.0f), sweepAngle, false, paint)
            return
        }
        if (this.downloadFinished) {
            drawRing(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Calls RectF.set(0, 0, width, height) through the index operator, so the arc covers the
        // whole view.
        arcRect[0.0f, 0.0f, measuredWidth.toFloat()] = measuredHeight.toFloat()
    }
}
