/*
 * Binds the home_fragment layout, rooted at a SlidingUpPanelLayout, to typed fields for a title
 * bar, two Guidelines, an ImageView, a RecyclerView, three TextViews and a ViewPager. The inflate
 * overloads read the layout and hand its root to bind. Bind looks up each child by id and throws
 * if any is absent, so a built binding never holds a null field. Only bind calls the private
 * constructor, and the final fields stay tied to that one view tree.
 */
package cn.belvelix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.belvelix.common.widget.CommonTitleBar;
import cn.belvelix.home.R;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class HomeFragmentBinding implements ViewBinding {
    @NonNull
    private final SlidingUpPanelLayout rootView;

    @NonNull
    public final CommonTitleBar commonTitleBar;

    @NonNull
    public final Guideline gl1;

    @NonNull
    public final Guideline gl2;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final SlidingUpPanelLayout slidingLayout;

    @NonNull
    public final TextView tvDailyText;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvMonth;

    @NonNull
    public final ViewPager viewPager;

    private HomeFragmentBinding(@NonNull SlidingUpPanelLayout rootView,
            @NonNull CommonTitleBar commonTitleBar, @NonNull Guideline gl1,
            @NonNull Guideline gl2, @NonNull ImageView ivPlay, @NonNull RecyclerView rv,
            @NonNull SlidingUpPanelLayout slidingLayout, @NonNull TextView tvDailyText,
            @NonNull TextView tvDay, @NonNull TextView tvMonth, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.commonTitleBar = commonTitleBar;
        this.gl1 = gl1;
        this.gl2 = gl2;
        this.ivPlay = ivPlay;
        this.rv = rv;
        this.slidingLayout = slidingLayout;
        this.tvDailyText = tvDailyText;
        this.tvDay = tvDay;
        this.tvMonth = tvMonth;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public SlidingUpPanelLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent but attaching false lets parent supply layout params while inflate still
        // returns the layout's own root for bind.
        View root = inflater.inflate(R.layout.home_fragment, parent, false);
        // Attaching needs a non-null parent. The one-argument inflate passes null and false, so it
        // never reaches addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this labeled block to one error path. Because id is
        // assigned before each lookup, after a break it still holds the id that was not found. For
        // example, if tv_day is absent, id stays R.id.tv_day and the message names that view.
        missingId: {
            id = R.id.common_title_bar;
            CommonTitleBar commonTitleBar = rootView.findViewById(id);
            if (commonTitleBar == null) {
                break missingId;
            }

            id = R.id.gl1;
            Guideline gl1 = rootView.findViewById(id);
            if (gl1 == null) {
                break missingId;
            }

            id = R.id.gl2;
            Guideline gl2 = rootView.findViewById(id);
            if (gl2 == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = rootView.findViewById(id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = rootView.findViewById(id);
            if (rv == null) {
                break missingId;
            }

            // The sliding layout is the root itself, so it is cast instead of looked up, and id is
            // left unchanged. A root of another type throws ClassCastException.
            SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) rootView;

            id = R.id.tv_daily_text;
            TextView tvDailyText = rootView.findViewById(id);
            if (tvDailyText == null) {
                break missingId;
            }

            id = R.id.tv_day;
            TextView tvDay = rootView.findViewById(id);
            if (tvDay == null) {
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

            // Reached only when all nine lookups returned a view.
            return new HomeFragmentBinding((SlidingUpPanelLayout) rootView, commonTitleBar, gl1,
                    gl2, ivPlay, rv, slidingLayout, tvDailyText, tvDay, tvMonth, viewPager);
        }
        // getResourceName turns the failing id into its full resource name for the message. Only
        // the first missing view in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
