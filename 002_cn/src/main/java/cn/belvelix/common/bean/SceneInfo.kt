/*
 * Describes one scene (its audio, video, images, style, promotion and playback settings in ExtraX)
 * and can be posted as a LiveEvent. Identity rests on refid alone, because equals and hashCode
 * ignore every other field. An edited copy therefore still matches the original in sets, maps and
 * list lookups. Video, VideoStyle and VideoExtra hold the video part.
 */
package cn.belvelix.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

data class SceneInfo(
    var audio: List<AudioInfo>? = null,
    val desc: String? = null,
    var extra: ExtraX = ExtraX(0, 100, true, 1),
    var name: String? = null,
    var refid: String? = null,
    val video: List<Video>? = null,
    val style: Style? = null,
    val course: List<Any>? = null,
    val freeLevel: Int? = null,
    var image: List<ImageBean>? = null,
    val createdByRefid: String? = null,
    val createdAt: String? = null,
    var isVideoScene: Boolean? = false,    // 是否为视频场景
    val promotion: List<Promotion>? = null

) : LiveEvent, ICategoryDataInfo {

    /**
     * Scenes with the same refid are equal even if name or audio differ; two null refids also
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SceneInfo && other.refid == refid) {
            return true
        }
        return false;
    }

    /**
     * Uses only refid, matching equals; a null refid hashes to 0.
     */
    override fun hashCode(): Int {
        return refid.hashCode()
    }

    override fun toString(): String {
        // Shows only audio, name, refid and the video flag.
        return "SceneInfo(audio=$audio, name=$name, refid=$refid, isVideo:$isVideoScene)"
    }

    data class ExtraX(
        var rotateState: Int?, // 场景内自动旋转模式
        var volume: Int?, // 场景音量
        var is3DSoundEffect: Boolean?, // 场景音效
        var speed: Int? = null, // 场景自动旋转速度
    ) : LiveEvent {
        companion object {
            private const val serialVersionUID = 1L
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        const val DEFAULT_ROTATE_STATE = 0
        const val DEFAULT_SPEED = 1
        const val DEFAULT_VOLUME = 100;
        const val DEFAULT_IS_PAUSE = false
        const val DEFAULT_IS_3D = true;
        val DEFAULT_LOCATION = AudioInfo.Location(-14.5f, 0f, 1f);

    }

    data class Video @JvmOverloads constructor(
        val rawUrl: String,
        val style: VideoStyle,
        val imageUrl: String?,
        val extra: VideoExtra?
    ) : LiveEvent {
        companion object {
            private const val serialVersionUID = 1L
        }
    }

    data class VideoStyle constructor(
        val menuBackgroundColor: String, // 底部背景板颜色
        val backgroundColor: String, // 全局背景板颜色
    ) : LiveEvent {
        companion object {
            private const val serialVersionUID = 1L
        }
    }

    data class VideoExtra constructor(
        val image_url: String?,
    ) : LiveEvent {
        companion object {
            private const val serialVersionUID = 1L
        }
    }

}
