/*
 * States of a sound element view: DISABLE ignores touch, DRAGGING blocks play.
 */
package cn.belvelix.audioscene.widge

enum class ViewState {
    IDLE, ROTATING, DRAGGING, DISABLE
}
