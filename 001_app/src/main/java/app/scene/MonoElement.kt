/*
 * Wraps a single OpenAL Source as an ISoundElement identified by its refId. Play, pause, resume,
 * volume and loop-interval calls act on the source directly and do nothing while source is null,
 * whereas position changes and release are queued as runnables on sceneManager's thread pool.
 * Equality and hashing use refId only.
 */
package app.scene

import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import app.common.ActionRunnable
import app.common.DispatchRunnable
import app.common.LogUtil
import cn.ps.common.bean.ISoundElement
import org.talvitia.openal.Source

/**
 * 单声道音频元素
 */
class MonoElement
/**
 * 构造方法
 *
 * @param refId 音源refid
 */
    (
    /**
     * 音源refId
     */
    val refId: String,
) : ISoundElement {
    // This class never assigns it, so the direct source calls are skipped until it is set from
    // outside.
    var source: Source? = null

    /**
     * 延时对象
     */
    private val handler: Handler

    /**
     * 设置音量
     *
     * @param volume 音量值
     */
    override fun setVolume(volume: Int) {
        source?.let {
            // Gain multiplies the element volume and the scene volume as percentages; for example,
            // volume 80 with scene volume 50 gives 0.8 × 0.5 = 0.4.
            it.setGain((1.0f * volume / 100f * sceneManager.getSceneVolume() / 100f).toFloat())
        }
    }

    override fun setLoopInterval(min: Long, max: Long) {

        source?.let {
            // The source is paused now, and a SourceResumeTask on the main-thread handler receives
            // the new interval bounds 30 ms later.
            it.pause()
            handler.postDelayed(SourceResumeTask(it, min, max), 30)
        }
    }

    /**
     * 设置音源播放位置
     *
     * @param position 音源坐标点
     */
    override fun setPosition(position: PointF) {
        sceneManager.sceneThreadPool.submit(
            DispatchRunnable(
                8,
                this,
                position
            )
        )
    }

    /**
     * 释放句柄
     */
    override fun release() {
        LogUtil.i("MonoElement", "source-${source?.sourceId} released")
        sceneManager.sceneThreadPool.submit(
            ActionRunnable(
                this,
                8
            )
        )
    }

    override fun play(minInterval: Long, maxInterval: Long) {
        source?.play(minInterval, maxInterval)
    }

    override fun pause() {
        source?.pause()
    }

    override fun resume() {
        source?.resume()
    }

    /**
     * 比较两个单通道音源是否指向同一refId
     *
     * @param other 其他音源
     * @return 如果指向同一音源，返回true
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // Two elements with the same refId are equal, which matches hashCode, so hashed
        // collections treat them as the same sound.
        if (javaClass != other?.javaClass)
            return false
        val other = other as MonoElement?
        if (refId != other?.refId) {
            return false
        }
        return true
    }

    /**
     * 获取播放列表中的ID值
     *
     * @return 返回音源refId的hash值
     */
    override fun hashCode(): Int {
        return refId.hashCode()
    }

    init {
        handler = Handler(Looper.getMainLooper())
    }
}
