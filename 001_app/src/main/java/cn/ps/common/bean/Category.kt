/*
 * Describes a named category of items and implements LiveEvent, so a whole Category can be posted
 * as one event on LiveEventBus.
 */
package cn.ps.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

data class Category(val data: List<Data>? , val name: String?, val type: String, val refid: String) : LiveEvent {

    /**
     * type is a plain String, so nothing here limits it to these two values.
     */
    companion object {
        const val TYPE_COURSE = "course"
        const val TYPE_SCENE = "scene"
    }

    /**
     * promotion is the only field with a default, so it is the only one a constructor call may
     * leave out.
     */
    data class Data(
        val audio: ArrayList<AudioInfo>?,
        val category: List<Any>,
        val course: List<CourseInfo>,
        val createdAt: Long,
        val createdByRefid: String?,
        val desc: String?,
        val duration: Int?,
        val extra: SceneInfo.ExtraX,
        val courseImage: ImageBean,
        val freeLevel: Int,
        val image: List<ImageBean>,
        val imageUrl: String?,
        val key: Any,
        val name: String,
        val refid: String,
        val sort: Int,
        val style: Style,
        val tag: List<Tag>,
        val video: List<SceneInfo.Video>,
        val visibleLevel: Int,
        val secondaryDesc: String?,
        val shortDesc: String?,
        val promotion: List<Promotion>?=null
    )
}
