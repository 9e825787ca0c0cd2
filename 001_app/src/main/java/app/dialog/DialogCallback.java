/*
 * Single-method callback that receives a DialogPlus and a view.
 */
package app.dialog;

import android.view.View;

public interface DialogCallback {
    void onDialogShow(DialogPlus dialog, View view);
}
