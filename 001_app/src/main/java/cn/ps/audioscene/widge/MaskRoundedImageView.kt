/*
 * Draws a rounded image and, while hasMask is true, a filled circle in maskPaint's colour over it,
 * centred in the view with a radius of half its width.
 */
package cn.ps.audioscene.widge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.makeramen.roundedimageview.RoundedImageView

class MaskRoundedImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RoundedImageView(context, attrs, defStyle) {

    private val maskPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var hasMask: Boolean = false
        set(value) {
            // postInvalidate queues a redraw and can be called off the main thread.
            field = value
            postInvalidate()
        }

    init {
        maskPaint.color = Color.parseColor("#99000000")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (hasMask) {
            canvas.drawCircle(
                measuredWidth.div(2f),
                measuredHeight.div(2f),
                measuredWidth.div(2f),
                maskPaint
            )
        }
    }
}
