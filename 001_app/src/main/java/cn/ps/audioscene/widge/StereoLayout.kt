/*
 * Lays out up to three StereoElementIv children, each tied to an AudioInfo refid, inside a square
 * that is always 84dp, over a translucent circle drawn at its centre. addElement refuses a fourth
 * element or a repeated refid. Otherwise it builds the element with the layout's centre and a 30dp
 * radius, adds it at 24dp, and queues an ElementPositioner on every element through
 * runWhenMeasured, so the existing ones are placed again for the new count. setRotating builds one
 * endless rotation animator for ivCenter and hands starting or stopping to a RotationAnimationTask
 * queued the same way.
 */
package cn.ps.audioscene.widge

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.a_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.transition.D_2
import app.adapter.ExploreClickAction
import app.callbacks.RotationAnimationTask
import app.common.LogUtil
import app.common.dpToPx
import app.common.runWhenMeasured
import app.listener.Callback
import app.scene.callbacks.ElementPosition
import app.scene.callbacks.ElementPositioner
import cn.ps.asmr.R
import cn.ps.common.bean.AudioInfo
import com.makeramen.roundedimageview.RoundedImageView

class StereoLayout(context: Context) : ConstraintLayout(context) {
    private var rotateAnimator: ObjectAnimator? = null
    private val ivCenter: RoundedImageView = RoundedImageView(context)

    fun addElement(audioData: AudioInfo) {

        // 最多添加3个元素
        val views = children.filter { it is StereoElementIv }.toList()
        // views is read before the new element is added, so its size is the count already present.
        // The limit is tested before the duplicate check, so a full layout logs the limit warning
        // even for a refid it already holds.
        if (views.size >= 3) {
            LogUtil.logWarning("StereoLayout", "已达到立体声上限，无法继续添加")
            return
        }

        val view = views.firstOrNull { (it as StereoElementIv).stereoRefId == audioData.refid }
        if (view != null) {
            LogUtil.logWarning("StereoLayout", "尝试添加重复元素")
            return
        }

        LogUtil.logDebug("addElement: $audioData , url: ${audioData.imageUrl}")

        val refid = audioData.refid
        // The centre comes from the current measured size. Once measured at 84dp it is (42dp,
        // 42dp), and before the first measure pass both coordinates are 0.
        val center = PointF(measuredWidth / 2f, measuredHeight / 2f)
        val maskRadius = dpToPx(context, 30f)
        val element = StereoElementIv(context, refid, center, maskRadius)
        val size = dpToPx(context, 24f).toInt()
        val params = LayoutParams(size, size)
        params.q = 0
        params.h = 0
        params.s = 0
        params.k = 0
        a_2.y(element, context, audioData.imageUrl, R.drawable.shape_round_soild_ffffff)
        D_2.f(element, ExploreClickAction(3, this, audioData))
        addView(element, params)

        // The branch goes by the count before this add. With two present, the first two are queued
        // again as ONE_OF_THREE and TWO_OF_THREE with a last argument of 0, and the new one as
        // THREE_OF_THREE with 1; a count of 3 returned earlier.
        when(views.size) { // 开始添加的时候没有view
            0 -> element.runWhenMeasured(ElementPositioner(element, ElementPosition.POSITION_ONE_OF_ONE,1))
            1 -> {
                val first = views[0] as StereoElementIv
                first.runWhenMeasured(ElementPositioner(first, ElementPosition.POSITION_ONE_OF_TWO,1))
                element.runWhenMeasured(ElementPositioner(element, ElementPosition.POSITION_TWO_OF_TWO,1))
            }
            2 -> {
                val first = views[0] as StereoElementIv
                first.runWhenMeasured(ElementPositioner(first, ElementPosition.POSITION_ONE_OF_THREE,0))
                val second = views[1] as StereoElementIv
                second.runWhenMeasured(ElementPositioner(second, ElementPosition.POSITION_TWO_OF_THREE,0))
                element.runWhenMeasured(ElementPositioner(element, ElementPosition.POSITION_THREE_OF_THREE,1))
            }
        }


    }

    fun removeAllElements() {
        // children walks the group live, so it is copied with toList before removing, which keeps
        // removals from shifting the sequence being walked; only StereoElementIv views are
        // removed.
        val list = children.filter { it is StereoElementIv }.toList()
        list.forEach {
            removeView(it)
        }
    }

    fun setRotating(rotate: Boolean) {
        val animator = this.rotateAnimator
        val iv = this.ivCenter

        // The animator is created on the first call only and reused afterwards: one turn every 36
        // seconds at a constant rate, restarting without end.
        if(animator == null) {
            this.rotateAnimator = ObjectAnimator.ofFloat(iv, "rotation", 0f, 360f)
            this.rotateAnimator!!.apply {
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                duration = 36000
                interpolator = LinearInterpolator()
            }
        }

        this.rotateAnimator?.run { iv.runWhenMeasured(RotationAnimationTask(rotate, this , this@StereoLayout, 2)) }
    }

    private val circlePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.parseColor("#55000000")
    }

    init {
        // A ViewGroup skips onDraw by default, and onDraw draws the centre circle.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {

        val cx = measuredWidth  / 2f
        val cy = measuredHeight / 2f
        val radius = dpToPx(context, 30f)
        canvas.drawCircle(cx, cy, radius, circlePaint)
        super.onDraw(canvas)

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Parent constraints are ignored, and both sides are always exactly 84dp.
        val d = dpToPx(context, 84f).toInt()
        val spec = MeasureSpec.makeMeasureSpec(d, MeasureSpec.EXACTLY)
        super.onMeasure(spec, spec)
    }

    private var lastUpdateTime: Long = 0L

    var stereoClickListener: Callback? = null

    fun setIvCenterGone(gone: Boolean) {
        val visibility = if (gone) { View.GONE } else { View.VISIBLE }
        ivCenter.visibility = visibility
    }


}
