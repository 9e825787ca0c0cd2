/*
 * Holds a pending audio conversion that AudioDownloadCallback queues in
 * SceneRepository.pendingTasks. equals and hashCode both cover all five fields. Two tasks for the
 * same file, audio info, URL, callback instance and scene flag are equal.
 */
package app.audio

import app.common.InstallCallback
import app.util.combineStringHash
import cn.ps.common.bean.AudioInfo
import java.io.File

class ConvertTask(
    val targetFile: File,
    val audioData: AudioInfo,
    val realUrl: String,
    val progressCallback: InstallCallback?,
    val isVideoScene: Boolean
) {
    /**
     * Folds every field with the multiplier 31. A null callback adds 0, so tasks that differ only
     * in having no callback still hash consistently.
     */
    override fun hashCode(): Int {
        return (combineStringHash(
            (audioData.hashCode() + targetFile.hashCode() * 31) * 31,
            31,
            realUrl
        ) + (progressCallback?.hashCode() ?: 0)) * 31 + isVideoScene.hashCode()
    }

    /**
     * Checks fields in the same set used by hashCode, so equal tasks always have equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ConvertTask) {
            return false
        }
        return if (targetFile != other.targetFile || audioData != other.audioData) {
            false
        } else if (realUrl != other.realUrl || progressCallback != other.progressCallback) {
            false
        } else {
            isVideoScene == other.isVideoScene
        }
    }

    override fun toString(): String {
        return "ConvertTask2(targetFile=" + targetFile + ", audioData=" + audioData + ", realUrl=" + realUrl + ", progressCallBack=" + progressCallback + ", isVideoScene=" + isVideoScene + ')'
    }
}
