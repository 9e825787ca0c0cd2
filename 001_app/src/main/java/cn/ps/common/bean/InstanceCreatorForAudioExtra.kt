/*
 * Lets Gson create each AudioInfo.Extra as an inner instance of the given AudioInfo, whatever type
 * is passed.
 */
package cn.ps.common.bean

import com.google.gson.InstanceCreator

import java.lang.reflect.Type

class InstanceCreatorForAudioExtra(
    private val audioInfo: AudioInfo
): InstanceCreator<AudioInfo.Extra> {
    override fun createInstance(type: Type?): AudioInfo.Extra =
        audioInfo.Extra()
}
