/*
 * Binds the album-list dialog layout, a LinearLayout root holding a title, a MagicIndicator and a
 * ViewPager, to typed fields. inflate creates the tree and then calls bind. bind resolves the
 * children in order and either returns a fully populated binding or throws naming the first
 * missing id. The root is reused as llRoot rather than looked up.
 */
package cn.belvelix.audioscene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.belvelix.audioscene.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class AudioSceneDialogAlbumListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MagicIndicator indicator;

    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ViewPager viewPager;

    private AudioSceneDialogAlbumListBinding(@NonNull LinearLayout rootView,
            @NonNull MagicIndicator indicator, @NonNull LinearLayout llRoot,
            @NonNull TextView tvTitle, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.llRoot = llRoot;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioSceneDialogAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioSceneDialogAlbumListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build the root's LayoutParams, and attaching is done
        // separately below. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.audio_scene_dialog_album_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioSceneDialogAlbumListBinding bind(@NonNull View rootView) {
        int id;
        // Reaching the return inside this block means all three lookups succeeded. Any null jumps
        // past it to the throw, with id still set to the failed lookup.
        missingId: {
            id = R.id.indicator;
            MagicIndicator indicator = rootView.findViewById(id);
            if (indicator == null) {
                break missingId;
            }

            // The root plays the ll_root role directly. A root of another type fails here with
            // ClassCastException before tv_title is checked.
            LinearLayout llRoot = (LinearLayout) rootView;

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            return new AudioSceneDialogAlbumListBinding((LinearLayout) rootView, indicator,
                    llRoot, tvTitle, viewPager);
        }
        // For example, if view_pager is absent, tv_title was already found and id is
        // R.id.view_pager, so the message names "package:id/view_pager".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
