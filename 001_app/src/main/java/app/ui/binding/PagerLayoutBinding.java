/*
 * ViewBinding over a ConstraintLayout root with a ViewPager and a VpIndicator; the constructor
 * takes the indicator before the pager, and all three references are fixed at construction.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.ps.common.widget.VpIndicator;

public final class PagerLayoutBinding implements ViewBinding {
    public final ViewPager viewPager;

    public final VpIndicator indicator;


    public final ConstraintLayout root;


    public PagerLayoutBinding(ConstraintLayout root, VpIndicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
