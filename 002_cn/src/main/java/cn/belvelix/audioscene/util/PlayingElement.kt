/*
 * Drives one OpenAL Source as a sound element in a playing scene. It plays, pauses and resumes the
 * source, sets its gain and 3D position, and can rotate it around the listener. The constructor
 * takes position, rotation, loop interval, speed and volume from the audio's extra data. It then
 * starts playback and rotation unless the scene is paused, and posts the registration of three
 * LiveEventBus observers (pause, volume, 3D toggle) to the main looper. Rotation runs as a
 * SourceMoveController loop on a single-thread executor. release stops the source under a lock on
 * it, removes the observers and shuts that executor down.
 */
package cn.belvelix.audioscene.util

import android.graphics.PointF
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Observer

import cn.belvelix.audioscene.widge.RotateState
import cn.belvelix.audioscene.widge.SceneConfig
import cn.belvelix.audioscene.widge.SoundElement
import cn.belvelix.audioscene.widge.SoundElementIv
import cn.belvelix.audioscene.widge.getRotateStateFromValue
import cn.belvelix.audioscene.widge.ViewState
import cn.belvelix.common.bean.AudioInfo
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.utils.LogUtil

import com.jeremyliao.liveeventbus.LiveEventBus

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.talvitia.openal.Source

class PlayingElement(
    private val source: Source,
    override var audioData: AudioInfo,
    @Volatile var soundElementIv: SoundElementIv?,
    val config: SceneConfig
) : SoundElement {


    //播放控制相关
    @Volatile
    var isPausing = false
    @Volatile
    var isRelease: Boolean = false
    /**
     * A var because stopRotate shuts this pool down and startRotate replaces a shut-down pool
     * before submitting the next loop.
     */
    private var singlePool : ExecutorService = Executors.newSingleThreadExecutor()

    private val mHandler = Handler(Looper.getMainLooper())


    // 控制参数
    override var volume: Int = 100
        set(value) {
            field = value
            // The volume event observer converts its value the same way, so whichever of the two
            // runs last sets the gain.
            source.setGain(AudioSceneUtil.calcElementVolume(field))
        }

    override var speed : Int? = null
    override var loopInterval: Long = 1000
        set(value) {
            // Only a changed value pauses the source. The resume 30 ms later uses the new interval
            // and is skipped if the element or the scene paused in the meantime.
            if(field != value){
                field = value
                source.pause()
                mHandler.postDelayed({
                    if(!isPausing && !PlayingScene.sceneConfig.isPausing) {
                        source.resume(true, audioData.duration!!, value)
                    }
                },30)

            }
        }

    override var rotateState : RotateState? = null
        set(value) {
            field = value
            // Any value other than KEEP_POSITION, null included, asks for rotation; startRotate
            // then falls back to config.rotateState when this is null.
            if(value == RotateState.KEEP_POSITION){
                stopRotate()
            }else if(!PlayingScene.sceneConfig.isPausing){
                startRotate()
            }
        }

    // 位置计算相关
    var position = PointF()
    override var distanceToListener: Float = 0f
    /**
     * Counts rotation steps so RANDOM mode only considers a direction change every
     * CHANGE_DIRECTION_INDEX steps.
     */
    private var layoutCount: Long = 0

    private var degreeSpeedPerSec = DEFAULT_DEGREE_SPEED

    private val pauseObserver = Observer<Any> {
        // Acts only when the event differs from this element's own paused state, so repeated pause
        // or resume events are ignored.
        if (it is Boolean && !it && isPausing) {
            LogUtil.i(TAG, "${audioData.name} 监听到config的继续")
            resume()
            startRotate()
        } else if(it is Boolean && it && !isPausing){
            LogUtil.i(TAG, "${audioData.name} 监听到config的暂停")
            pause()
            stopRotate()
        }
    }

    private val volumeGainObserver = Observer<Any> {
        if (it is Int) {
            source.setGain(AudioSceneUtil.calcElementVolume(it))
        }
    }

    private val is3dEffectObserver = Observer<Any>{
        if(it is Boolean){
            if(it){
                soundElementIv?.viewState = ViewState.ROTATING
                startRotate()
            }else{
                soundElementIv?.viewState = ViewState.IDLE
                stopRotate()
                // With 3D off, the source is pinned at angle 0 on its circle, keeping its current
                // distance from the listener.
                val pos = AudioSceneUtil.positionToLocation(AudioSceneUtil.getSoundPosition(config.listenerPosition, distanceToListener, 0.0), config.listenerPosition)
                LogUtil.i(TAG, "关闭3d效果，位置固定为：${pos}")
                source.setPosition(pos.x, pos.y, LOCATION_Z)
            }
            LogUtil.i(TAG, "3d效果： isPausing -> $isPausing")
        }
    }

    init {
        val defValue = 100
        // Without extra data the element keeps an empty PointF position, a distance of 0, volume
        // 100 and a 1000 loop interval.
        if(audioData.extra != null){
            val location = audioData.extra?.location ?: SceneInfo.DEFAULT_LOCATION
           position = AudioSceneUtil.locationToPosition(PointF(location.x, location.y), PlayingScene.sceneConfig.listenerPosition)
            calcDistance()
            // The rotateState setter runs here, so it may call startRotate before play.
            rotateState = audioData.extra?.rotateState?.let { getRotateStateFromValue(it) }
            audioData.extra?.loopInterval?.let {
                loopInterval = audioData.extra?.loopInterval!!
            }
            speed = audioData.extra?.speed
            volume = audioData.extra?.volume ?: defValue
        }
        if(!PlayingScene.sceneConfig.isPausing) {
            play()
            startRotate()
        }

        Handler(Looper.getMainLooper()).post {
            // 播放控制监听器
            LiveEventBus.get<Any>("EVENT_AUDIO_SCENE_IS_PAUSING").observeForever(pauseObserver)
            // 音量调节的监听器
            LiveEventBus.get<Any>("EVENT_AUDIO_SCENE_VOLUME_CHANGE").observeForever(volumeGainObserver)
            // 3D音效调节监听器
            LiveEventBus.get<Any>("EVENT_SCENE_TOGGLE_3D").observeForever(is3dEffectObserver)
        }
    }

    /**
     * A null own value falls back to the scene-wide config; requireSpeedRatio works the same way.
     */
    override fun requireRotateState(): RotateState {
        return rotateState ?: config.rotateState
    }

    override fun requireSpeedRatio(): Int {
        return speed ?: config.speedRatio
    }

    override fun updatePosition(){
        if(config.is3DSoundEffect()){
            val pos = AudioSceneUtil.positionToLocation(position, config.listenerPosition)
            // Locks the same monitor as release, and isRelease is set before release takes the
            // lock, so no position is sent to a stopped source.
            synchronized(source) {
                if(!isRelease) source.setPosition(pos.x, pos.y, LOCATION_Z)
            }
        }else{
            LogUtil.w(TAG, "无法在关闭3D效果时更新位置")
        }
    }

    fun calcDistance(){
        distanceToListener = AudioSceneUtil.getDistance(position, config.listenerPosition)
    }

    override fun startRotate() {
        LogUtil.i(TAG, "$this: startRotate")
        // Sources with more than one channel never rotate; a null channel count is treated as
        // mono.
        if((audioData.channel ?: 1) > 1) return
        if(requireRotateState() == RotateState.KEEP_POSITION){
            LogUtil.i(TAG, "保持位置，无法开始旋转")
            return
        }
        if(singlePool.isShutdown){
            singlePool = Executors.newSingleThreadExecutor()
        }
        singlePool.submit(SourceMoveController())
    }

    private fun stopRotate(){
        // shutdownNow interrupts the running loop, whose Thread.sleep then throws and ends run.
        singlePool.shutdownNow()
    }

    override fun play(){
        LogUtil.e(TAG, "播放：${audioData.name}")
        isPausing = false
        // Needs audioData.duration to be non-null, as resume and the loopInterval setter also do.
        source.play(audioData.duration!!, loopInterval)
    }

    private fun resume(){
        LogUtil.e(TAG, "继续：${audioData.name}")
        if(isPausing){
            isPausing = false
            source.resume(true, audioData.duration!!, loopInterval)
        }
    }

    override fun pause() {
        LogUtil.e(TAG, "pause, ${audioData.name} 的暂停")
        if(!isPausing){
            isPausing = true
        }
        // The source is paused even when the flag was already set.
        source.pause()
    }



    override fun release() {
        soundElementIv = null
        // Both flags are set before the lock so the rotation loop and updatePosition stop touching
        // the source.
        isPausing = true
        isRelease = true
        LogUtil.e(TAG, "source-${source.sourceId}: release, isPause: $isPausing")
        synchronized(source) {
            source.stop()
            source.release()
        }
        Handler(Looper.getMainLooper()).post {
            // 播放控制监听器
            LiveEventBus.get<Any>("EVENT_AUDIO_SCENE_IS_PAUSING").removeObserver(pauseObserver)
            // 音量调节监听
            LiveEventBus.get<Any>("EVENT_AUDIO_SCENE_VOLUME_CHANGE").removeObserver(volumeGainObserver)
            // 3D音效调节监听器
            LiveEventBus.get<Any>("EVENT_SCENE_TOGGLE_3D").removeObserver(is3dEffectObserver)
        }
        singlePool.shutdownNow()
    }

    /**
     * With speed ratio 1 and 10 degrees per second, each 16 ms step adds 0.16 degrees. In RANDOM
     * mode, at steps 0, 100, 200 and so on, there is a one-in-five chance the sign flips. Other
     * states, such as KEEP_POSITION, keep the current speed.
     */
    private fun calcNewDegree(degree: Double): Double{
        when(requireRotateState()){
            RotateState.RANDOM -> {
                if(layoutCount % CHANGE_DIRECTION_INDEX == 0L){
                    val random = (0..4).random() == 0 // 20%概率改变方向
                    if(random){
                        degreeSpeedPerSec = -degreeSpeedPerSec
                    }
                }
            }
            RotateState.ANTI_CLOCK_WIZE -> {
                degreeSpeedPerSec = -DEFAULT_DEGREE_SPEED
            }
            RotateState.NORMAL -> {
                degreeSpeedPerSec = DEFAULT_DEGREE_SPEED
            }
            else -> {}
        }
        val eachTime = AudioSceneUtil.getSpeedRatio(speed ?: config.speedRatio) * 16 * degreeSpeedPerSec / 1000
        layoutCount++
        return (degree + eachTime) % 360
    }

    inner class SourceMoveController: Runnable{
        init {
            LogUtil.i(TAG, "听者位置：${config.listenerPosition}")
        }
        /**
         * Worked out when the task is created, from the current position, so a new loop continues
         * from where the previous one stopped.
         */
        private var degree = AudioSceneUtil.calcDegree(
            position.x, position.y,
            config.listenerPosition, distanceToListener
        )

        override fun run() {
            while (true){
                // 视图存在但未处于旋转状态时停止
                if(soundElementIv != null && soundElementIv?.viewState != ViewState.ROTATING){
                    return
                }
                if(isPausing || isRelease){
                    return
                }
                // A 16 ms step gives roughly 60 position updates a second, matching the 16 used in
                // calcNewDegree.
                Thread.sleep(16)
                degree = calcNewDegree(degree)
                position = AudioSceneUtil.getSoundPosition(config.listenerPosition, distanceToListener, degree)
                updatePosition()
                // Notifies EVENT_PLAYING_SCENE_UPDATE subscribers after every step.
                LiveEventBus.get<Any?>("EVENT_PLAYING_SCENE_UPDATE").post(null)
            }
        }
    }

    companion object {
        private const val TAG = "PlayingElement"
        /**
         * Degrees per second, before the speed ratio is applied.
         */
        private const val DEFAULT_DEGREE_SPEED = 10f
        private const val CHANGE_DIRECTION_INDEX = 100
        /**
         * Every position this class sends to the source uses this fixed z.
         */
        private const val LOCATION_Z = 1f
    }

}
