/*
 * Contract DialogPlus uses to build a dialog body: the background is set before createView, and
 * header, footer, padding and key listener are applied after it.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface DialogHolder {
    void addFooter(View footer);

    void addHeader(View header);

    View getContentView();

    View createView(LayoutInflater inflater, ViewGroup parent);

    void setBackgroundResource2(int resId);

    void setOnKeyListener(DialogKeyListener keyListener);
}
