/*
 * Holds a scene response with nullable fields and converts it into a SceneInfo. toSceneInfo copies
 * the scalars and builds a new SceneInfo.Local from the inner Local flags. It maps each nested
 * response list through that element's own converter. While doing so, it lets audio and image
 * items raise the scene's freeLevel.
 */
package cn.ps.common.bean

import app.common.AudioObservableList
import java.math.BigInteger

class SceneInfoResp {
    var id: BigInteger? = null
    var phone: String? = null
    var desc: String? = null
    var name: String? = null
    var refid: String? = null
    var freeLevel: Int? = null
    var createdByRefid: String? = null
    var createdAt: Long? = null
    var isVideoScene: Boolean? = null
    var shareToken: String? = null
    /**
     * Never null; it starts as a Local with every flag false.
     */
    var local: Local = Local()
    var extra: ExtraX? = null
    var audio: List<AudioInfoResp>? = null
    var image: List<ImageBeanResp>? = null
    var promotion: List<PromotionResp>? = null
    var style: Style? = null
    var video: List<Video>? = null

    /**
     * The four lists on the result are always non-null, and each is empty when its response list
     * is null. freeLevel is first copied from the scene, then overwritten by every audio and then
     * every image item whose freeLevel is above 0, so the last such item wins. For example, scene
     * 0, audio items 2 and 0 and an image item 3 give 3.
     */
    fun toSceneInfo(): SceneInfo {
        val sceneInfo = SceneInfo()
        sceneInfo.id = id
        sceneInfo.phone = phone
        sceneInfo.desc = desc
        sceneInfo.name = name
        sceneInfo.refid = refid
        sceneInfo.freeLevel = freeLevel
        sceneInfo.createdByRefid = createdByRefid
        sceneInfo.createdAt = createdAt
        sceneInfo.isVideoScene = isVideoScene
        sceneInfo.shareToken = shareToken
        // SceneInfo.Local is inner, so it must be created from the new sceneInfo.
        sceneInfo.local = local.toSceneLocal(sceneInfo)
        sceneInfo.audio = AudioObservableList()
        audio?.forEach { resp ->
            if (resp.freeLevel != null && resp.freeLevel!! > 0) {
                sceneInfo.freeLevel = resp.freeLevel
            }
            sceneInfo.audio?.addAudio(resp.toAudioInfo())
        }
        sceneInfo.video = arrayListOf()
        video?.forEach { resp ->
            (sceneInfo.video as ArrayList<SceneInfo.Video>).add(resp.toSceneVideo())
        }
        sceneInfo.image = arrayListOf()
        image?.forEach { resp ->
            if (resp.freeLevel != null && resp.freeLevel!! > 0) {
                sceneInfo.freeLevel = resp.freeLevel
            }
            sceneInfo.image?.add(resp.toSceneImageBean())
        }
        sceneInfo.promotion = arrayListOf()
        promotion?.forEach { resp ->
            (sceneInfo.promotion as MutableList<Promotion>).add(resp.toPromotion())
        }

        return sceneInfo
    }

    inner class Local {
        var isLoaded = false

        var isModified = false

        var showDeleteMask = false

        var isPausing = false

        var isReleased = false

        fun toSceneLocal(sceneInfo: SceneInfo): SceneInfo.Local {
            return sceneInfo.Local().apply {
                isLoaded = this@Local.isLoaded
                isModified = this@Local.isModified
                showDeleteMask = this@Local.showDeleteMask
                isPausing = this@Local.isPausing
                isReleased = this@Local.isReleased
            }

        }
    }


    data class Video(
        val rawUrl: String,
        val style: VideoStyle,
        val imageUrl: String?,
        val extra: VideoExtra?
    ) {
        /**
         * A null extra still produces a VideoExtra, with a null image URL, instead of a null
         * extra.
         */
        fun toSceneVideo(): SceneInfo.Video {
            return SceneInfo.Video(
                rawUrl,
                style.toSceneVideoStyle(),
                imageUrl,
                SceneInfo.VideoExtra(extra?.image_url)
            )
        }
    }

    data class VideoStyle(
        val menuBackgroundColor: String,
        val backgroundColor: String
    ) {
        fun toSceneVideoStyle(): SceneInfo.VideoStyle {
            return SceneInfo.VideoStyle(menuBackgroundColor, backgroundColor)
        }
    }

    data class VideoExtra(
        val image_url: String?
    )

    inner class ExtraX {
        var rotateState: Int? = null
        var volume: Int? = null
        /**
         * Unlike the other ExtraX fields, this one defaults to true instead of null.
         */
        var is3DSoundEffect: Boolean? = true
        var speed: Int? = null
    }
}
