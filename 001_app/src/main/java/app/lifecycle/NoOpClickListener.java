/*
 * Click listener whose handler deliberately ignores every click.
 */
package app.lifecycle;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
    }
}
