/*
 * Keeps a copy-on-write list of AudioInfo that announces changes on LiveEventBus as
 * AudioListChangeEvent values, so subscribers can follow additions, removals and clears by refid.
 * Each mutating override calls the CopyOnWriteArrayList implementation first and posts the event
 * afterwards, so a subscriber that reads the list already sees the change.
 */
package app.common

import cn.belvelix.common.bean.AudioInfo
import app.common.LogUtil as Logger
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.concurrent.CopyOnWriteArrayList

class AudioObservableList : CopyOnWriteArrayList<AudioInfo> {

    constructor() : super()

    constructor(c: Collection<AudioInfo>): super(c)

    override fun add(audioInfo: AudioInfo): Boolean {
        Logger.logDebug(TAG, "add: $audioInfo")
        // Duplicates, judged by AudioInfo equality, are rejected with a warning and no event, so
        // add keeps each element in the list only once.
        if (contains(audioInfo)) {
            Logger.logWarning(TAG, "重复添加元素：$audioInfo")
            return false
        }
        val isSuccess = super.add(audioInfo)
        LiveEventBus.get(AudioListChangeEvent::class.java).postOrderly(
            AudioListChangeEvent(
                isAdd = true,
                audioRefId = audioInfo.refid
            )
        )
        return isSuccess
    }

    override fun addAll(elements: Collection<AudioInfo>): Boolean {
        throw RuntimeException("未实现allAll的元素变动通知")
    }

    override fun clear() {
        super.clear()
        Logger.logDebug(TAG, "clear")
        LiveEventBus.get(AudioListChangeEvent::class.java).postOrderly(AudioListChangeEvent(isClear = true))
    }

    override fun remove(element: AudioInfo): Boolean {
        Logger.logDebug(TAG, "remove: $element")
        // The remove event is posted whatever super.remove returns.
        val isSuccess = super.remove(element)
        LiveEventBus.get(AudioListChangeEvent::class.java)
            .postOrderly(
                AudioListChangeEvent(
                    isRemove = true,
                    audioRefId = element.refid
                )
            )
        return isSuccess
    }

    override fun removeAll(elements: Collection<AudioInfo>): Boolean {
        Logger.logDebug(TAG, "addAll")
        val isSuccess = super.removeAll(elements)
        LiveEventBus.get(AudioListChangeEvent::class.java).postOrderly(AudioListChangeEvent(isClear = true))
        return isSuccess
    }

    override fun removeAt(index: Int): AudioInfo {
        Logger.logDebug(TAG, "removeAt $index")
        val value = super.removeAt(index)
        // The refid of the removed element may be null here, so the event falls back to an empty
        // id; add and remove pass refid with no fallback.
        LiveEventBus.get(AudioListChangeEvent::class.java).postOrderly(AudioListChangeEvent(isRemove = true, audioRefId = value.refid ?: ""))
        return value
    }

    companion object {
        private const val TAG = "AudioObservableList"
    }
}
