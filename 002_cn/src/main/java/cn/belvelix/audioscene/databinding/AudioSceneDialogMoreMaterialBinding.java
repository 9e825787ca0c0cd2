/*
 * Binds the more-material dialog layout to typed fields on a ConstraintLayout root: a title, a
 * RadioGroup of tabs inside a horizontal scroller, and a RecyclerView of items. inflate creates
 * the tree and calls bind. bind resolves the four children in field order and throws a
 * NullPointerException naming the first absent id, so every field of a returned binding is
 * non-null.
 */
package cn.belvelix.audioscene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.audioscene.R;

public final class AudioSceneDialogMoreMaterialBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RadioGroup rgTab;

    @NonNull
    public final RecyclerView rvItems;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final TextView tvTitle;

    private AudioSceneDialogMoreMaterialBinding(@NonNull ConstraintLayout rootView,
            @NonNull RadioGroup rgTab, @NonNull RecyclerView rvItems,
            @NonNull HorizontalScrollView scrollView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.rgTab = rgTab;
        this.rvItems = rvItems;
        this.scrollView = scrollView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioSceneDialogMoreMaterialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioSceneDialogMoreMaterialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by the flag below, never by the inflater. With attachToParent true the
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.audio_scene_dialog_more_material, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioSceneDialogMoreMaterialBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id before searching, so the shared throw after this block always
        // reports the one that came back null.
        missingId: {
            id = R.id.rg_tab;
            RadioGroup rgTab = rootView.findViewById(id);
            if (rgTab == null) {
                break missingId;
            }

            id = R.id.rv_items;
            RecyclerView rvItems = rootView.findViewById(id);
            if (rvItems == null) {
                break missingId;
            }

            // The id is the camel-cased R.id.scrollView, unlike the snake_case ids beside it. The
            // layout must use that exact name, or bind throws here.
            id = R.id.scrollView;
            HorizontalScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only after all four children are found. A non-ConstraintLayout root
            // throws ClassCastException at this point.
            return new AudioSceneDialogMoreMaterialBinding((ConstraintLayout) rootView, rgTab,
                    rvItems, scrollView, tvTitle);
        }
        // For example, if rv_items is absent, rg_tab has already passed, id is R.id.rv_items, and
        // the message names "package:id/rv_items".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
