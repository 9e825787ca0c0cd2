/*
 * Holds one audio item's metadata together with mutable playback settings, and is marked as a
 * LiveEvent and Serializable. Identity rests on refid alone, because equals and hashCode ignore
 * every other field. Nested Extra holds per-play parameters, and Location holds an x, y, z
 * position.
 */
package cn.belvelix.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent
import java.io.Serializable

// 音频信息数据类
data class AudioInfo(
    val createdByRefid: Any? = null, // 创建人refid
    val demoUrl: String? = null, // 音频试听地址
    val desc: String? = null, // 音频描述
    val freeLevel: Int? = null, // 免费限制级别
    val imageUrl: String? = null, // 音频图片地址
    val name: String? = null, // 音频名称
    val rawUrl: String? = null, // 音频原始地址
    val refid: String, // 音频refid
    val sort: Int? = null, // 排序值
    val visibleLevel: Int? = null, // 可见级别
    var duration: Long? = null, // 时长
    var channel: Int? = null, // 渠道编号
    var filePath: String? = null, // 文件路径
    var selected: Boolean =false,
    var extra: Extra?,
    val promotion: List<Promotion>? = null
) : LiveEvent, Serializable {
    companion object {
        /**
         * Pins the serialization version, so saved forms stay readable after fields change.
         */
        private const val serialVersionUID: Long = 1
    }

    // 重写equals方法，与refid比较
    override fun equals(other: Any?): Boolean {
        // Two copies with the same refid but different selected, extra or duration are equal, so
        // list contains and indexOf match on refid only.
        return other is AudioInfo && other.refid == refid
    }

    // 重写hashCode方法，使用 refid 的 hashCode
    override fun hashCode(): Int {
        // Matches equals, so a set or map key keeps one entry per refid.
        return refid.hashCode()
    }

    override fun toString(): String {
        // Shows only name, channel and volume, and prints "null" when extra or its volume is
        // missing.
        return "AudioInfo(name=$name, channel=$channel, volume=${extra?.volume?:"null"})"
    }

    // 音频播放附加参数
    data class Extra(
        // 音量大小
        var volume: Int?,
        // 播放速度
        var speed: Int?,
        // 循环播放间隔
        var loopInterval: Long?,
        var rotateState: Int?=null, // 旋转状态
        var location: Location?, // 位置坐标信息(x,y,z)
        // 音频本地路径
       var localPath: String?=null,
        // 本地图片链接
        var localImageUrl: String?,
        // 播放渠道
        var localChannel: Int?=null,
        // 播放位置
        var playPositionMs: Long?=null
    ) : LiveEvent {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    // 位置信息数据类
    data class Location(
        val x: Float, // X轴坐标
        val y: Float, // Y轴坐标
        val z: Float  // Z轴坐标
    ) : LiveEvent {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }
}
