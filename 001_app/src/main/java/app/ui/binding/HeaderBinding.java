/*
 * ViewBinding for a header layout in one of two shapes, chosen by constructor: type 0 takes
 * image-based panels and type 1 takes eight text views. The panel fields are typed as View so both
 * shapes fit, so callers must cast them to the type's widget class before using widget-specific
 * methods.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public final class HeaderBinding implements ViewBinding {
    public final int type;

    public final TextView firstText;

    public final TextView secondText;

    public final View panelC;

    public final View panelD;

    public final View panelE;

    public final ConstraintLayout root;


    public final View panelA;

    public final View panelB;

    /**
     * Type 0: panelA is a ConstraintLayout, panelB and panelC are ImageViews, panelD is a
     * RoundedImageView and panelE a LinearLayout; panelD comes before panelC in the arguments.
     */
    public HeaderBinding(ConstraintLayout root, ConstraintLayout panelA, ImageView panelB, RoundedImageView panelD, ImageView panelC, LinearLayout panelE, TextView firstText, TextView secondText) {
        this.type = 0;
        this.root = root;
        this.panelA = panelA;
        this.panelB = panelB;
        this.panelD = panelD;
        this.panelC = panelC;
        this.panelE = panelE;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * Type 1: every panel is a TextView, and the two texts come before the panels.
     */
    public HeaderBinding(ConstraintLayout root, TextView firstText, TextView secondText, TextView panelA, TextView panelB, TextView panelC, TextView panelD, TextView panelE) {
        this.type = 1;
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.panelA = panelA;
        this.panelB = panelB;
        this.panelC = panelC;
        this.panelD = panelD;
        this.panelE = panelE;
    }

    @Override
    public final View getRoot() {
        switch (this.type) {
            default:
                return this.root;
            case 1:
                return this.root;
        }
    }
}
