/*
 * Binds the save-scene dialog layout, a LinearLayout root with a name field, a title and cancel
 * and save labels, to typed fields. inflate creates the tree and calls bind. bind finds the four
 * children in field order and throws at the first missing id, so a returned binding is fully
 * populated. Unlike the other LinearLayout-rooted dialogs, it exposes no llRoot field, so the root
 * is reachable only through getRoot.
 */
package cn.belvelix.audioscene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.audioscene.R;
import cn.belvelix.common.widget.MLTextView;

public final class AudioSceneDialogSaveSceneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The text field whose contents the dialog's owner reads. Callers take its text from this
     * reference.
     */
    @NonNull
    public final EditText etName;

    @NonNull
    public final MLTextView tvCancel;

    @NonNull
    public final MLTextView tvSave;

    @NonNull
    public final MLTextView tvTitle;

    private AudioSceneDialogSaveSceneBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etName, @NonNull MLTextView tvCancel, @NonNull MLTextView tvSave,
            @NonNull MLTextView tvTitle) {
        this.rootView = rootView;
        this.etName = etName;
        this.tvCancel = tvCancel;
        this.tvSave = tvSave;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioSceneDialogSaveSceneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioSceneDialogSaveSceneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only shapes the root's LayoutParams. Attaching waits for the flag
        // below and then needs a non-null parent.
        View root = inflater.inflate(R.layout.audio_scene_dialog_save_scene, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioSceneDialogSaveSceneBinding bind(@NonNull View rootView) {
        int id;
        // All four lookups share one failure exit, and id names the last one tried when a break is
        // taken.
        missingId: {
            id = R.id.et_name;
            EditText etName = rootView.findViewById(id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            MLTextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_save;
            MLTextView tvSave = rootView.findViewById(id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MLTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after every child has been found.
            return new AudioSceneDialogSaveSceneBinding((LinearLayout) rootView, etName, tvCancel,
                    tvSave, tvTitle);
        }
        // For example, if tv_save is absent, et_name and tv_cancel have passed, id is
        // R.id.tv_save, and the message names "package:id/tv_save".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
