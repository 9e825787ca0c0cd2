/*
 * Models a course as the client holds it: the course, its chapters, each chapter's narrated
 * recordings with their narrator, and listening stats with the users who listened. Every nested
 * type implements LiveEvent, so instances can be posted as LiveEventBus events. CourseInfo and
 * Chapter take their identity from refid alone, so copies with the same refid but different
 * contents are equal and collapse into one entry in sets and map keys. ChapterNarrator, Narrator
 * and ListenerUser instead compare every constructor field.
 */
package cn.ps.common.bean

import androidx.annotation.Keep
import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * Most list and nested fields default to null, so callers must handle null as well as an empty
 * list.
 */
data class CourseInfo(
    val category: List<Any>? = null,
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
    val stats: Stats? = null,
    val recentChapter: Int? = null,
    val collectRefid: String? = null,
    val courseImage: ImageBean? = null,
    val shortDesc: String? = null,
    val promotion: List<Promotion>? = null,
    val imageUrl: String? = null
) : LiveEvent,
    ICategoryDataInfo {


    /**
     * 只按 refid 比较
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // If other is null, other?.javaClass is null and the check returns false. The exact class
        // must match, so a subclass instance never equals a CourseInfo.
        if (other?.javaClass != CourseInfo::class.java) return false

        other as CourseInfo

        // Only refid decides equality; name, stats, chapters and all other fields are ignored.
        if (refid != other.refid) return false

        return true
    }

    override fun hashCode(): Int {
        // This uses the same single field as equals, so equal courses share a hash. For example,
        // two copies with refid "a" but different stats count as one entry in a HashSet.
        return refid.hashCode()
    }


    override fun toString(): String {
        // Only name and refid are printed, so nested chapter and stats lists never appear in logs.
        return "CourseInfo(name='$name', refid='$refid')"
    }

    /**
     * The trailing vars _number and _selectedChapterNarratorId can change after construction.
     * Because equals and hashCode read only refid, changing them does not move a chapter that is
     * already in a HashSet.
     */
    @Keep
    data class Chapter(
        val appRefid: String,
        val chapterNarrator: List<ChapterNarrator>,
        val courseRefid: String,
        val createdAt: Long,
        val deletedAt: Any,
        val desc: String?,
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
        var _number: String = "" ,// 章节号码
        var _selectedChapterNarratorId:String? = null // 已选的旁白
    ) : LiveEvent {

    /**
     * 只按 refid 比较 Chapter
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // This is the same exact-class rule as CourseInfo, and a null other also returns false
        // here.
        if (other?.javaClass != Chapter::class.java) return false

        other as Chapter

        if (refid != other.refid) return false

        return true
    }

    override fun hashCode(): Int {
        return refid.hashCode()
    }
        override fun toString(): String {
            // This prints only the identifying fields, leaving out the chapterNarrator list.
            return "Chapter(refid='$refid', courseRefid='$courseRefid', name='$name')"
        }
    }

    /**
     * Equality here covers all ten fields, and narrator is compared through Narrator.equals, so
     * two recordings differ if any field of their narrator differs.
     */
    @Keep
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
    ) : LiveEvent {
        override fun toString(): String {
            return "ChapterNarrator(chapterRefid=$chapterRefid, " +
                    "createdAt=$createdAt, desc=$desc, " +
                    "freeLevel=$freeLevel, narrator=$narrator, " +
                    "narratorRefid=$narratorRefid, rawUrl=$rawUrl, " +
                    "refid=$refid, sort=$sort, visibleLevel=$visibleLevel)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChapterNarrator) return false

            if (chapterRefid != other.chapterRefid) return false
            if (createdAt != other.createdAt) return false
            if (desc != other.desc) return false
            if (freeLevel != other.freeLevel) return false
            if (narrator != other.narrator) return false
            if (narratorRefid != other.narratorRefid) return false
            if (rawUrl != other.rawUrl) return false
            if (refid != other.refid) return false
            if (sort != other.sort) return false
            if (visibleLevel != other.visibleLevel) return false

            return true
        }

        override fun hashCode(): Int {
            var result = chapterRefid.hashCode()
            result = 31 * result + createdAt.hashCode()
            // desc is declared as non-null Any, so hashCode is called directly without a null
            // fallback.
            result = 31 * result + desc.hashCode()
            result = 31 * result + freeLevel
            result = 31 * result + narrator.hashCode()
            result = 31 * result + narratorRefid.hashCode()
            result = 31 * result + rawUrl.hashCode()
            result = 31 * result + refid.hashCode()
            result = 31 * result + sort
            // Int.hashCode() returns the value itself, so this step gives the same result as
            // adding visibleLevel, as the freeLevel and sort steps do.
            result = 31 * result + visibleLevel.hashCode()
            return result
        }
    }

    @Keep
    data class Narrator(
        val avatarUrl: String,
        val createdAt: Long,
        val gender: Int,
        val name: String,
        val refid: String
    ): LiveEvent {
        override fun toString(): String {
            return "Narrator(avatarUrl=$avatarUrl, createdAt=$createdAt, gender=$gender, name=$name, refid=$refid)"
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Narrator) return false

            if (avatarUrl != other.avatarUrl) return false
            if (createdAt != other.createdAt) return false
            if (gender != other.gender) return false
            if (name != other.name) return false
            if (refid != other.refid) return false

            return true
        }

        override fun hashCode(): Int {
            // Each following field is folded in as 31 * result + hash, so the order of fields
            // changes the result.
            var result = avatarUrl.hashCode()
            result = 31 * result + createdAt.hashCode()
            result = 31 * result + gender
            result = 31 * result + name.hashCode()
            result = 31 * result + refid.hashCode()
            return result
        }
    }

    @Keep
    data class Stats(
        val count: Int? = 0,
        val user: List<ListenerUser>?
    ): LiveEvent

    @Keep
    data class ListenerUser(
        val avatarUrl: String?,
        val refid: String?
    ): LiveEvent {
        override fun toString(): String {
            return "ListenerUser(avatarUrl=$avatarUrl, refid=$refid)"
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ListenerUser) return false

            if (avatarUrl != other.avatarUrl) return false
            if (refid != other.refid) return false

            return true
        }

        override fun hashCode(): Int {
            // A null field contributes 0. For example, avatarUrl = null and refid = "x" give 0,
            // then 31 * 0 + "x".hashCode() = 120.
            var result = avatarUrl?.hashCode() ?: 0
            result = 31 * result + (refid?.hashCode() ?: 0)
            return result
        }
    }
}
