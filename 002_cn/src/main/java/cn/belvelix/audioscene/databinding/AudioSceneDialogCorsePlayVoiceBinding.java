/*
 * Binds the narrator-choice dialog layout, which has two parallel narrator rows each made of a
 * container, an icon and a label, to typed fields on a ConstraintLayout root. inflate produces the
 * tree and calls bind. bind finds all six children by id in field order. If any is null, it stops
 * and throws a NullPointerException carrying that id's resource name, so a returned binding never
 * holds a null view. No child is taken from the root itself, so unlike the LinearLayout-rooted
 * dialogs there is no llRoot-style field.
 */
package cn.belvelix.audioscene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.audioscene.R;

public final class AudioSceneDialogCorsePlayVoiceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivNarrator1;

    @NonNull
    public final ImageView ivNarrator2;

    /**
     * The row containers, not the icons or labels, are the views that hold each narrator's image
     * and text together.
     */
    @NonNull
    public final LinearLayout llNarrator1;

    @NonNull
    public final LinearLayout llNarrator2;

    @NonNull
    public final TextView tvNarrator1;

    @NonNull
    public final TextView tvNarrator2;

    private AudioSceneDialogCorsePlayVoiceBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivNarrator1, @NonNull ImageView ivNarrator2,
            @NonNull LinearLayout llNarrator1, @NonNull LinearLayout llNarrator2,
            @NonNull TextView tvNarrator1, @NonNull TextView tvNarrator2) {
        this.rootView = rootView;
        this.ivNarrator1 = ivNarrator1;
        this.ivNarrator2 = ivNarrator2;
        this.llNarrator1 = llNarrator1;
        this.llNarrator2 = llNarrator2;
        this.tvNarrator1 = tvNarrator1;
        this.tvNarrator2 = tvNarrator2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioSceneDialogCorsePlayVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioSceneDialogCorsePlayVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that attachment stays under the flag below. A non-null
        // parent still shapes the root's LayoutParams. A null parent with attachToParent true
        // would fail at addView.
        View root = inflater.inflate(R.layout.audio_scene_dialog_corse_play_voice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioSceneDialogCorsePlayVoiceBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null. If both iv_narrator1 and tv_narrator2 are missing, only
        // iv_narrator1 is reported, because it is checked first.
        missingId: {
            id = R.id.iv_narrator1;
            ImageView ivNarrator1 = rootView.findViewById(id);
            if (ivNarrator1 == null) {
                break missingId;
            }

            id = R.id.iv_narrator2;
            ImageView ivNarrator2 = rootView.findViewById(id);
            if (ivNarrator2 == null) {
                break missingId;
            }

            id = R.id.ll_narrator1;
            LinearLayout llNarrator1 = rootView.findViewById(id);
            if (llNarrator1 == null) {
                break missingId;
            }

            id = R.id.ll_narrator2;
            LinearLayout llNarrator2 = rootView.findViewById(id);
            if (llNarrator2 == null) {
                break missingId;
            }

            id = R.id.tv_narrator1;
            TextView tvNarrator1 = rootView.findViewById(id);
            if (tvNarrator1 == null) {
                break missingId;
            }

            id = R.id.tv_narrator2;
            TextView tvNarrator2 = rootView.findViewById(id);
            if (tvNarrator2 == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens only here, after all six lookups pass. A root of
            // the wrong type with every id present throws ClassCastException rather than the
            // missing-view error.
            return new AudioSceneDialogCorsePlayVoiceBinding((ConstraintLayout) rootView, ivNarrator1,
                    ivNarrator2, llNarrator1, llNarrator2, tvNarrator1, tvNarrator2);
        }
        // id is whatever the last assignment above set, which is always the id whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
