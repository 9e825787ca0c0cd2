/*
 * Routes a view's click to one of several behaviours picked by kind, each casting payload and
 * target to its own types. Kind 0 throttles repeat clicks on the payload view through two view
 * tags and then calls the target lambda. Kind 1 forwards a background image click to the adapter.
 * Kind 2 pauses or resumes the ConcentrateView, with checks for immersive mode and flip mode. Any
 * other kind passes a scene element's audio to the target callback unless the element is being
 * dragged. A kind paired with the wrong payload or target fails with a cast exception at click
 * time.
 */
package app.common

import android.content.SharedPreferences
import android.view.View
import cn.ps.audioscene.adapter.SelectSceneBgAdapter
import cn.ps.audioscene.widge.MonoElementIv
import cn.ps.common.base.BaseActivity
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.AudioInfo
import cn.ps.common.bean.ImageBean
import cn.ps.tools.widget.ConcentrateView
import concentrate.ConcentrateState

/**
 * Payload and target are untyped and are cast only inside the branch that kind selects.
 */
class DispatchClickListener(val kind: Int, val payload: Any?, val target: Any?) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val currentClickTime = System.currentTimeMillis()
                val clickedView = payload as View
                // A view with no stored time reads 0, so its first click always passes the
                // interval check.
                val lastClickTime = (clickedView.getTag(1123460103) ?: 0L) as Long
                val timeInterval: Long = currentClickTime - lastClickTime

                // The interval comes from a second tag and defaults to 600 ms. For example, a last
                // click at 1000 and this one at 1400 gives 400, which is less than 600, so the
                // click is dropped.
                val duration = (clickedView.getTag(1123461123) ?: 600L) as Long
                val isSingleClick = timeInterval >= duration
                // The time is saved even for dropped clicks, so tapping faster than the interval
                // keeps restarting the window and nothing fires after the first tap.
                clickedView.setTag(1123460103, currentClickTime)
                if (isSingleClick) {
                    (target as (View) -> Unit)(v!!)
                }
            }
            1 -> {
                SelectSceneBgAdapter.onBgClick(payload as ImageBean, target as SelectSceneBgAdapter,
                    v)
            }
            2 -> {
                val cv = target as ConcentrateView
                // Immersive mode is read from the passed SharedPreferences on every click and
                // defaults to off.
                val isImmersiveMode = (payload as SharedPreferences)
                    .getBoolean("SP_KEY_CONCENTRATION_IMMERSIVE_MODE", false)

                if(isImmersiveMode){
                    // In immersive mode a concentrating or resting timer cannot be paused by a
                    // tap; only a toast is shown.
                    if(cv.state.value == ConcentrateState.CONCENTRATING || cv.state.value == ConcentrateState.RESTING){
                         val activity =  BaseApplication.currentActivity
                        if (activity != null) {
                            BaseActivity.showToast(activity,"沉浸模式无法暂停")
                        }
                    }else{
                        // While flip mode is on, a tap only shows a toast asking the user to flip
                        // the phone.
                        if (cv.turnOverMode.value == true) {
                            val activity = BaseApplication.currentActivity
                            if (activity != null) {
                                BaseActivity.showToast(activity,"请翻转手机进行操作")
                            }
                        } else {
                            when (cv.state.value) {
                                ConcentrateState.CONCENTRATING, ConcentrateState.RESTING -> {
                                    cv.pause()
                                }
                                // Resume restores whichever state was active before the pause; any
                                // other stored state leaves the view paused.
                                ConcentrateState.PAUSING -> {
                                    // 恢复到之前的状态
                                    if (cv.stateBeforePause == ConcentrateState.CONCENTRATING) {
                                        if(!cv.turnOverMode.value!!){
                                        cv.state.value = ConcentrateState.CONCENTRATING
                                    }}else if(cv.stateBeforePause == ConcentrateState.RESTING){
                                        //休息模式
                                        cv.state.value = ConcentrateState.RESTING
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                    }

                }else{
                    // Outside immersive mode the flow is the same, except that a running timer can
                    // be paused.
                    if (cv.turnOverMode.value == true) {
                        val activity = BaseApplication.currentActivity
                        if (activity != null) {
                            BaseActivity.showToast(activity,"请翻转手机进行操作")
                        }
                    } else {
                        when (cv.state.value) {
                            ConcentrateState.CONCENTRATING, ConcentrateState.RESTING -> {
                                cv.pause()
                            }
                            ConcentrateState.PAUSING -> {
                                // 恢复到之前的状态
                                if (cv.stateBeforePause == ConcentrateState.CONCENTRATING) {
                                    if(!cv.turnOverMode.value!!){
                                        cv.state.value = ConcentrateState.CONCENTRATING
                                    }}else if(cv.stateBeforePause == ConcentrateState.RESTING){
                                        //休息模式
                                        cv.state.value = ConcentrateState.RESTING
                                    }
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
            else -> {
                val elementIv = payload as MonoElementIv
                // While the element reports isDragging, the click is ignored and the callback is
                // not called.
                if (!elementIv.isDragging) {
                    (target as (AudioInfo?) -> Unit)(elementIv.audioInfo)
                }
            }
        }
    }
}
