/*
 * Binds the "more" dialog layout on a ConstraintLayout root to typed fields. The layout has a
 * divider line, a spacer, eight LinearLayout action rows and a cancel label. inflate creates the
 * tree and calls bind. bind resolves all eleven children in field order. At the first null it
 * leaves the block and throws with that id's resource name, so a returned binding has no null
 * fields. No field is taken from the root, so the root is reachable only through getRoot.
 */
package cn.belvelix.audioscene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.audioscene.R;

public final class AudioSceneDialogMoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so callers get no widget-specific methods. Only its presence and view
     * properties are available.
     */
    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout llFriendCircle;

    @NonNull
    public final LinearLayout llQq;

    @NonNull
    public final LinearLayout llQqZone;

    @NonNull
    public final LinearLayout llSaveCover;

    @NonNull
    public final LinearLayout llSaveNew;

    @NonNull
    public final LinearLayout llSavePic;

    @NonNull
    public final LinearLayout llWeChat;

    @NonNull
    public final LinearLayout llWeibo;

    /**
     * A Space that takes part in layout but draws nothing, bound so callers can change its
     * visibility or size.
     */
    @NonNull
    public final Space space;

    @NonNull
    public final TextView tvCancel;

    private AudioSceneDialogMoreBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
            @NonNull LinearLayout llFriendCircle, @NonNull LinearLayout llQq,
            @NonNull LinearLayout llQqZone, @NonNull LinearLayout llSaveCover,
            @NonNull LinearLayout llSaveNew, @NonNull LinearLayout llSavePic,
            @NonNull LinearLayout llWeChat, @NonNull LinearLayout llWeibo, @NonNull Space space,
            @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.line = line;
        this.llFriendCircle = llFriendCircle;
        this.llQq = llQq;
        this.llQqZone = llQqZone;
        this.llSaveCover = llSaveCover;
        this.llSaveNew = llSaveNew;
        this.llSavePic = llSavePic;
        this.llWeChat = llWeChat;
        this.llWeibo = llWeibo;
        this.space = space;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioSceneDialogMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioSceneDialogMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added to the parent only when asked. A non-null
        // parent affects only the LayoutParams created for the root.
        View root = inflater.inflate(R.layout.audio_scene_dialog_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioSceneDialogMoreBinding bind(@NonNull View rootView) {
        int id;
        // Eleven lookups share one exit. Each one overwrites id before searching, so at a break id
        // is the id that just failed, and every earlier id is known to be present.
        missingId: {
            id = R.id.line;
            // findViewById searches the root and its descendants, so the root itself could satisfy
            // this id.
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.ll_friend_circle;
            LinearLayout llFriendCircle = rootView.findViewById(id);
            if (llFriendCircle == null) {
                break missingId;
            }

            id = R.id.ll_qq;
            LinearLayout llQq = rootView.findViewById(id);
            if (llQq == null) {
                break missingId;
            }

            id = R.id.ll_qq_zone;
            LinearLayout llQqZone = rootView.findViewById(id);
            if (llQqZone == null) {
                break missingId;
            }

            id = R.id.ll_save_cover;
            LinearLayout llSaveCover = rootView.findViewById(id);
            if (llSaveCover == null) {
                break missingId;
            }

            id = R.id.ll_save_new;
            LinearLayout llSaveNew = rootView.findViewById(id);
            if (llSaveNew == null) {
                break missingId;
            }

            id = R.id.ll_save_pic;
            LinearLayout llSavePic = rootView.findViewById(id);
            if (llSavePic == null) {
                break missingId;
            }

            id = R.id.ll_we_chat;
            LinearLayout llWeChat = rootView.findViewById(id);
            if (llWeChat == null) {
                break missingId;
            }

            id = R.id.ll_weibo;
            LinearLayout llWeibo = rootView.findViewById(id);
            if (llWeibo == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = rootView.findViewById(id);
            if (space == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after every lookup succeeds. A root of another
            // type therefore fails here with ClassCastException, not with the missing-view
            // exception.
            return new AudioSceneDialogMoreBinding((ConstraintLayout) rootView, line, llFriendCircle,
                    llQq, llQqZone, llSaveCover, llSaveNew, llSavePic, llWeChat, llWeibo, space,
                    tvCancel);
        }
        // For example, if every view except tv_cancel is present, all ten earlier checks pass, id
        // ends as R.id.tv_cancel, and the message names "package:id/tv_cancel".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
