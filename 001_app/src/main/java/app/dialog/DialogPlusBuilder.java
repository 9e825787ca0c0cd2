/*
 * Holds the settings DialogPlus reads in its constructor: context, gravity, margins, offsets,
 * paddings, layout and animation ids, listeners and holder. The defaults give a bottom-aligned,
 * full-width, wrap-height, cancelable dialog. build fills in a ListHolder if none was set, gives
 * the holder the background resource and creates the DialogPlus.
 */
package app.dialog;

import android.content.Context;
import android.widget.FrameLayout;

import app.notify.CallbackRouter;

import cn.ps.asmr.R;

import com.orhanobut.dialogplus.ListHolder;

import java.util.Arrays;

public final class DialogPlusBuilder {
    /**
     * Every entry starts at -1, meaning unset; DialogPlus replaces each one based on gravity and
     * writes it back.
     */
    public final int[] offsets;

    public final Context context;
    public final int[] paddings;
    public final int[] margins;
    public final int footerLayoutId,headerLayoutId;
    public final FrameLayout.LayoutParams layoutParams;
    public int gravity, backgroundColor;
    public boolean cancelable;
    public DialogHolder holder;
    public CallbackRouter showListener, dismissListener;
    public DialogCallback callback;
    public final int exitAnimationId,enterAnimationId, overlayResId;

    public DialogPlusBuilder(Context context) {
        this.offsets = new int[4];
        this.paddings = new int[4];
        this.margins = new int[4];
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and 80 is Gravity.BOTTOM, matching the
        // gravity default.
        this.layoutParams = new FrameLayout.LayoutParams(-1, -2, 80);
        this.gravity = 80;
        this.cancelable = true;
        // A color resource id, not a color value; build passes it to setBackgroundResource2.
        this.backgroundColor = android.R.color.white;
        this.headerLayoutId = -1;
        this.footerLayoutId = -1;
        this.exitAnimationId = -1;
        this.enterAnimationId = -1;
        this.overlayResId = R.color.dialogplus_black_overlay;
        if (context != null) {
            this.context = context;
            Arrays.fill(this.offsets, -1);
        } else {
            throw new NullPointerException("Context may not be null");
        }
    }

    public final DialogPlus build() {
        if (this.holder == null) {
            this.holder = new ListHolder();
        }

        this.holder.setBackgroundResource2(this.backgroundColor);
        return new DialogPlus(this);
    }

    /**
     * Keeps gravity and layoutParams.gravity in step; setting only the field would leave the
     * container placed by the old gravity.
     */
    public final void setGravity(int gravity) {
        this.gravity = gravity;
        this.layoutParams.gravity = gravity;
    }
}
