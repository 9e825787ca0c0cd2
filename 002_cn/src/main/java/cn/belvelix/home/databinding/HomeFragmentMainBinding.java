/*
 * Binds the home_fragment_main layout, rooted at a ConstraintLayout, to typed fields for two
 * Guidelines, an ImageView, three TextViews and a ViewPager. Either inflate overload reads the
 * layout and passes its root to bind. Bind finds each child by id in a fixed order and throws on
 * the first one absent, so a returned binding has no null field.
 */
package cn.belvelix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.belvelix.home.R;

public final class HomeFragmentMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline guidelineH26;

    @NonNull
    public final Guideline guidelineH46;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvMainTips;

    @NonNull
    public final TextView tvMonth;

    @NonNull
    public final ViewPager viewPager;

    private HomeFragmentMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline guidelineH26, @NonNull Guideline guidelineH46,
            @NonNull ImageView ivPlay, @NonNull TextView tvDay, @NonNull TextView tvMainTips,
            @NonNull TextView tvMonth, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.guidelineH26 = guidelineH26;
        this.guidelineH46 = guidelineH46;
        this.ivPlay = ivPlay;
        this.tvDay = tvDay;
        this.tvMainTips = tvMainTips;
        this.tvMonth = tvMonth;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching false while still passing parent gives the layout its parent's layout params
        // yet returns its own root. Setting attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.home_fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFragmentMainBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so a break leaves id naming exactly the view that was
        // missing. For example, when tv_main_tips is absent, the four lookups before it have
        // passed and the error cites tv_main_tips.
        missingId: {
            id = R.id.guideline_h26;
            Guideline guidelineH26 = rootView.findViewById(id);
            if (guidelineH26 == null) {
                break missingId;
            }

            id = R.id.guideline_h46;
            Guideline guidelineH46 = rootView.findViewById(id);
            if (guidelineH46 == null) {
                break missingId;
            }

            id = R.id.iv_play;
            // findViewById infers its return type from the variable. A view with this id that is
            // not an ImageView therefore throws ClassCastException rather than breaking out.
            ImageView ivPlay = rootView.findViewById(id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.tv_day;
            TextView tvDay = rootView.findViewById(id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tv_main_tips;
            TextView tvMainTips = rootView.findViewById(id);
            if (tvMainTips == null) {
                break missingId;
            }

            id = R.id.tv_month;
            TextView tvMonth = rootView.findViewById(id);
            if (tvMonth == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // All seven lookups succeeded. The root is cast to ConstraintLayout without a lookup,
            // and a root of another type throws ClassCastException.
            return new HomeFragmentMainBinding((ConstraintLayout) rootView, guidelineH26,
                    guidelineH46, ivPlay, tvDay, tvMainTips, tvMonth, viewPager);
        }
        // The message uses the resource name of the failing id, not its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
