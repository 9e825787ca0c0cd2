/*
 * Groups unrelated app-wide helpers in one singleton object: decoding an encoded image into a
 * density-scaled drawable, attaching suppressed exceptions, blurring bitmaps, snapshotting a view
 * into a small bitmap, setting tooltips, showing the scene name dialog, running a coroutine body
 * without dispatch, and showing toasts. blurBitmap tries a RenderScript blur and falls back to a
 * CPU stack blur, then scales the result; createBlurredViewBitmap draws a view at 15% size. The
 * only shared state is lastBlurTimeMillis, written at the start of every blur and read to time it.
 * blurBitmap reports that time through showToast when logging is enabled.
 */
package app.context

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Looper
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSIllegalArgumentException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.appcompat.widget.TooltipCompatHandler
import app.action.ActionDispatcher
import app.action.UiActionCountObserver
import app.action.UiActionDayObserver
import app.common.LogUtil
import app.common.SessionManager
import app.common.dpToPx
import app.databinding.DialogBinding
import app.dialog.CustomHolder
import app.dialog.DialogPlusBuilder
import app.dispatch2.DispatchHolder
import app.log.AppLogger
import app.notify.DialogClickHandler
import app.scene.BasePlayingScene
import app.scene.SafeLazy
import app.scene.SceneManagerHolder
import app.sequence.DeferredAction
import app.statusbar.StatusBarUtils
import app.toast.ReportTask
import cn.ps.common.base.BaseApplication
import cn.ps.common.db.AppDatabase
import cn.ps.common.db.AppDatabase_Impl
import cn.ps.common.widget.MLTextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.H5PayActivity
import data.dialoglog.DialogLogQuery
import data.query.SqlQuery
import java.io.ByteArrayInputStream
import java.util.Calendar
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.internal.ScopeCoroutine
import util.codec.AssetCodec
import util.coroutine.FailureResult
import util.coroutine.ResultHolder
import util.coroutine.SuspendMarker
import util.enums.EnumEntriesList
import util.platform.SdkVersion
import util.suppressed.SuppressedMethodHolder
import util.text.StringUtils

/**
 * 项目内部分全局通用方法聚合工具类
 */
object AppUiUtils {

    /**
     * Written at the start of every blurBitmap call, before any input check, and read after
     * blurring to compute the elapsed milliseconds; all calls share this one field.
     */
    var lastBlurTimeMillis = 0L //上次模糊时间


    /**
     * 解码字符串得到一个BitmapDrawable，失败时返回null
     */
    public fun loadDrawable(activity: H5PayActivity, encoded: String): BitmapDrawable? {
        // Declared outside the try so the finally block can close it; it stays null if decoding
        // fails before the stream is created.
        var inputStream: ByteArrayInputStream? = null
        try {
            //将字符串解码为byte[]
            val base64ImageByteArray = AssetCodec.decode(encoded)
            inputStream = ByteArrayInputStream(base64ImageByteArray)
            val options = BitmapFactory.Options()
            // The source is declared xxhdpi (480 dpi) and the target is the device density, so
            // BitmapFactory scales while decoding: on a 320 dpi screen a 300 px wide image comes
            // out 200 px wide.
            options.inDensity = DisplayMetrics.DENSITY_XXHIGH
            options.inTargetDensity = activity.resources.displayMetrics.densityDpi
            val bitmap = BitmapFactory.decodeStream(inputStream, null, options)
            return BitmapDrawable(activity.resources, bitmap)
        } catch (e: Throwable) {
        } finally {
            try {
                inputStream?.close()
            } catch (e: Throwable) {
            }
        }
        // Any throwable from decoding or drawable creation is swallowed, so callers only ever see
        // null on failure.
        return null
    }

    /**
     * 为异常添加被抑制的异常，低版本通过反射调用
     */
    public fun addSuppressed(thi: Throwable, exception: Throwable) {
        //同一个异常，跳过
        if (thi === exception) {
            // Throwable.addSuppressed rejects self-suppression with an IllegalArgumentException;
            // returning here avoids it.
            return
        }
        val SDK_INT = SdkVersion.value
        // Only a known SDK below 19 takes the reflective path, and if the held method is null
        // nothing is recorded; an unknown (null) SDK falls through to the direct call.
        if (SDK_INT != null && SDK_INT < 19) {
            SuppressedMethodHolder.addSuppressedMethod?.invoke(thi, exception)
            return
        }
        //较高版本，直接使用系统方法
        thi.addSuppressed(exception)
    }

    /**
     * Blur Bitmap using native api
     * 使用原生模糊api进行模糊
     *
     * [context] 上下文
     * [sourceBitmap] 原始bitmap
     * [width] 输出时bitmap宽度
     * [height] 输出是bitmap高度
     */
    public fun blurBitmap(context: Context, sourceBitmap: Bitmap?, width: Int, height: Int): Bitmap? {
        var outBitmap: Bitmap? = null
        lastBlurTimeMillis = System.currentTimeMillis()//记录当前模糊时间

        AppLogger.log(1,
                "BlurHelper", "脚本模糊")
        // A null or recycled source returns null before any RenderScript object exists, though the
        // start time is already updated.
        if (sourceBitmap == null || sourceBitmap.isRecycled) return null
        // Clamped to 10 on both paths below, so the effective blur radius is always 10.
        val radius = 20f
        val rs = RenderScript.create(context.applicationContext)
        val input = Allocation.createFromBitmap(rs, sourceBitmap)
        val output = Allocation.createTyped(rs, input.type)
        var scriptIntrinsicBlur: ScriptIntrinsicBlur? = null
        try {
            // On an RSIllegalArgumentException whose message mentions an unsupported element type
            // the script is created again for U8_4; any other such exception leaves it null and
            // sends control to the CPU fallback.
            scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, input.element)
        } catch (e: RSIllegalArgumentException) {
            val message = e.message
            if (message!!.contains("Unsuported element type")) {
                scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            }
        }
        if (scriptIntrinsicBlur == null) {
            AppLogger.log(4,
                    "BlurHelper", "脚本模糊失败，转fastBlur")
            // The RenderScript objects are released first because the fallback runs purely on the
            // CPU.
            input.destroy()
            output.destroy()
            rs.destroy()
            if (!sourceBitmap.isRecycled) {
                // 回退为栈模糊（stack blur）
                val blurRadius = max(0.0f, min(10.0f, radius)).toInt()
                // A mutable copy is needed for setPixels; on this path the caller's bitmap is
                // neither changed nor recycled.
                var blurred: Bitmap? = sourceBitmap.copy(sourceBitmap.config, true)
                if (blurRadius < 1) {
                    blurred = null
                } else {
                    val w = blurred!!.width
                    val h = blurred.height
                    val wh = w * h
                    val pix = IntArray(wh)
                    blurred.getPixels(pix, 0, w, 0, 0, w, h)
                    val wm = w - 1
                    val hm = h - 1
                    val div2 = blurRadius + blurRadius
                    val div = div2 + 1
                    val r = IntArray(wh)
                    val g = IntArray(wh)
                    val b = IntArray(wh)
                    val vmin = IntArray(max(w, h))
                    // With blurRadius 10: div2 is 20, div 21, divsum (22 shr 1) squared is 121.
                    // The triangular weights 1..11..1 also add up to 121, so the largest weighted
                    // sum is 255 × 121 = 30855, below dvSize 30976.
                    var divsum = (div2 + 2) shr 1
                    divsum *= divsum
                    val dvSize = divsum * 256
                    // dv turns a weighted channel sum into its average by table lookup, e.g.
                    // dv[30855] = 255.
                    val dv = IntArray(dvSize)
                    for (i in 0 until dvSize) {
                        dv[i] = i / divsum
                    }
                    // A ring of div slots holding the RGB of each pixel currently in the window.
                    val stack = Array(div) { IntArray(3) }
                    val r1 = blurRadius + 1
                    var yi = 0
                    var yw = 0
                    // 水平方向
                    for (y in 0 until h) {
                        var rsum = 0
                        var gsum = 0
                        var bsum = 0
                        var routsum = 0
                        var goutsum = 0
                        var boutsum = 0
                        var rinsum = 0
                        var ginsum = 0
                        var binsum = 0
                        // Primes the window for a row; the column index is clamped to 0..wm so the
                        // left edge repeats the first pixel. Entries with i ≤ 0 (left half and
                        // centre) feed the out-sums, entries with i > 0 the in-sums.
                        for (i in -blurRadius..blurRadius) {
                            val p = pix[min(wm, max(i, 0)) + yi]
                            val sir = stack[i + blurRadius]
                            sir[0] = (p and 0xff0000) shr 16
                            sir[1] = (p and 0xff00) shr 8
                            sir[2] = p and 0xff
                            val rbs = r1 - abs(i)
                            rsum += sir[0] * rbs
                            gsum += sir[1] * rbs
                            bsum += sir[2] * rbs
                            if (i > 0) {
                                rinsum += sir[0]
                                ginsum += sir[1]
                                binsum += sir[2]
                            } else {
                                routsum += sir[0]
                                goutsum += sir[1]
                                boutsum += sir[2]
                            }
                        }
                        var stackpointer = blurRadius
                        for (x in 0 until w) {
                            // Writes the current weighted average, then slides the window one
                            // pixel right by updating the three running sums instead of summing
                            // again.
                            r[yi] = dv[rsum]
                            g[yi] = dv[gsum]
                            b[yi] = dv[bsum]
                            rsum -= routsum
                            gsum -= goutsum
                            bsum -= boutsum
                            // This slot holds the oldest (leftmost) entry: its values leave the
                            // out-sum and the slot is reused for the incoming pixel.
                            var sir = stack[(stackpointer - blurRadius + div) % div]
                            routsum -= sir[0]
                            goutsum -= sir[1]
                            boutsum -= sir[2]
                            if (y == 0) {
                                // vmin caches the column of the pixel entering on the right,
                                // clamped to the last column; it is the same for every row, so it
                                // is filled only on the first row.
                                vmin[x] = min(x + blurRadius + 1, wm)
                            }
                            val p = pix[yw + vmin[x]]
                            sir[0] = (p and 0xff0000) shr 16
                            sir[1] = (p and 0xff00) shr 8
                            sir[2] = p and 0xff
                            rinsum += sir[0]
                            ginsum += sir[1]
                            binsum += sir[2]
                            rsum += rinsum
                            gsum += ginsum
                            bsum += binsum
                            // After advancing, the slot at stackpointer is the new centre, so its
                            // values move from the in-sums to the out-sums.
                            stackpointer = (stackpointer + 1) % div
                            sir = stack[stackpointer % div]
                            routsum += sir[0]
                            goutsum += sir[1]
                            boutsum += sir[2]
                            rinsum -= sir[0]
                            ginsum -= sir[1]
                            binsum -= sir[2]
                            // yi walks the whole image row by row, and yw marks the start of the
                            // current row.
                            yi++
                        }
                        yw += w
                    }
                    // 垂直方向
                    for (x in 0 until w) {
                        var rsum = 0
                        var gsum = 0
                        var bsum = 0
                        var routsum = 0
                        var goutsum = 0
                        var boutsum = 0
                        var rinsum = 0
                        var ginsum = 0
                        var binsum = 0
                        // yp starts blurRadius rows above the top; max(0, yp) clamps reads to row
                        // 0 so the top edge repeats the first row.
                        var yp = -blurRadius * w
                        for (i in -blurRadius..blurRadius) {
                            val index = max(0, yp) + x
                            val sir = stack[i + blurRadius]
                            sir[0] = r[index]
                            sir[1] = g[index]
                            sir[2] = b[index]
                            val rbs = r1 - abs(i)
                            rsum += r[index] * rbs
                            gsum += g[index] * rbs
                            bsum += b[index] * rbs
                            if (i > 0) {
                                rinsum += sir[0]
                                ginsum += sir[1]
                                binsum += sir[2]
                            } else {
                                routsum += sir[0]
                                goutsum += sir[1]
                                boutsum += sir[2]
                            }
                            // yp moves down one row per window entry only while i < hm, so on very
                            // short images later entries repeat the same row.
                            if (i < hm) {
                                yp += w
                            }
                        }
                        var index = x
                        var stackpointer = blurRadius
                        for (y in 0 until h) {
                            // The mask keeps the original alpha byte and replaces only the RGB
                            // bytes with the blurred values.
                            pix[index] = (pix[index] and 0xffffff.inv()) or (dv[rsum] shl 16) or (dv[gsum] shl 8) or dv[bsum]
                            rsum -= routsum
                            gsum -= goutsum
                            bsum -= boutsum
                            var sir = stack[(stackpointer - blurRadius + div) % div]
                            routsum -= sir[0]
                            goutsum -= sir[1]
                            boutsum -= sir[2]
                            if (x == 0) {
                                // vmin now holds the row offset of the pixel entering at the
                                // bottom, clamped to the last row and multiplied by w.
                                vmin[y] = min(y + r1, hm) * w
                            }
                            val p = vmin[y] + x
                            sir[0] = r[p]
                            sir[1] = g[p]
                            sir[2] = b[p]
                            rinsum += sir[0]
                            ginsum += sir[1]
                            binsum += sir[2]
                            rsum += rinsum
                            gsum += ginsum
                            bsum += binsum
                            stackpointer = (stackpointer + 1) % div
                            sir = stack[stackpointer]
                            routsum += sir[0]
                            goutsum += sir[1]
                            boutsum += sir[2]
                            rinsum -= sir[0]
                            ginsum -= sir[1]
                            binsum -= sir[2]
                            index += w
                        }
                    }
                    // Writes the blurred pixels into the copy, not into the source.
                    blurred.setPixels(pix, 0, w, 0, 0, w, h)
                }
                if (blurred != null && !blurred.isRecycled) {
                    // The result is scaled with filtering to the requested width and height.
                    outBitmap = Bitmap.createScaledBitmap(blurred, width, height, true)
                    val usedTime = System.currentTimeMillis() - lastBlurTimeMillis
                    // The timing toast appears only while the logger is enabled; the log entry is
                    // written either way.
                    if (AppLogger.enabled.get()) {
                        showToast(context,
                                "模糊用时：【" + usedTime + "ms】")
                    }
                    AppLogger.log(1,
                            "BlurHelper", "模糊用时：【" + usedTime + "ms】")
                    return outBitmap
                }
            }
            // Reached when the source was recycled after the first check or no blurred copy was
            // produced; the method then returns null.
            outBitmap = null
        } else {
            // ScriptIntrinsicBlur accepts radii in (0, 25]; the clamped 10 lies inside.
            scriptIntrinsicBlur.setRadius(max(0.0f, min(10.0f, radius)))
            scriptIntrinsicBlur.setInput(input)
            scriptIntrinsicBlur.forEach(output)
            // The blurred pixels overwrite the caller's bitmap, which is recycled after the scaled
            // copy is made, so callers must not use the passed bitmap after this path.
            output.copyTo(sourceBitmap)
            rs.destroy()
            input.destroy()
            output.destroy()
            outBitmap = Bitmap.createScaledBitmap(sourceBitmap, width, height, true)
            sourceBitmap.recycle()
            val usedTime = System.currentTimeMillis() - lastBlurTimeMillis
            if (AppLogger.enabled.get()) {
                showToast(context,
                        "模糊用时：【" + usedTime + "ms】")
            }
            AppLogger.log(1,
                    "BlurHelper", "模糊用时：【" + usedTime + "ms】")
        }
        return outBitmap
    }

    /**
     * 由枚举数组创建条目列表
     */
    public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntriesList<E> = EnumEntriesList(entries)

    /**
     * 创建一个缩小后的View快照bitmap，用于模糊
     * @param view view 目标View
     * @param fromActivity 在当前Activity上快照View
     * @param xOffset View 宽缩掉值
     * @param yOffset View 高缩掉值
     * @return View快照bitmap，View宽或高为0时返回null
     */
    public fun createBlurredViewBitmap(view: View, fromActivity: Boolean, xOffset: Int, yOffset: Int): Bitmap? {
        // A view with zero width or height is not snapshotted; this is logged and null is
        // returned.
        if (0 < view.width && 0 < view.height) {
            val statusBarH = StatusBarUtils.getStatusBarHeight()
            // For example, a 1080 × 1920 view becomes a 162 × 288 ARGB_8888 bitmap.
            val scale = 0.15f //缩小的比例
            AppLogger.log(1, "BasePopup",
                    "模糊原始图像分辨率 [" + view.width + " x " + view.height + "]")
            val result: Bitmap = try {
                Bitmap.createBitmap((view.width * scale).toInt(), (view.height * scale).toInt(), Bitmap.Config.ARGB_8888)
            } catch (t: OutOfMemoryError) {
                // If that allocation runs out of memory, a GC is requested and null is returned.
                System.gc()
                return null
            }

            val canvas = Canvas(result)
            val matrix = Matrix()
            // With the scale on the canvas, the view draws at its full coordinates and still lands
            // inside the small bitmap.
            matrix.preScale(scale, scale)
            canvas.setMatrix(matrix)
            val background = view.background
            // Without a background the canvas is filled with an opaque light grey, so transparent
            // areas are not transparent in the snapshot.
            if (background == null) {
                canvas.drawColor(Color.parseColor("#FAFAFA"))
            } else {
                background.draw(canvas)
            }
            // The status bar strip is painted in the view's unscaled coordinates, and only when
            // the context is itself an Activity; a wrapped context fails this check.
            if (fromActivity && statusBarH > 0 && view.context is Activity) {
                val activity = view.context as Activity
                val statusBarColor = activity.window.statusBarColor
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.color = statusBarColor
                canvas.drawRect(Rect(0, 0, view.width, statusBarH), paint)
            }
            view.draw(canvas)
            AppLogger.log(1, "BasePopup",
                    "模糊缩放图像分辨率 [" + result.width + " x " + result.height + "]")
            // No crop is made when neither offset is positive.
            if (xOffset <= 0 && yOffset <= 0) {
                return result
            }
            // Offsets are scaled by the same factor: xOffset 100 becomes 15, so a 162 px wide
            // snapshot is cropped to 147 px from the left.
            val x1 = (xOffset * scale).toInt()
            val y1 = (yOffset * scale).toInt()
            // If cropping throws, for example when the offset is larger than the bitmap, the
            // uncropped snapshot is returned instead.
            return try {
                Bitmap.createBitmap(result, x1, y1, result.width - x1, result.height - y1, null, false)
            } catch (t: Exception) {
                System.gc()
                result
            }
        }
        AppLogger.log(4, "getViewBitmap  >>  宽或者高为空")
        return null
    }

    /**
     * 设置tooltip
     */
    public fun setTooltip(view: View, sequence: CharSequence?) {
        // From API 26 the platform tooltip is used; below it, TooltipCompatHandler's static
        // pending and active handlers are managed by hand.
        if (Build.VERSION.SDK_INT >= 26) {
            view.tooltipText = sequence
        } else {
            // A pending tooltip for this same view is cancelled first so the old text cannot show
            // later.
            if (TooltipCompatHandler.sPendingHandler != null && TooltipCompatHandler.sPendingHandler.mAnchor === view) {
                TooltipCompatHandler.setPendingHandler(null as TooltipCompatHandler?)
            }
            // Null or empty text removes the tooltip: an active one for this view is hidden and
            // the long-click and hover listeners are cleared.
            if (TextUtils.isEmpty(sequence)) {
                if (TooltipCompatHandler.sActiveHandler != null && TooltipCompatHandler.sActiveHandler.mAnchor === view) {
                    TooltipCompatHandler.sActiveHandler.hide()
                }
                view.setOnLongClickListener(null as View.OnLongClickListener?)
                view.isLongClickable = false
                view.setOnHoverListener(null as View.OnHoverListener?)
            } else {
                // The handler's constructor registers itself as the view's long-click and hover
                // listener.
                TooltipCompatHandler(view, sequence)
            }
        }

    }

    /**
     * 显示输入名称的对话框
     * @param context 上下文
     * @param content 对话框所显示的文案
     * @param action 对话框点击回调
     */
    public fun showActionDialog(
        context: Context, content: String?, action: ((Any?, Any?) -> Any?)?
    ) {
        // Inflated without a parent, so the dialog builder's layout params, not the root's, decide
        // its size.
        val root = LayoutInflater.from(context).inflate(
            R.layout.dialog, null, false
        )
        // Each required child is looked up and a missing one throws a NullPointerException naming
        // the resource; the close image and title are checked the same way.
        val edSceneName = findChildView(
            R.id.mlActionDialogEtName, root
        ) as EditText? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.mlActionDialogEtName)
            )
        )
        val edSceneDesc = findChildView(
            R.id.mlActionDialogEtDesc, root
        ) as EditText? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.mlActionDialogEtDesc)
            )
        )
        val imClose = findChildView(
            R.id.actionDialogImgClose, root
        ) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.actionDialogImgClose)
            )
        )
        val tvTitle = findChildView(
            R.id.actionDialogTvTitle, root
        ) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.actionDialogTvTitle)
            )
        )
        val tvForbid = findChildView(
            R.id.mlActionDialogTvForbid, root
        ) as MLTextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(R.id.mlActionDialogTvForbid)
            )
        )
        // The layout's root must be a LinearLayout, otherwise the cast throws.
        val layout = root as LinearLayout
        val binding = DialogBinding(
            layout, edSceneName, edSceneDesc, tvForbid
        )
        tvForbid.text = content
        SafeLazy.value
        val sceneManager: BasePlayingScene = SceneManagerHolder.sceneManager
        val sceneName = sceneManager.getSceneName()
        // The fields are prefilled only with non-blank values from the current scene, so the
        // layout's own text stays otherwise.
        if (!StringUtils.isBlank(sceneName)) {
            edSceneName.setText(sceneName)
        }
        val sceneDesc = sceneManager.getSceneDesc()
        if (!StringUtils.isBlank(sceneDesc)) {
            edSceneDesc.setText(sceneDesc)
        }
        val dialogBuilder = DialogPlusBuilder(context)
        dialogBuilder.setGravity(Gravity.CENTER)
        dialogBuilder.backgroundColorResId = android.R.color.transparent
        dialogBuilder.holder = CustomHolder(layout)
        dialogBuilder.layoutParams.apply {
            height = LinearLayout.LayoutParams.WRAP_CONTENT
            // Width is fixed at 312 dp converted to pixels; height wraps the content.
            width = context.dpToPx(312f).toInt()
        }
        // Clicks are handled by DialogClickHandler with the binding, the context and the caller's
        // action, which may be null.
        dialogBuilder.callback = DialogClickHandler(binding, context, action)
        dialogBuilder.build().show()
    }

    /**
     * 不经调度直接执行协程体
     *
     * [outer] 外层协程
     * [inner] 协程体的接收者
     * [block] 协程体
     *
     * 返回协程体的结果，未完成时返回挂起标记
     */
    public fun invokeUndispatched(outer: ScopeCoroutine<*>, inner: ScopeCoroutine<*>, block: (Any?, Any?) -> Any?): Any? {
        //协程体抛出的异常包装为失败结果
        val result = try {
            // The body runs at once on the calling thread with inner as receiver and outer as
            // continuation; a thrown exception becomes a FailureResult.
            block.invoke(inner, outer)
        } catch (e: Throwable) {
            FailureResult(false, e)
        }
        // If the body suspended, the marker is returned unchanged and outer completes later.
        var stateMachineResult: Any? = COROUTINE_SUSPENDED
        //协程体没有挂起时
        if (result !== stateMachineResult) {
            // Completes outer with the body's result; the pending marker means child coroutines
            // are still active, so the suspended marker is returned.
            val finalResult = outer.makeCompletingOnce(result)
            //仍在等待子协程时返回挂起标记
            if (finalResult !== SuspendMarker.pending) {
                // A failed completion rethrows the original cause to the caller.
                if (finalResult is FailureResult) throw finalResult.cause//抛出异常
                //状态被包装时，取出其中的值
                if (finalResult is ResultHolder) {
                    // A holder with a non-null value is unwrapped; with a null value the holder
                    // itself is returned.
                    finalResult.value?.let {
                        return it
                    }
                }
                stateMachineResult = finalResult
            }
        }
        return stateMachineResult
    }

    /**
     * 显示toast
     */
    public fun showToast(context: Context, message: String) {
        // Off the main thread, or on a thread with no looper, the toast is posted only through an
        // Activity; for any other context the message is dropped.
        if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
            if (context is Activity) {
                context.runOnUiThread(
                    ReportTask(
                        context,
                        message,
                    )
                )
            }
            return
        }
        // The application context is used so the toast does not hold on to an activity.
        Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
    }

}
