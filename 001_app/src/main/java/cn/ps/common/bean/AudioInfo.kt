/*
 * Holds one audio item's metadata together with its playback settings and runtime state, and turns
 * setter changes into player calls and event-bus posts keyed by refid. Stored fields sit on the
 * outer class. Extra holds settings whose setters forward volume and loop interval to the attached
 * ISoundElement and then call onChanged. Local is marked @Transient and holds the file path,
 * position and status. Setting Local.status drives the sound element (play, resume, pause,
 * release) before posting a status event, so soundElement must be attached first. onChanged posts
 * the scene event only while isPlaying is true.
 */
package cn.ps.common.bean

import android.graphics.PointF
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.LiveEvent
import java.io.File
import util.StringUtils

class AudioInfo() : LiveEvent {

    var createdByRefid: String? = null
    var desc: String? = null
    var freeLevel: Int? = null
    var imageUrl: String? = null
    var name: String? = null
    var rawUrl: String? = null
    var refid: String = ""
    var sort: Int? = null
    var visibleLevel: Int? = null
    var duration: Long? = null
    var channel: Int? = null
    var extra: Extra? = Extra()
    var promotion: List<Promotion>? = null

    constructor(
        createdByRefid: String? = null,
        desc: String? = null,
        freeLevel: Int? = null,
        imageUrl: String? = null,
        name: String? = null,
        rawUrl: String? = null,
        refid: String,
        sort: Int? = null,
        visibleLevel: Int? = null,
        duration: Long? = null,
        channel: Int? = null,
        extra: Extra? = null,
        promotion: List<Promotion>? = null
    ) : this() {
        this.createdByRefid = createdByRefid
        this.desc = desc
        this.freeLevel = freeLevel
        this.imageUrl = imageUrl
        this.name = name
        this.rawUrl = rawUrl
        this.refid = refid
        this.sort = sort
        this.visibleLevel = visibleLevel
        this.duration = duration
        this.channel = channel
        // 复制一份传入的配置
        this.extra = Extra(extra)
        this.promotion = promotion
    }

    companion object {
        private const val TAG = "AudioInfo"
        private const val serialVersionUID = 1L
        var DEFAULT_VOLUME = 100

        // 默认 OpenAL 坐标
        var DEFAULT_OPEN_AL_LOCATION: Location = Location(-4.5f, 0.0f, 1.0f)

        //默认播放间隔
        var DEFAULT_LOOP_INTERVAL = 0L

        const val DIRECTION_CLOCKWISE = 1
        const val DIRECTION_ANTICLOCKWISE = -1
    }

    var isPlaying: Boolean = false  //是否允许播放

    class Status {
        companion object {
            const val INIT = 0         //初始状态
            const val DOWNLOAD = 1     //下载状态
            const val BUFFERING = 2    //缓冲已就绪准备播放
            const val PLAY = 3         //播放状态
            const val PAUSE = 4        //暂停状态
            const val RELEASE = 5      //已经释放资源

            const val ERROR = -1       //播放失败状态
        }
    }

    @Transient //忽略这个字段
    var local = Local()          //本地参数

    inner class Local {
        var filePath: String? = null           //真实文件路径
        var viewStatus: Int = ViewStatus.DISABLE  //音频编辑功能面板UI状态,（状态：初始化、闲置、拖动状态）
            set(value) {
                // onChanged(false) posts nothing, so a view-status change only records the value.
                if (field != value) {
                    field = value
                    onChanged(false)
                }
            }
        var soundElement: ISoundElement? = null
        var distanceToListener: Float? = null  //与监听者的距离
        var degree: Double? = 0.0
        var position: PointF = PointF()
            set(value) {
                // PointF equality compares coordinates, so assigning a new PointF at the same x
                // and y is ignored. Editing x or y in place skips this setter, and updatePosition
                // then pushes the value to the player.
                if (field != value) {
                    field = value
                    soundElement?.position = value
                    LiveEventBus.get("EVENT_NOTIFY_AUDIO_POSITION_CHANGED", String::class.java).postOrderly(refid)
                }
            }
        var status: Int = Status.INIT
            set(value) {
                val old = field
                // For example, PAUSE to PLAY calls resume. INIT, DOWNLOAD, BUFFERING or ERROR to
                // PLAY calls play with duration (0 when null) and the loop interval. RELEASE to
                // PLAY only records the status, with no player call.
                if (old != value) {
                    // 根据新旧状态控制播放器
                    when (value) {
                        Status.PLAY -> {
                            if (old == Status.PAUSE) {
                                soundElement?.resume()
                            } else if (old != Status.RELEASE && old != Status.PLAY) {
                                soundElement?.play(duration ?: 0L, extra?.loopInterval ?: DEFAULT_LOOP_INTERVAL)
                            }
                        }
                        // Pausing from any state other than PLAY records PAUSE without touching
                        // the player.
                        Status.PAUSE -> if (old == Status.PLAY) soundElement?.pause()
                        Status.RELEASE -> soundElement?.release()
                    }
                    // The field is written after the player call and before the event, so
                    // listeners reading status see the new value.
                    field = value
                    LiveEventBus.get("EVENT_NOTIFY_AUDIO_STATUS_CHANGED", String::class.java).postOrderly(refid)
                }
            }
        var currentRotateDirection: Int = DIRECTION_CLOCKWISE  //当前轨迹的方向：顺时针、逆时针
        var failTime: Int = 0 // 失败次数
        var isEditing: Boolean = false     //是否处于编辑状态
            set(value) {
                field = value
                // Unlike the other setters, this one posts even when the value is unchanged.
                LiveEventBus.get("EVENT_NOTIFY_AUDIO_EDITING_CHANGED", String::class.java).postOrderly(refid)
            }
    }

    class ViewStatus {
        companion object {
            const val DISABLE = 0   //初始状态
            const val IDLE = 1      //闲置状态
            const val DRAGGING = 2  //拖动状态
        }
    }

    inner class Extra(extra: Extra? = null) : LiveEvent {
        var volume: Int? = null
            set(value) {
                if(field != value) {   //一样的不设置
                    field = value
                    // A null volume is stored but not sent to the player.
                    value?.let {
                        local.soundElement?.setVolume(it)
                    }
                    onChanged()
                }
            }      //该音频的音量
        var speed: Int? = null
            set(value) {
                if(field != value) {
                    field = value
                    onChanged()
                }
            }       //该音频的语速
        var loopInterval: Long? = null
            set(value) {
                if (field != value) {
                    field = value
                    value?.let {
                        // The player gets the duration too, with 0 when it is null.
                        local.soundElement?.setLoopInterval(duration ?: 0L, it)
                    }
                    onChanged()
                }
            } //循环播放间隔
        var rotateState: Int? = null
            set(value) {
                if (field != value) {
                    field = value
                    onChanged()
                }
            }   //音响自转状态
        /**
         * location and playPositionMs have no setters, so changing them neither updates the player
         * nor notifies anyone.
         */
        var location: Location? = DEFAULT_OPEN_AL_LOCATION
        var playPositionMs: Long? = null  // 播放位置，毫秒

        init {
            extra?.let {
                this.volume = it.volume
                this.speed = it.speed
                this.loopInterval = it.loopInterval
                this.rotateState = it.rotateState
                this.location = it.location
                this.playPositionMs = it.playPositionMs
            }
        }
    }

    // 配置数据，一个音频直接在播放（有状态变化）的时候，需要通知使用者
    fun onChanged(notify: Boolean = true){
        // notify defaults to true, so only the view-status setter suppresses the scene event.
        if(notify && isPlaying) {
            //只有正在播放的音频，才通知
            LiveEventBus.get("EVENT_NOTIFY_SCENE_AUDIO_CHANGED", String::class.java).postOrderly(refid)
        }
    }

    data class Location(
        var x: Float,
        var y: Float,
        var z: Float
    ): LiveEvent {
        companion object {
            private const val serialVersionUID = 1L
        }
    }

    override fun equals(other: Any?): Boolean {
        if(other is AudioInfo) {
            // Equality needs refid, rawUrl and imageUrl to match. hashCode uses refid alone, which
            // stays consistent because equal items share a refid.
            if(other.refid == refid && other.rawUrl == rawUrl && other.imageUrl == imageUrl){
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return refid.hashCode()
    }

    override fun toString(): String {
        // Shows the raw Extra volume, printing null when it is unset, not DEFAULT_VOLUME.
        return "AudioInfo(name=$name, refiId=$refid, channel=$channel, volume=${extra?.volume?:null})"
    }

    var loopInterval
        get() = extra?.loopInterval?: DEFAULT_LOOP_INTERVAL
        set(value){
            // Goes through the Extra setter, so the player is updated and onChanged runs. It does
            // nothing while extra is null.
            extra?.loopInterval = value
        }

    val rotateState
        get() = extra?.rotateState?.getRotateStateFromValue()

    fun setRotateState(state: RotateState) {
        extra?.rotateState = state.value
    }

    val speed
        get() = extra?.speed

    val volume
        get() = extra?.volume?: DEFAULT_VOLUME

    val isMono
        get() = channel == 1

    val isPreparingStatus
        get() = local.status == Status.INIT || local.status == Status.DOWNLOAD || local.status == Status.BUFFERING

    // 是否需要下载这个 音频
    fun needDownload(): Boolean {
        // Only mono items (channel 1) are downloaded. Such an item needs a download when its path
        // is null, empty or names a missing file. Every other channel returns false.
        if (channel == 1){
            var filePath = local.filePath
            if (filePath == null || StringUtils.isEmpty(filePath) || !File(local.filePath).exists()) return true
        }
        return false
    }

    fun setDistanceToListener(distance: Float) {
        local.distanceToListener = distance
    }

    //更新音频在图纸上的坐标
    fun updatePosition(){
        local.soundElement?.position = local.position
    }
}
