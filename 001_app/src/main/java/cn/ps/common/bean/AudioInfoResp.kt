/*
 * Holds one audio item as received and turns it into an AudioInfo through toAudioInfo. That method
 * first creates the AudioInfo and then passes it to Local.toSceneLocal and Extra.toSceneExtra.
 * Those build the target's own inner Local and Extra objects, bound to that new instance, and copy
 * the fields across. Promotions are mapped one by one with toPromotion. Status and ViewStatus hold
 * the integer codes that Local.status and Local.viewStatus take.
 */
package cn.ps.common.bean

import android.graphics.PointF

class AudioInfoResp {

    var createdByRefid: String? = null
    var desc: String? = null
    var freeLevel: Int? = null
    var imageUrl: String? = null
    var name: String? = null
    var rawUrl: String? = null
    var refid: String = ""
    var extra: Extra? = Extra()
    var sort: Int? = null
    var channel: Int? = null
    var visibleLevel: Int? = null
    var duration: Long? = null
    var promotion: List<PromotionResp>? = null
    var local: Local? = Local()

    /**
     * Acts as an optional copy constructor. When another Extra is given, all six fields are taken
     * from it, and location then points to the same Location object. With no argument, the
     * defaults stay, including the location (-4.5, 0, 1).
     */
    inner class Extra(extra: Extra? = null) {

        var volume: Int? = null
        var speed: Int? = null
        var loopInterval: Long? = null
        var rotateState: Int? = null
        var location: Location? = Location(-4.5F, 0F, 1F)
        var playPositionMs: Long? = null

        init {
            extra?.let {
                volume = it.volume
                speed = it.speed
                loopInterval = it.loopInterval
                rotateState = it.rotateState
                location = it.location
                playPositionMs = it.playPositionMs
            }
        }

        // Builds the Extra that belongs to the given AudioInfo and copies each setting. A null
        // location is replaced by the default (-4.5, 0, 1), so the result gets a non-null location
        // even when this one has none.
        fun toSceneExtra(audioInfo: AudioInfo): AudioInfo.Extra {
            return audioInfo.Extra().apply {
                volume = this@Extra.volume
                speed = this@Extra.speed
                loopInterval = this@Extra.loopInterval
                rotateState = this@Extra.rotateState
                playPositionMs = this@Extra.playPositionMs
                location = if (this@Extra.location != null) {
                    this@Extra.location!!.run {
                        AudioInfo.Location(
                            x,
                            y,
                            z
                        )
                    }
                } else AudioInfo.Location(-4.5F, 0F, 1F)

            }
        }
    }

    /**
     * Immutable point with x, y and z values, compared by value as a data class.
     */
    data class Location(
        val x: Float,
        val y: Float,
        val z: Float
    )

    //AudioInfo 的状态
    class Status {
        companion object {
            const val ERROR = -1
            const val INIT = 0    //仅仅被创建，没有任何状态
            const val DOWNLOAD = 1 //正在下载
            const val BUFFERING = 2 //已经下载完成，准备播放
            const val PLAY = 3 //播放
            const val PAUSE = 4// 暂停播放
            const val RELEASE = 5//已经释放
        }
    }

    //AudioInfo 的状态
    class ViewStatus {
        companion object {
            const val DISABLE = 0   //不在视野中，比如配置中关闭，或者被编辑被选中
            const val IDLE = 1      //在视野中，但是没有被选中
            const val DRAGGING = 2  //正在拖动位置
        }
    }

    inner class Local {

        /**
         * Takes one of the Status codes and starts at INIT.
         */
        var status: Int = Status.INIT
        /**
         * Takes one of the ViewStatus codes and starts at DISABLE.
         */
        var viewStatus: Int = ViewStatus.DISABLE
        var filePath: String? = null
        var isEditing = false      //是否正在编辑
        var soundElement: ISoundElement? = null
        var distanceToListener: Float? = null
        var position: PointF = PointF()
        var degree: Double? = 0.0
        var failTime = 0
        var currentRotateDirection = 1

        /**
         * Copies every local field into a Local that belongs to the given AudioInfo, because an
         * inner class needs its outer instance to be created.
         */
        fun toSceneLocal(audioInfo: AudioInfo): AudioInfo.Local {
            return audioInfo.Local().apply {
                status = this@Local.status
                viewStatus = this@Local.viewStatus
                filePath = this@Local.filePath
                isEditing = this@Local.isEditing
                soundElement = this@Local.soundElement
                distanceToListener = this@Local.distanceToListener
                position = this@Local.position
                degree = this@Local.degree
                failTime = this@Local.failTime
                currentRotateDirection = this@Local.currentRotateDirection
            }
        }
    }

    /**
     * Local is set first. If this object has no Local, the target gets a fresh one with default
     * values, never null.
     */
    fun toAudioInfo(): AudioInfo {

        return AudioInfo().also {
            it.local = local?.toSceneLocal(it) ?: it.Local()
            it.createdByRefid = this@AudioInfoResp.createdByRefid
            it.desc = this@AudioInfoResp.desc
            it.freeLevel = this@AudioInfoResp.freeLevel
            it.imageUrl = this@AudioInfoResp.imageUrl
            it.name = this@AudioInfoResp.name
            it.rawUrl = this@AudioInfoResp.rawUrl
            it.refid = this@AudioInfoResp.refid
            it.sort = this@AudioInfoResp.sort
            it.channel = this@AudioInfoResp.channel
            it.visibleLevel = this@AudioInfoResp.visibleLevel
            it.duration = this@AudioInfoResp.duration
            // A null or empty promotion list ends as an empty list. The cast below works because
            // an ArrayList is assigned here first.
            it.promotion = arrayListOf()
            this.promotion?.forEach() {  info->
                (it.promotion as ArrayList<Promotion>).add(
                    info.toPromotion()
                )
            }

            // Unlike local, a null extra stays null on the result.
            it.extra = extra?.toSceneExtra(it)
        }
    }
}
