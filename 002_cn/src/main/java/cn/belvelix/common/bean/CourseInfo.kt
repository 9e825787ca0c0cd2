/*
 * Holds the data for one course: its chapters, their narrators and per-narrator audio, listener
 * stats and optional tags, image and promotions. Every class here implements LiveEvent, so each
 * can be posted as an event on LiveEventBus. CourseInfo replaces the equality that data classes
 * generate with an identity based only on refid, while the nested classes keep the generated,
 * all-field equality.
 */
package cn.belvelix.common.bean

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * The nullable list fields default to null rather than to empty lists, so readers must handle null
 * and empty as separate cases.
 */
data class CourseInfo(val category: List<Any>? = null,
                      val createdAt: Long,
                      val createdByRefid: String?,
                      val desc: String?,
                      val duration: Int?,
                      val freeLevel: Int,
                      val name: String,
                      val refid: String,
                      val sort: Int,
                      val tag: List<Tag>? = null,
                      val visibleLevel: Int,
                      val secondaryDesc: String?,
                      val chapter: List<Chapter>? = null,
                      val stats: Stats?= null,
                      val recentChapter: Int? = null,
                      val collectRefid: String? = null,
                      val courseImage: ImageBean? = null,
                      val shortDesc: String? = null,
                      val promotion: List<Promotion>? = null
) : LiveEvent, ICategoryDataInfo {
    //   课程概览数据
    data class Stats(
            val count: Int? = 0,
            val user: List<ListenerUser>?
    ) : LiveEvent



    data class ListenerUser(
            val avatarUrl: String?,
            val refid: String?
    ) : LiveEvent

    /**
     * number is the only mutable field and defaults to an empty string, so it can be filled after
     * construction. Because Chapter keeps generated equality, changing number changes equals and
     * hashCode.
     */
    data class Chapter(
            val appRefid: String,
            val chapterNarrator: List<ChapterNarrator>,
            val courseRefid: String,
            val createdAt: Long,
            val deletedAt: Any,
            val desc: Any,
            val duration: Int,
            val freeLevel: Int,
            val id: Int,
            val mchRefid: String,
            val name: String,
            val refid: String,
            val sort: Int,
            val status: Any,
            val updatedAt: Long,
            val version: Int,
            val visibleLevel: Int,
            var number: String = ""
    ) : LiveEvent

    data class ChapterNarrator(
            val chapterRefid: String,
            val createdAt: Long,
            val desc: Any,
            val freeLevel: Int,
            val narrator: Narrator,
            val narratorRefid: String,
            val rawUrl: String,
            val refid: String,
            val sort: Int,
            val visibleLevel: Int
    ) : LiveEvent

    data class Narrator(
            val avatarUrl: String,
            val createdAt: Long,
            val gender: Int,
            val name: String,
            val refid: String
    ) : LiveEvent

    // Courses are equal when they share the same refid
    override fun equals(other: Any?): Boolean{
        if (this === other) return true
        // A null other yields a null javaClass, so this returns false. Data classes are final, so
        // only another CourseInfo passes.
        if (javaClass != other?.javaClass) return false
        other as CourseInfo
        return refid == other.refid
    }

    override fun hashCode(): Int {
        // Hashing refid alone matches equals. Two courses with the same refid but different names
        // land in one HashSet slot and count as one entry.
        return refid.hashCode()
    }
}
