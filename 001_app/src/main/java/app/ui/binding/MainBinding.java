/*
 * ViewBinding over a ConstraintLayout root holding four ImageViews and a RoundedImageView, four
 * ConstraintLayout panels, two LinearLayouts, four TextViews, a NoScrollViewPager and a nested
 * HeaderBinding. Every field is final and set once in the constructor, and getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.ps.common.widget.NoScrollViewPager;

import com.makeramen.roundedimageview.RoundedImageView;

public final class MainBinding implements ViewBinding {
    public final ConstraintLayout root,
    topPanel,bottomPanel,rightPanel,leftPanel;


    public final HeaderBinding header;

    public final ImageView mAvatar,mBackground,mIconA,mIconB;

    public final RoundedImageView mRounded;

    public final LinearLayout mTabLayout,listLayout;

    public final NoScrollViewPager pager;

    public final TextView mCountView,mNameView,mSubtitleView,mTitleView;


    /**
     * Argument order differs from field order: images first, then the header, then top panel,
     * bottom panel, tab layout, left panel, right panel and list layout, then title, subtitle,
     * name and count texts, and the pager last. A caller passing views by position must follow
     * this order.
     */
    public MainBinding(ConstraintLayout root,
                       ImageView avatar, ImageView background, RoundedImageView rounded, ImageView iconA, ImageView iconB,
                       HeaderBinding header,
                       ConstraintLayout topPanel, ConstraintLayout bottomPanel, LinearLayout tabLayout,
                       ConstraintLayout leftPanel, ConstraintLayout rightPanel, LinearLayout listLayout,
                       TextView titleView, TextView subtitleView, TextView nameView, TextView countView,
                       NoScrollViewPager pager) {
        this.root = root;
        this.header = header;
        this.mAvatar = avatar;
        this.mBackground = background;
        this.mRounded = rounded;
        this.mIconA = iconA;
        this.mIconB = iconB;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.mTabLayout = tabLayout;
        this.listLayout = listLayout;
        this.mTitleView = titleView;
        this.mSubtitleView = subtitleView;
        this.mNameView = nameView;
        this.mCountView = countView;
        this.pager = pager;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

}
