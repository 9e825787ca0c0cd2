/*
 * Builds an AudioInfo from a JSON object. Top-level fields are read through the CommonUtils
 * helpers and passed to the secondary constructor. Promotions are then mapped with a plain Gson,
 * and the default Extra is replaced with one built from the nested extra object. A null element
 * yields a default AudioInfo().
 */
package cn.ps.common.bean

import app.list.CommonUtils
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class AudioInfoGsonSerializer: JsonDeserializer<AudioInfo> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AudioInfo {
        val jsonObject = json?.asJsonObject
        if (jsonObject != null) {
            var info: AudioInfo?

            val gson = Gson()

            val createdByRefid = CommonUtils.getJsonString(jsonObject, "createdByRefid", null)
            val desc = CommonUtils.getJsonString(jsonObject, "desc", null)
            val freeLevel = CommonUtils.getJsonInt(jsonObject, "freeLevel", null)
            val imageUrl = CommonUtils.getJsonString(jsonObject, "imageUrl", null)
            val name = CommonUtils.getJsonString(jsonObject, "name", null)
            val rawUrl = CommonUtils.getJsonString(jsonObject, "rawUrl", null)
            // refid cannot be null in AudioInfo, so the value from the "" default is asserted
            // non-null.
            val refid = CommonUtils.getJsonString(jsonObject, "refid", "")!!
            val sort = CommonUtils.getJsonInt(jsonObject, "sort", null)
            val visibleLevel = CommonUtils.getJsonInt(jsonObject, "visibleLevel", null)
            val duration = CommonUtils.getJsonLong(jsonObject, "duration")
            // Channel gets 1 as its default, and channel 1 is the mono case that needDownload
            // checks against the local file.
            val channel = CommonUtils.getJsonInt(jsonObject, "channel", 1)
            val promotion = jsonObject.get("promotion")?.asJsonArray

            // No extra is passed here, so the constructor gives info an Extra with every setting
            // unset until the JSON extra is applied below.
            info = AudioInfo(
                createdByRefid,
                desc,
                freeLevel,
                imageUrl,
                name,
                rawUrl,
                refid,
                sort,
                visibleLevel,
                duration,
                channel
            )
            if (promotion != null) {
                val promotions = mutableListOf<Promotion>()
                promotion
                    .forEach {
                        // A fresh Gson has no custom adapters, so each promotion is mapped by
                        // plain reflection, not through context.
                        promotions.add(gson.fromJson(it, Promotion::class.java))
                    }
                info.promotion = promotions
            }

            // extra 为 JSON null 时视为不存在
            val extraElement = jsonObject.get("extra")
            // A present extra that is neither null nor an object makes asJsonObject throw.
            val extra = if (extraElement != null && !extraElement.isJsonNull) extraElement.asJsonObject else null
            if (extra != null) {
                info.extra = getExtra(info, extra, gson)
            }
            return info
        } else {
            return AudioInfo()
        }
    }

    private fun getExtra(info: AudioInfo, jsonObject: JsonObject, gson: Gson): AudioInfo.Extra {
        val loopInterval = CommonUtils.getJsonLong(jsonObject, "loopInterval")
        val speed = CommonUtils.getJsonInt(jsonObject, "speed", null)
        val volume = CommonUtils.getJsonInt(jsonObject, "volume", null)
        val rotateState = CommonUtils.getJsonInt(jsonObject, "rotateState", null)
        val location = CommonUtils.getNullJsonChildObject(jsonObject, "location")

        // Built as an inner Extra of info, so its setters reach info.local. On a new info the
        // soundElement is null and isPlaying is false, so these assignments neither call a player
        // nor post events.
        return info.Extra().apply {
            this.loopInterval = loopInterval
            this.speed = speed
            this.volume = volume
            this.rotateState = rotateState
            // When location is absent and yields null, the default location is kept.
            if (location != null) {
                // Location is mapped by reflection onto its x, y and z fields.
                this.location = gson.fromJson(location, AudioInfo.Location::class.java)
            }
        }
    }
}
