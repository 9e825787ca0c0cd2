/*
 * Handles a toggle event from one item of an ElementSwitchRotateStateLayout, with mode telling
 * which item fired. It acts only when the first flag is true and the second is not false. The
 * fired item is then switched on with animation and the other three are switched off without it.
 * This makes the four items behave as a single-choice group. Finally, the layout's
 * onSwitchRotateListener, if set, receives the matching RotateState.
 */
package app.scene.callbacks

import android.widget.TextView
import cn.ps.audioscene.widge.ElementSwitchRotateStateLayout
import cn.ps.common.bean.RotateState

class RotateStateCallback(val layout: ElementSwitchRotateStateLayout, val mode: Int) : (Boolean, Boolean?) -> Unit {

    override fun invoke (p1: Boolean, p2: Boolean?) {
        val b = this;
        val a = mode;

        when (a) {
            0 -> {
                // A null second flag counts as agreement: (true, null) and (true, true) pass,
                // while (false, anything) and (true, false) do nothing.
                if (p1 && p2 != false) {
                    // Mode 0 selects item C and reports KEEP_POSITION.
                    b.layout.setItemCState(state = true, anim = true);
                    b.layout.setItemBState(state = false, anim = false);
                    b.layout.setItemDState(state = false, anim = false);
                    b.layout.setItemEState(state = false, anim = false);
                    val b2 = b.layout.onSwitchRotateListener;
                    if (b2 != null) {
                        b2(RotateState.KEEP_POSITION);
                    }
                }
            }
            1 -> {
                if (p1 && p2 != false) {
                    // Mode 1 selects item E and reports RANDOM.
                    b.layout.setItemEState(state = true, anim = true);
                    b.layout.setItemDState(state = false, anim = false);
                    b.layout.setItemCState(state = false, anim = false);
                    b.layout.setItemBState(state = false, anim = false);
                    val b2 = b.layout.onSwitchRotateListener;
                    if (b2 != null) {
                        b2(RotateState.RANDOM);
                    }
                }
            }
            2 -> {
                if (p1 && p2 != false) {
                    b.layout.setItemBState(state = true, anim = true);
                    // Only this branch also colours a label, the anticlockwise text, as selected.
                    b.layout.applyTextColor((b.layout.binding.content.tvAntiClockwise as TextView), selected = true);
                    b.layout.setItemDState(state = false, anim = false);
                    b.layout.setItemEState(state = false, anim = false);
                    b.layout.setItemCState(state = false, anim = false);
                    val b2 = b.layout.onSwitchRotateListener;
                    if (b2 != null) {
                        b2(RotateState.ANTI_CLOCK_WIZE);
                    }
                }
            }
            else -> {
                if (p1 && p2 != false) {
                    // Mode 3, and any mode above it, selects item D and reports NORMAL.
                    b.layout.setItemDState(state = true, anim = true);
                    b.layout.setItemBState(state = false, anim = false);
                    b.layout.setItemEState(state = false, anim = false);
                    b.layout.setItemCState(state = false, anim = false);

                    val b2 = b.layout.onSwitchRotateListener;
                    if (b2 != null) {
                        b2(RotateState.NORMAL);
                    }
                }
            }
        }
    }

}
