/*
 * Binds the home_item_tools layout, a ConstraintLayout root whose twelve looked-up views are four
 * ImageViews, four LinearLayouts and four MLTextViews, named for breath, concentration, meditation
 * and sleep. The inflate overloads read the layout and pass its root to bind. Bind looks up every
 * view by id and throws on the first missing one, so a returned binding has no null field. The
 * fields are public and final, so callers reach each view directly once the binding is built.
 */
package cn.belvelix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.widget.MLTextView;
import cn.belvelix.home.R;

public final class HomeItemToolsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBreathBig;

    @NonNull
    public final ImageView ivConcentrationBig;

    @NonNull
    public final ImageView ivMeditationBig;

    @NonNull
    public final ImageView ivSleepBig;

    @NonNull
    public final LinearLayout llBreath;

    @NonNull
    public final LinearLayout llConcentration;

    @NonNull
    public final LinearLayout llMeditation;

    @NonNull
    public final LinearLayout llSleep;

    @NonNull
    public final MLTextView tvBreath;

    @NonNull
    public final MLTextView tvConcentration;

    @NonNull
    public final MLTextView tvMeditation;

    @NonNull
    public final MLTextView tvSleep;

    private HomeItemToolsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBreathBig,
            @NonNull ImageView ivConcentrationBig, @NonNull ImageView ivMeditationBig,
            @NonNull ImageView ivSleepBig, @NonNull LinearLayout llBreath,
            @NonNull LinearLayout llConcentration, @NonNull LinearLayout llMeditation,
            @NonNull LinearLayout llSleep, @NonNull MLTextView tvBreath,
            @NonNull MLTextView tvConcentration, @NonNull MLTextView tvMeditation,
            @NonNull MLTextView tvSleep) {
        this.rootView = rootView;
        this.ivBreathBig = ivBreathBig;
        this.ivConcentrationBig = ivConcentrationBig;
        this.ivMeditationBig = ivMeditationBig;
        this.ivSleepBig = ivSleepBig;
        this.llBreath = llBreath;
        this.llConcentration = llConcentration;
        this.llMeditation = llMeditation;
        this.llSleep = llSleep;
        this.tvBreath = tvBreath;
        this.tvConcentration = tvConcentration;
        this.tvMeditation = tvMeditation;
        this.tvSleep = tvSleep;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeItemToolsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeItemToolsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false yields the layout's own root with parent-derived layout
        // params. Setting attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.home_item_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeItemToolsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id first, so a break leaves id holding the id of the view that
        // was not found. The error path after the block turns that id into a name.
        missingId: {
            // Lookups run as all ImageViews, then all LinearLayouts, then all MLTextViews. When
            // several views are missing, the first in this order is reported; for example, a
            // missing iv_sleep_big is named even if tv_breath is also gone.
            id = R.id.iv_breath_big;
            ImageView ivBreathBig = rootView.findViewById(id);
            if (ivBreathBig == null) {
                break missingId;
            }

            id = R.id.iv_concentration_big;
            ImageView ivConcentrationBig = rootView.findViewById(id);
            if (ivConcentrationBig == null) {
                break missingId;
            }

            id = R.id.iv_meditation_big;
            ImageView ivMeditationBig = rootView.findViewById(id);
            if (ivMeditationBig == null) {
                break missingId;
            }

            id = R.id.iv_sleep_big;
            ImageView ivSleepBig = rootView.findViewById(id);
            if (ivSleepBig == null) {
                break missingId;
            }

            id = R.id.ll_breath;
            LinearLayout llBreath = rootView.findViewById(id);
            if (llBreath == null) {
                break missingId;
            }

            id = R.id.ll_concentration;
            LinearLayout llConcentration = rootView.findViewById(id);
            if (llConcentration == null) {
                break missingId;
            }

            id = R.id.ll_meditation;
            LinearLayout llMeditation = rootView.findViewById(id);
            if (llMeditation == null) {
                break missingId;
            }

            id = R.id.ll_sleep;
            LinearLayout llSleep = rootView.findViewById(id);
            if (llSleep == null) {
                break missingId;
            }

            id = R.id.tv_breath;
            // MLTextView comes from the common widget package. findViewById casts to it by
            // inference, so a view with this id of another type throws ClassCastException instead
            // of reaching the null check.
            MLTextView tvBreath = rootView.findViewById(id);
            if (tvBreath == null) {
                break missingId;
            }

            id = R.id.tv_concentration;
            MLTextView tvConcentration = rootView.findViewById(id);
            if (tvConcentration == null) {
                break missingId;
            }

            id = R.id.tv_meditation;
            MLTextView tvMeditation = rootView.findViewById(id);
            if (tvMeditation == null) {
                break missingId;
            }

            id = R.id.tv_sleep;
            MLTextView tvSleep = rootView.findViewById(id);
            if (tvSleep == null) {
                break missingId;
            }

            // All twelve lookups succeeded. Only the root itself is cast to ConstraintLayout,
            // which throws ClassCastException for any other root type.
            return new HomeItemToolsBinding((ConstraintLayout) rootView, ivBreathBig,
                    ivConcentrationBig, ivMeditationBig, ivSleepBig, llBreath, llConcentration,
                    llMeditation, llSleep, tvBreath, tvConcentration, tvMeditation, tvSleep);
        }
        // getResourceName gives the full resource name of the failing id, so the message names the
        // view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
