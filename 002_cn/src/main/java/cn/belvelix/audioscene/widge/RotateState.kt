/*
 * Rotation modes; each value is the Int code stored in scene extras.
 */
package cn.belvelix.audioscene.widge

enum class RotateState(val value: Int) {
    NORMAL(0),
    RANDOM(1),
    ANTI_CLOCK_WIZE(2),
    KEEP_POSITION(3)
}
