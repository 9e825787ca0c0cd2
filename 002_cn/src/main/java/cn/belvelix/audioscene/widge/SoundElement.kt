/*
 * A sound placed in a scene that can play, pause, rotate and be released. requireRotateState and
 * requireSpeedRatio return non-null types, while the matching rotateState and speed properties are
 * nullable.
 */
package cn.belvelix.audioscene.widge

import cn.belvelix.common.bean.AudioInfo

interface SoundElement {

    var audioData: AudioInfo

    var rotateState: RotateState?

    var distanceToListener: Float

    var volume: Int

    var speed: Int?

    var loopInterval: Long

    fun startRotate()

    fun updatePosition()

    fun requireRotateState(): RotateState

    fun requireSpeedRatio(): Int

    fun release()

    fun play()

    fun pause()
}
