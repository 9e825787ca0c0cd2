/*
 * Builds a SceneInfo from a JSON object for Gson, copying each value only when the JSON supplies
 * it, so SceneInfo's own defaults stay for anything missing. deserialize reads the top-level
 * scalars through the CommonUtils helpers. It turns the audio, video, image and promotion arrays
 * and the style object into beans with a local Gson that has AudioInfoGsonSerializer registered.
 * Last, it hands the extra object to getExtraX, which builds the inner ExtraX bound to the new
 * SceneInfo.
 */
package cn.ps.common.bean

import app.common.AudioObservableList
import util.CommonUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class SceneInfoGsonSerializer : JsonDeserializer<SceneInfo> {

    /**
     * ExtraX is an inner class, so it is created through result to tie it to that SceneInfo; any
     * of the four keys that the helpers return as null is passed on as null.
     */
    private fun getExtraX(result: SceneInfo, extra: JsonObject): SceneInfo.ExtraX {
        val rotateState = CommonUtils.getJsonInt(extra, "rotateState", null)
        val volume = CommonUtils.getJsonInt(extra, "volume", null)
        val is3DSoundEffect = CommonUtils.getJsonBoolean(extra, "is3DSoundEffect", null)
        val speed = CommonUtils.getJsonInt(extra, "speed", null)

        return result.ExtraX(rotateState, volume, is3DSoundEffect, speed)
    }

    override fun deserialize(
        element: JsonElement?,
        type: Type?, context: JsonDeserializationContext?
    ): SceneInfo {
        // A null element gives an empty SceneInfo instead of failing; a non-object element makes
        // asJsonObject throw.
        val jsonObject = element?.asJsonObject ?: return SceneInfo()
        // A fresh Gson is built on every call; only AudioInfo gets the custom adapter, and the
        // video, image, promotion and style beans use Gson's reflective mapping.
        val gson = GsonBuilder()
            .registerTypeAdapter(AudioInfo::class.java, AudioInfoGsonSerializer())
            .create()
        // Only an absent key skips the list; a present value must be an array or asJsonArray
        // throws.
        val audioArray = jsonObject["audio"]?.asJsonArray
        val desc = CommonUtils.getJsonString(jsonObject, "desc", null)
        val extra = CommonUtils.getJsonObject(jsonObject, "extra")
        val name = CommonUtils.getJsonString(jsonObject, "name", null)
        val refid = CommonUtils.getJsonString(jsonObject, "refid", null)
        val videoArray = jsonObject["video"]?.asJsonArray
        val style = CommonUtils.getJsonObject(jsonObject, "style")
        val freeLevel = CommonUtils.getJsonInt(jsonObject, "freeLevel", null)
        val createdByRefid = CommonUtils.getJsonString(jsonObject, "createdByRefid", null)
        val createdAt = CommonUtils.getJsonLong(jsonObject, "createdAt")
        val imageArray = jsonObject["image"]?.asJsonArray
        val promotionArray = jsonObject["promotion"]?.asJsonArray
        val isVideoScene = CommonUtils.getJsonBoolean(jsonObject, "isVideoScene", null)
        val shareToken = CommonUtils.getJsonString(jsonObject, "shareToken", null)

        // Each null check keeps the default SceneInfo already holds, so a missing key never
        // overwrites it with null.
        return SceneInfo().apply {
            if (desc != null) {
                this.desc = desc
            }
            if (name != null) {
                this.name = name
            }
            if (refid != null) {
                this.refid = refid
            }
            if (freeLevel != null) {
                this.freeLevel = freeLevel
            }
            if (createdAt != null) {
                this.createdAt = createdAt
            }
            if (createdByRefid != null) {
                this.createdByRefid = createdByRefid
            }
            if (isVideoScene != null) {
                this.isVideoScene = isVideoScene
            }
            if (shareToken != null) {
                this.shareToken = shareToken
            }
            if (audioArray != null) {
                // Items go in through addAudio one at a time, in array order, rather than as a
                // bulk assignment.
                val audios = AudioObservableList()
                for (item in audioArray) {
                    audios.addAudio(gson.fromJson(item, AudioInfo::class.java))
                }
                audio = audios
            }
            if (videoArray != null) {
                // An empty JSON array still replaces the field with an empty list, while an absent
                // key leaves the field untouched.
                video = arrayListOf<SceneInfo.Video>().apply {
                    for (item in videoArray) {
                        add(gson.fromJson(item, SceneInfo.Video::class.java))
                    }
                }
            }
            if (imageArray != null) {
                image = arrayListOf<ImageBean>().apply {
                    for (item in imageArray) {
                        add(gson.fromJson(item, ImageBean::class.java))
                    }
                }
            }
            if (promotionArray != null) {
                promotion = arrayListOf<Promotion>().apply {
                    for (item in promotionArray) {
                        add(gson.fromJson(item, Promotion::class.java))
                    }
                }
            }
            if (style != null) {
                this.style = gson.fromJson(style, Style::class.java)
            }
            if (extra != null) {
                // Runs last and passes this, so the ExtraX it builds belongs to the SceneInfo
                // being filled.
                setExtraX(getExtraX(this, extra))
            }
        }
    }
}
