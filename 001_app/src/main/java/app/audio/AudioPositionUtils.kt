/*
 * Converts between screen points and listener-relative sound positions in polar form. Angles are
 * measured from the y axis with atan2(x, y), so x = r·sin and y = r·cos. toSoundPosition maps an
 * on-screen distance d in dp to r = 0.8333333·(e^(0.036715284·(d−42))−1). fromSoundPosition
 * applies the inverse, d = ln((r+0.8333333)/0.8333333)/0.036715284 + 42, and converts back to
 * pixels. Both read the density or context from CashierUtils.getApp().
 */
package app.audio

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import app.common.dpToPx
import app.context.CashierUtils
import app.model.EventParam
import cn.ps.audioscene.service.CourseService
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.sin
import kotlin.math.sqrt

object AudioPositionUtils {

    /**
     * The x offset is divided by screenDensity and clamped to [-1, 1], then asin gives degrees in
     * [-90, 90]. The signs of the offsets pick the formula. An x offset of half the density gives
     * 30°, which becomes 150 when the y offset is positive and stays 30 otherwise.
     */
    fun angleToListener(soundX: Float, soundY: Float, listener: PointF, screenDensity: Float): Double {
        val cosA = (soundX - listener.x) / screenDensity
        val clampedCosA = when {
            cosA > 1f -> 1f
            cosA < -1f -> -1f
            else -> cosA
        }
        var angle = Math.toDegrees(asin(clampedCosA).toDouble())
        return when {
            soundX - listener.x > 0f && soundY - listener.y > 0f -> 180.0 - angle
            soundX - listener.x > 0f -> angle
            soundY - listener.y > 0f -> 360.0 - (angle - 180.0)
            else -> angle
        }
    }

    /**
     * Screen y grows downward, so subtracting cos puts 0° directly above center. For example,
     * angle 90 gives sin 1 and cos 0, which moves the point distance to the right.
     */
    fun offsetPosition(center: PointF, distance: Float, angle: Double): PointF {
        val sin = Math.sin(Math.toRadians(angle)).toFloat()
        val cos = Math.cos(Math.toRadians(angle)).toFloat()
        return PointF(
            center.x + sin * distance,
            center.y - cos * distance
        )
    }

    // Distance and angle of a point, the angle measured from the y axis
    fun toPolar(x: Float, y: Float): EventParam<Float, Float> {
        val distance = sqrt(y * y + x * x)
        val angle = atan2(x, y)
        return EventParam(distance, angle)
    }

    fun fromSoundPosition(location: PointF, current: PointF): PointF {
        val result = toPolar(location.x, location.y)
        // Worked example: r = 0 gives ln(1) = 0, so d = 42 dp. Any non-zero sound position
        // therefore lands at least 42 dp from current.
        val distance = ln((result.first + 0.8333333f) / 0.8333333f).toFloat() / 0.036715284f + 42.0f
        val angle = result.second
        val converted = PointF(distance * sin(angle), distance * cos(angle))
        val offsetX = dpToPx(CashierUtils.getApp(), converted.x)
        val offsetY = dpToPx(CashierUtils.getApp(), converted.y)
        return PointF(current.x + offsetX, current.y + offsetY)
    }

    fun toSoundPosition(target: PointF, listener: PointF): PointF {
        // The pixel offset is turned into dp by dividing by density, and 0.5 is added on each axis
        // before the polar conversion.
        val relative = PointF(
            (target.x - listener.x) / CashierUtils.getApp().resources.displayMetrics.density + 0.5f,
            (target.y - listener.y) / CashierUtils.getApp().resources.displayMetrics.density + 0.5f
        )
        val polar = toPolar(relative.x, relative.y)
        // Inverse of the mapping in fromSoundPosition. A distance of exactly 42 gives exp(0) = 1,
        // so r = 0.
        val r = (exp(0.036715284f * (polar.first - 42.0f)).toFloat() * 0.8333333f + -0.8333333f)
        val angle = polar.second
        return PointF(r * sin(angle), r * cos(angle))
    }

    @Suppress("unused")
    fun startCourseServiceIfNeeded() {
        var running = false
        val targetName = CourseService::class.java.name
        try {
            val manager = CashierUtils.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val services = manager.getRunningServices(Int.MAX_VALUE)
            if (services.isNotEmpty()) {
                running = services.any { targetName == it.service.className }
            }
        } catch (_: Exception) {
        }

        if (!running) {
            val app = CashierUtils.getApp()
            val intent = Intent(app, CourseService::class.java)
            CashierUtils.getApp().startService(intent)
        }
    }
}
