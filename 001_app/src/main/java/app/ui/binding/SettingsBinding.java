/*
 * ViewBinding over a NestedScrollView root holding two check boxes, an icon, six RelativeLayout
 * rows, nine TextViewWithoutPadding labels and five plain TextView values. Every reference is
 * final and assigned once in the constructor, and getRoot returns the scroll view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import cn.ps.common.widget.TextViewWithoutPadding;

public final class SettingsBinding implements ViewBinding {
    public final NestedScrollView root;


    public final AppCompatCheckBox checkboxA, checkboxB;

    public final ImageView icon;

    public final RelativeLayout rowA, rowB, rowC, rowD, rowE, rowF;

    public final TextViewWithoutPadding labelA, labelB, labelC, labelD, labelE, labelF, labelG, labelH, labelI;


    public final TextView valueA, valueB, valueC, valueD, valueE;


    /**
     * Parameter order is not field order: checkboxB comes before checkboxA, and labels and values
     * interleave as labelA to labelD, valueA, labelE, valueB, labelF, labelG, valueC to valueE,
     * labelH, labelI. Swapping two views of the same type still compiles but binds the wrong
     * widget, so callers must keep this order.
     */
    public SettingsBinding(NestedScrollView root,
                           AppCompatCheckBox checkboxB, AppCompatCheckBox checkboxA, ImageView icon,
                           RelativeLayout rowA, RelativeLayout rowB, RelativeLayout rowC, RelativeLayout rowD, RelativeLayout rowE, RelativeLayout rowF,
                           TextViewWithoutPadding labelA, TextViewWithoutPadding labelB, TextViewWithoutPadding labelC, TextViewWithoutPadding labelD, TextView valueA, TextViewWithoutPadding labelE, TextView valueB, TextViewWithoutPadding labelF, TextViewWithoutPadding labelG, TextView valueC, TextView valueD, TextView valueE, TextViewWithoutPadding labelH, TextViewWithoutPadding labelI) {
        this.root = root;


        this.rowA = rowA;


        this.rowB = rowB;


        this.rowC = rowC;


        this.rowD = rowD;


        this.rowE = rowE;


        this.rowF = rowF;
        this.checkboxA = checkboxA;


        this.checkboxB = checkboxB;
        this.icon = icon;


        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
        this.labelD = labelD;
        this.valueA = valueA;
        this.labelE = labelE;
        this.valueB = valueB;
        this.labelF = labelF;
        this.labelG = labelG;
        this.valueC = valueC;
        this.valueD = valueD;
        this.valueE = valueE;
        this.labelH = labelH;
        this.labelI = labelI;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

}
