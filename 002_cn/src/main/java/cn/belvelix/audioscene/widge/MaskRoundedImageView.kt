/*
 * A rounded image that can draw a translucent black disc over itself. Setting hasMask calls
 * postInvalidate, so the view redraws with or without the disc. The disc's radius is half the
 * measured width, centred in the view.
 */
package cn.belvelix.audioscene.widge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import com.makeramen.roundedimageview.RoundedImageView

class MaskRoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedImageView(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.color = Color.parseColor("#99000000")
    }

    var hasMask = false
        set(value) {
            field = value
            postInvalidate()
        }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (hasMask) {
            canvas?.drawCircle(
                measuredWidth / 2f,
                measuredHeight / 2f,
                measuredWidth / 2f,
                paint
            )
        }
    }
}
