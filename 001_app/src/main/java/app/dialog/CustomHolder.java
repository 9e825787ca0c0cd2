/*
 * Supplies the body of a DialogPlus, either inflated from a layout resource or taken from an
 * existing ViewGroup. createView inflates an outer frame, puts the body into its content area and
 * looks up the header and footer containers, so addHeader and addFooter work only after createView
 * has run. Key events on the content area go through a type 3 DialogKeyListener back to whatever
 * listener setOnKeyListener stored.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ps.asmr.R;

public class CustomHolder implements DialogHolder {
    public DialogKeyListener keyListener;
    public ViewGroup mFooterContainer, mHeaderContainer;
    public View mView, mHeader, mFooter;
    /**
     * Layout resource for the body, or -1 when the body was passed in as a view.
     */
    public final int mRes;
    public int mBackgroundRes;

    public CustomHolder(int res) {
        this.mRes = res;
    }

    public CustomHolder(ViewGroup view) {
        this.mRes = -1;
        this.mView = view;
    }

    @Override
    public final void addFooter(View footer) {
        // A null footer is ignored, so DialogPlus can pass the null it gets when no footer layout
        // was set.
        if (footer == null) {
            return;
        } else {
            this.mFooterContainer.addView(footer);
            this.mFooter = footer;
        }
    }

    @Override
    public final void addHeader(View header) {
        if (header == null) {
            return;
        } else {
            this.mHeaderContainer.addView(header);
            this.mHeader = header;
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(2131558508, viewGroup, false);
        view.findViewById(R.id.dialogPlusOverlay).setBackgroundResource(this.mBackgroundRes);
        ViewGroup content = (ViewGroup) view.findViewById(R.id.dialogPlusContent);
        // The forwarder reads keyListener when each event arrives, so a listener set after
        // createView (DialogPlus.show does this) still takes effect; an event before that throws
        // NullPointerException.
        content.setOnKeyListener(new DialogKeyListener(this, 3));
        int res = this.mRes;
        if (res != -1) {
            this.mView = inflater.inflate(res, viewGroup, false);
        } else {
            // reuse the given view, detaching it from any previous parent first
            ViewGroup parent = (ViewGroup) this.mView.getParent();
            if (parent != null) {
                parent.removeView(this.mView);
            }
        }

        // The body always sits inside the content area, and the outer frame is what gets returned
        // and placed by DialogPlus.
        content.addView(this.mView);
        this.mHeaderContainer = (ViewGroup) view.findViewById(2131361982);
        this.mFooterContainer = (ViewGroup) view.findViewById(2131361981);
        return view;
    }

    @Override
    public final View getContentView() {
        return this.mView;
    }

    @Override
    public final void setBackgroundResource2(int resId) {
        this.mBackgroundRes = resId;
    }

    @Override
    public final void setOnKeyListener(DialogKeyListener keyListener) {
        this.keyListener = keyListener;
    }
}
