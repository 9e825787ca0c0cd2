/*
 * A plain View that exposes a popup helper through a public field for other code to set and read.
 */
package app.lifecycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class PopupHostView extends View {
    public razerdp.basepopup.a_2 popup;

    public PopupHostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
