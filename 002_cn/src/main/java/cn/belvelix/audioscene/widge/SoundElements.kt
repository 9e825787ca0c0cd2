/*
 * Maps a stored integer to its RotateState, with null or unknown values falling back to NORMAL.
 */
package cn.belvelix.audioscene.widge

fun getRotateStateFromValue(value: Int?): RotateState = when (value) {
    RotateState.RANDOM.value -> RotateState.RANDOM
    RotateState.ANTI_CLOCK_WIZE.value -> RotateState.ANTI_CLOCK_WIZE
    RotateState.KEEP_POSITION.value -> RotateState.KEEP_POSITION
    else -> RotateState.NORMAL
}
