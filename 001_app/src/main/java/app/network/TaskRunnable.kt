/*
 * Runs one of many unrelated deferred actions on a target object, with the integer kind fixed at
 * construction choosing the action and the type the target is cast to. Most kinds make one pass
 * and return. Kind 15 reposts this same instance with postOnAnimation for as long as scrolling
 * continues, and kind 6 loops on the calling thread, waiting on its pool's monitor, until no
 * connections remain. Kind 5 uses collectInvalidatedIds as its database helper, and the only state
 * shared between calls lives in the target objects.
 */
package app.network

import android.content.Context
import android.database.sqlite.SQLiteException
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.X_2
import androidx.viewpager.widget.ViewPager

import app.notify.CallbackRouter

import cn.ps.asmr.activity.SplashActivity

import app.collection.SetBuilderView

import com.alibaba.android.arouter.core.InterceptorServiceImpl
import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.MapUtils
import com.alipay.sdk.app.H5PayActivity
import com.alipay.sdk.app.PayResultActivity
import com.pl.wheelview.WheelView

import config.ApiConfig

import app.dialog.DialogPlus

import app.dispatch2.DispatchHolder

import drawer.DrawerHolder
import drawer.DrawerParams

import holder.CallbackHolder

import http.IdleConnectionPool

import media.DisconnectTask

import okhttp3.internal.Util
import okhttp3.internal.connection.RealConnection

import persistence.TableInvalidationTracker

import pointer.LogisticsPointer

import popup.ImageViewEx
import popup.PopupContextWrapper
import popup.PopupController
import popup.PopupWindowProxy

import razerdp.basepopup.BasePopupWindow
import razerdp.blur.BlurImageView

import router.RouterContext

import app.course.listeners.SceneLazyInitializer

import app.list.CommonUtils

import views.ViewPosting
import views.ViewSupport

// Unified Runnable class
class TaskRunnable(val target: Any, val kind: Int) : Runnable {
    /**
     * Ignores the context argument and always builds a kind-8 runnable, so the popup setup in
     * branch 8 runs against the given window.
     */
    constructor(popupWindow: BasePopupWindow, context: Context) : this(popupWindow, 8)

    /**
     * Each branch casts target without checking it, so a target of the wrong type for its kind
     * throws ClassCastException when the runnable runs.
     */
    override fun run() {
        // Any kind outside 0 to 22, including negative values, falls to the final branch and is
        // treated as a pay-result activity to finish.
        when (kind) {
            0 -> (target as H5PayActivity).finish()
            1 -> (target as com.alipay.sdk.widget.d_2).a.finish()
            2 -> {
                val drawerHolder = target as DrawerHolder
                val drawerOffset = drawerHolder.drawer.o
                val drawerGravity = drawerHolder.carousel
                // Gravity 3 is handled as the left drawer; every other gravity value takes the
                // right-drawer path.
                val isLeftDrawer = drawerGravity == 3
                val drawerLayout = drawerHolder.drawerLayout
                val targetLeftOffset: Int
                val drawerView: View?
                if (isLeftDrawer) {
                    val leftDrawer = drawerLayout.d(3)
                    // For the left drawer, the target x is the offset minus the drawer width. With
                    // an offset of 20 and a width of 300, the drawer's left edge moves to -280,
                    // leaving 20 pixels showing.
                    targetLeftOffset = drawerOffset + (leftDrawer?.let { -it.width } ?: 0)
                    drawerView = leftDrawer
                } else {
                    val rightDrawer = drawerLayout.d(5)
                    // For the right drawer, the target left edge is the layout width minus the
                    // offset. A 1080-wide layout with an offset of 20 gives 1060.
                    targetLeftOffset = drawerLayout.width - drawerOffset
                    drawerView = rightDrawer
                }
                // The drawer is moved only when it is not already at or past the peek position for
                // its side, and only while drawerLayout.g returns 0 for it.
                if (drawerView != null && ((isLeftDrawer && drawerView.left < targetLeftOffset) || (!isLeftDrawer && drawerView.left > targetLeftOffset)) && drawerLayout.g(drawerView) == 0) {
                    val layoutParams = drawerView.layoutParams as DrawerParams
                    drawerHolder.drawer.v(drawerView, targetLeftOffset, drawerView.top)
                    layoutParams.peeking = true
                    drawerLayout.invalidate()
                    // After one drawer starts peeking, the drawer on the opposite gravity is
                    // passed to drawerLayout.b.
                    val otherDrawer = drawerLayout.d(if (drawerGravity == 3) 5 else 3)
                    otherDrawer?.let { drawerLayout.b(it) }
                    // The flag q stops the cancel from being sent twice; each child gets one
                    // cancel event so that touches already under way stop before the drawer takes
                    // over.
                    if (!drawerLayout.q) {
                        val now = SystemClock.uptimeMillis()
                        val cancelEvent = MotionEvent.obtain(now, now, 3, 0f, 0f, 0)
                        val childCount = drawerLayout.childCount
                        for (i in 0 until childCount) {
                            drawerLayout.getChildAt(i).dispatchTouchEvent(cancelEvent)
                        }
                        // MotionEvent.obtain draws from a shared pool, so the event is recycled
                        // once every child has seen it.
                        cancelEvent.recycle()
                        drawerLayout.q = true
                    }
                }
            }
            3 -> {
                try {
                    // Any exception from flushing is logged through ApiConfig and swallowed, so a
                    // failed flush never reaches the thread that runs this.
                    DispatchHolder.flushLogs(target as DispatchHolder)
                } catch (e: Exception) {
                    ApiConfig.logError(e)
                }
            }
            4 -> {
                val notifyHolder = target as DisconnectTask
                // Drops the connection whose key is the messenger binder from the service's
                // connection map.
                notifyHolder.service.connections.remove(notifyHolder.callbacks.messenger.binder)
            }
            5 -> {
                val tracker = target as TableInvalidationTracker
                val closeLock = tracker.db.closeLock
                val readLock = closeLock.readLock()
                // Holding the read side of the close lock keeps the database from being closed
                // while invalidation is read, and the lock is released in finally on every path.
                readLock.lock()
                var invalidatedTables: Set<Int> = emptySet()
                try {
                    // compareAndSet clears the pending flag, so one request causes at most one
                    // refresh. The refresh is skipped when initialization fails or a transaction
                    // is already open on the writable database.
                    if (tracker.ensureInitialized() && tracker.pendingRefresh.compareAndSet(true, false)
                        && !tracker.db.openHelper().writableDatabase.inTransaction()) {
                        val db = tracker.db.openHelper().writableDatabase
                        db.beginTransaction()
                        try {
                            // Ids are read inside their own transaction, which ends successfully
                            // only if collectInvalidatedIds returns without throwing.
                            invalidatedTables = collectInvalidatedIds()
                            db.setTransactionSuccessful()
                        } finally {
                            db.endTransaction()
                        }
                    }
                } catch (ex: IllegalStateException) {
                    // A closed or unusable database is logged and not rethrown, and observers are
                    // then not notified because the set stays empty.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex)
                } catch (ex: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex)
                } finally {
                    readLock.unlock()
                }
                // Observers are called after the read lock is released and only when at least one
                // table id was collected.
                if (invalidatedTables.isNotEmpty()) {
                    // Iteration is synchronized on the observers map, so adds and removes made
                    // under the same lock cannot happen during notification.
                    synchronized(tracker.observers) {
                        val iterator = tracker.observers.iterator()
                        while (iterator.hasNext()) {
                            val entry = iterator.next()
                            entry.value.notifyInvalidated(invalidatedTables)
                        }
                    }
                }
            }
            6 -> {
                val cleanupCallback = target as IdleConnectionPool
                // Each pass either evicts one connection and loops at once, waits until the next
                // connection could expire, or returns once the pool is empty.
                while (true) {
                    val now = System.nanoTime()
                    var waitNanos = 0L
                    var longestIdleConnection: RealConnection? = null
                    var evict = false
                    // The scan holds the pool monitor, so connection counts and idle times come
                    // from one consistent snapshot.
                    synchronized(cleanupCallback) {
                        var longestIdleDurationNs = Long.MIN_VALUE
                        var idleConnectionCount = 0
                        var inUseConnectionCount = 0
                        for (connection in cleanupCallback.connections) {
                            // A connection that still has allocations counts as in use and is
                            // never a candidate for eviction.
                            if (cleanupCallback.pruneAndGetAllocationCount(connection, now) > 0) {
                                inUseConnectionCount++
                                continue
                            }
                            idleConnectionCount++
                            val idleDurationNs = now - connection.idleAtNanos
                            // Picks the connection that has been idle longest, measured from its
                            // idleAtNanos to the same now for every connection.
                            if (idleDurationNs > longestIdleDurationNs) {
                                longestIdleConnection = connection
                                longestIdleDurationNs = idleDurationNs
                            }
                        }
                        waitNanos = cleanupCallback.keepAliveDurationNs
                        // Eviction happens when the longest idle time reaches the keep-alive or
                        // when there are more idle connections than the maximum. Otherwise the
                        // loop waits.
                        if (longestIdleDurationNs < waitNanos && idleConnectionCount <= cleanupCallback.maxIdleConnections) {
                            if (idleConnectionCount > 0) {
                                // With a keep-alive of 300 s and a longest idle time of 100 s, the
                                // loop waits 200 s, which is when that connection would expire.
                                waitNanos -= longestIdleDurationNs
                            } else if (inUseConnectionCount == 0) {
                                // No connections left: stop the cleanup loop.
                                cleanupCallback.cleanupRunning = false
                                // The value -1 makes the loop return after the monitor is
                                // released.
                                waitNanos = -1L
                            }
                        } else {
                            // Removal happens under the lock, but the socket is closed outside it
                            // so that slow closing does not block other users of the pool.
                            cleanupCallback.connections.remove(longestIdleConnection)
                            evict = true
                        }
                    }
                    if (evict) {
                        // Setting the wait to 0 sends the loop straight into another scan, so
                        // several excess connections are evicted one after another.
                        Util.closeQuietly(longestIdleConnection!!.socket())
                        waitNanos = 0L
                    }
                    if (waitNanos == -1L) return
                    if (waitNanos > 0L) {
                        // Object.wait takes milliseconds plus extra nanoseconds. For example,
                        // 1,500,000 ns splits into 1 ms and 500,000 ns.
                        val waitMillis = waitNanos / 1000000L
                        val remainingNanos = waitNanos - (waitMillis * 1000000L)
                        //noinspection SynchronizationOnLocalVariableOrMethodParameter
                        synchronized(cleanupCallback) {
                            // Waiting releases the monitor, so a notify on the pool can end the
                            // wait early, and an interrupt is treated the same way.
                            try {
                                (cleanupCallback as java.lang.Object).wait(waitMillis, remainingNanos.toInt())
                            } catch (e: InterruptedException) {
                                // Will be treated as a wake up
                            }
                        }
                    }
                }
            }
            7 -> {
                val swipeDismissHandle = target as razerdp.basepopup.a_2
                // Clears a single bit in f, leaving every other bit unchanged, and then calls i on
                // a if a is present.
                swipeDismissHandle.f = swipeDismissHandle.f and 8388608.inv()
                swipeDismissHandle.a?.i()
            }
            8 -> {
                val basePopupWindow = target as BasePopupWindow
                // The content view is obtained from f after e has run and is stored in h. A view
                // with no id gets a fixed id so that the popup parameters can record it in e.
                basePopupWindow.e()
                val contentView = basePopupWindow.f()
                basePopupWindow.h = contentView
                val popupParam = basePopupWindow.c
                if (contentView != null) {
                    if (contentView.id == -1) {
                        contentView.id = 2131361887
                    }
                    popupParam.e = contentView.id
                }
                basePopupWindow.i = basePopupWindow.h
                // Wraps the window's context with the popup parameters, and the proxy window uses
                // that wrapper as its context.
                val contextWrapper = PopupContextWrapper(basePopupWindow.d)
                contextWrapper.helper = popupParam
                val popupWindow = PopupWindowProxy(contextWrapper)
                popupWindow.proxyEnabled = true
                popupWindow.contextWrapper = contextWrapper
                popupWindow.setFocusable(true)
                popupWindow.setOutsideTouchable(true)
                // Focusable, outside-touchable and given a background drawable, the window can
                // receive touches outside its content.
                popupWindow.setBackgroundDrawable(ColorDrawable())
                popupWindow.setInputMethodMode(1)
                basePopupWindow.g = popupWindow
                popupWindow.contentView = basePopupWindow.h
                // The owning BasePopupWindow receives the dismiss callback. h runs only when a
                // content view was produced.
                basePopupWindow.g.setOnDismissListener(basePopupWindow)
                if (basePopupWindow.h != null) {
                    basePopupWindow.h()
                }
            }
            9 -> {
                val imageAttachListener = target as ImageViewEx
                imageAttachListener.consumer.accept(imageAttachListener.value)
            }
            10 -> {
                (target as PopupController).refresh()
            }
            11 -> {
                val blurImageView = target as BlurImageView
                // Calls the view's d method with its own d field.
                blurImageView.d(blurImageView.d)
            }
            12 -> {
                try {
                    // Only the IllegalStateException with the exact after-onSaveInstanceState
                    // message is swallowed; every other exception is rethrown.
                    ComponentActivity.n(target as ComponentActivity)
                } catch (e: IllegalStateException) {
                    if (!TextUtils.equals(e.message, "Can not perform this action after onSaveInstanceState")) {
                        throw e
                    }
                }
            }
            13 -> {
                val tintManager = target as X_2
                // Clears m before drawableStateChanged so that the state change runs with m set to
                // null.
                tintManager.m = null
                tintManager.drawableStateChanged()
            }
            14 -> {
                (target as Toolbar).showOverflowMenu()
            }
            15 -> {
                val autoScrollHelper = target as androidx.core.widget.i_2
                // o marks the helper as active, and each frame either stops it by clearing o or
                // reposts this runnable.
                if (autoScrollHelper.o) {
                    val needsReset = autoScrollHelper.m
                    val scroller = autoScrollHelper.a
                    // On the first frame after a reset, the start time, last-update time and ramp
                    // state of the scroller are initialized.
                    if (needsReset) {
                        autoScrollHelper.m = false
                        val startTime = AnimationUtils.currentAnimationTimeMillis()
                        scroller.e = startTime
                        scroller.g = -1L
                        scroller.f = startTime
                        scroller.h = 0.5f
                    }
                    // Scrolling stops once the scroller's stop time g is set and its duration i
                    // has passed, or when e reports false.
                    if (scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i || !autoScrollHelper.e()) {
                        autoScrollHelper.o = false
                    } else {
                        val needsCancel = autoScrollHelper.n
                        val scrollTarget = autoScrollHelper.c
                        // A single cancel event is sent to the target the first time, so that its
                        // own touch handling does not fight the auto scroll.
                        if (needsCancel) {
                            autoScrollHelper.n = false
                            val now = SystemClock.uptimeMillis()
                            val cancelEvent = MotionEvent.obtain(now, now, 3, 0f, 0f, 0)
                            scrollTarget.onTouchEvent(cancelEvent)
                            cancelEvent.recycle()
                        }
                        // f is set when scrolling starts, so a value of 0 means the scroller was
                        // never started.
                        if (scroller.f == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentTime = AnimationUtils.currentAnimationTimeMillis()
                        val rampValue = scroller.a(currentTime)
                        val elapsed = currentTime - scroller.f
                        scroller.f = currentTime
                        // The delta is the elapsed time times 4r - 4r², times scroller.d. For r =
                        // 0.25 and 20 ms, that is 20 × 0.75 = 15 times scroller.d, truncated to an
                        // int.
                        val deltaY = (elapsed * (rampValue * 4.0f + -4.0f * rampValue * rampValue) * scroller.d).toInt()
                        androidx.core.widget.j_2.b(autoScrollHelper.q, deltaY)
                        val animatorMap = ViewSupport.animatorMap
                        // Reposting the same instance keeps the loop running once per animation
                        // frame until one of the stop conditions clears o.
                        ViewPosting.postOnAnimation(scrollTarget, this)
                    }
                }
            }
            16 -> {
                val viewDragHelper = target as androidx.customview.widget.h_2
                // Calls s on the helper with 0.
                viewDragHelper.s(0)
            }
            17 -> {
                val viewPager = target as ViewPager
                // Sets the pager's scroll state to 0 before populate runs.
                viewPager.setScrollState(0)
                viewPager.populate()
            }
            18 -> {
                val interceptorsIndex = com.alibaba.android.arouter.core.b_2.e
                // An empty interceptor index skips the whole block, so neither the init flag nor
                // notifyAll is reached.
                if (MapUtils.isNotEmpty(interceptorsIndex)) {
                    for (interceptorClass in interceptorsIndex.values) {
                        try {
                            // Each interceptor needs a public no-argument constructor. The first
                            // one whose creation or init throws stops the loop with a
                            // HandlerException.
                            val iInterceptor = interceptorClass.getConstructor().newInstance() as IInterceptor
                            iInterceptor.init(target as Context)
                            com.alibaba.android.arouter.core.b_2.f.add(iInterceptor)
                        } catch (ex: Exception) {
                            throw HandlerException(
                                "ARouter::ARouter init interceptor error! name = [" + interceptorClass.name + "], reason = [" + ex.message + "]"
                            )
                        }
                    }
                    // The flag is set before notifyAll, so threads waiting on the lock see
                    // interceptors as initialized when they wake.
                    InterceptorServiceImpl.interceptorHasInit = true
                    ARouter.logger.info("ARouter::", "ARouter interceptors init over.")
                    synchronized(InterceptorServiceImpl.interceptorInitLock) {
                        (InterceptorServiceImpl.interceptorInitLock as java.lang.Object).notifyAll()
                    }
                }
            }
            19 -> {
                // Removing the content container from the decor view hides the dialog, and
                // isShowing is cleared before the dismiss listener runs.
                val dialog: DialogPlus = (target as CallbackHolder).value as DialogPlus
                val decorView = dialog.decorView
                decorView.removeView(dialog.contentContainer)
                dialog.isShowing = false
                if (dialog.onDismissListener != null) {
                    val callbackRouter: CallbackRouter = dialog.onDismissListener
                    // Kind 9 resumes the splash activity's launch. Every other kind invokes its
                    // owner as a SceneLazyInitializer.
                    when (callbackRouter.kind) {
                        9 -> {
                            val splashState = SplashActivity.state
                            (callbackRouter.owner as SplashActivity).continueLaunch()
                        }
                        12 -> (callbackRouter.owner as SceneLazyInitializer).invoke()
                        14 -> (callbackRouter.owner as SceneLazyInitializer).invoke()
                        else -> (callbackRouter.owner as SceneLazyInitializer).invoke()
                    }
                }
            }
            20 -> {
                val wheelView = target as WheelView
                val wheelItem = wheelView.W[wheelView.z / 2]
                val index: Int = wheelItem.index
                val text: String = wheelItem.text
            }
            // Calls select with 0 on the logistics pointer.
            21 -> {
                (target as LogisticsPointer).select(0)
            }
            22 -> {
                // Shows a long toast with the path and group of the postcard that matched no
                // route.
                val postcard = target as Postcard
                Toast.makeText(RouterContext.application, "There's no route matched!\n" +
                        " Path = [" + postcard.path + "]\n" +
                        " Group = [" + postcard.group + "]", Toast.LENGTH_LONG).show()
            }
            else -> (target as PayResultActivity).finish()
        }
    }

    // Reads the ids of the tables marked as invalidated.
    fun collectInvalidatedIds(): SetBuilderView {
        // Column 0 of each row with invalidated = 1 is read as an int table id and added to the
        // set.
        val invalidatedIds = SetBuilderView()
        (target as TableInvalidationTracker).db.query(SqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 1)).use { cursor ->
            while (cursor.moveToNext()) {
                invalidatedIds.add(cursor.getInt(0))
            }
        }
        // The update statement runs only when the picked result is not empty. A null statement at
        // that point throws IllegalStateException, which rolls back the caller's transaction.
        val result = CommonUtils.pickIfValid(invalidatedIds)
        if (!result.backing.isEmpty()) {
            (target as TableInvalidationTracker).statement?.update() ?: throw IllegalStateException("Required value was null.")
        }
        return result
    }
}
