/*
 * Models a named category of scene or course entries that can be posted through LiveEventBus,
 * since it implements LiveEvent.
 */
package cn.belvelix.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

data class Category(
    val data: List<Data>?,
    val name: String?,
    val type: String,
    val refid:String
):LiveEvent {
    /**
     * These are the values expected in type, which is non-null, unlike name and data.
     */
    companion object{
        const val TYPE_SCENE = "scene"
        const val TYPE_COURSE = "course"
    }
    /**
     * One entry of a category, in which audio, course, image and video lists are non-null, while
     * desc, duration and imageUrl may be null and promotion defaults to null.
     */
    data class Data(
        val audio: List<AudioInfo>,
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
        val promotion:List<Promotion>? = null
    )
}
