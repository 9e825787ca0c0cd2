/*
 * Binds the home_fragment_video layout, a FrameLayout root holding an ImageView and an ExoPlayer
 * PlayerView. The inflate overloads read the layout and pass its root to bind, which finds both
 * children by id and throws if either is missing.
 */
package cn.belvelix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.home.R;

import com.google.android.exoplayer2.ui.PlayerView;

public final class HomeFragmentVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivVideoImg;

    @NonNull
    public final PlayerView playerView;

    private HomeFragmentVideoBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivVideoImg, @NonNull PlayerView playerView) {
        this.rootView = rootView;
        this.ivVideoImg = ivVideoImg;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflate returns the layout's own root because attaching is false. addView runs only when
        // asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.home_fragment_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFragmentVideoBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the missing view. If
        // iv_video_img is found but player_view is not, the error cites player_view.
        missingId: {
            id = R.id.iv_video_img;
            ImageView ivVideoImg = rootView.findViewById(id);
            if (ivVideoImg == null) {
                break missingId;
            }

            id = R.id.player_view;
            PlayerView playerView = rootView.findViewById(id);
            if (playerView == null) {
                break missingId;
            }

            // The FrameLayout cast applies only to the root; a root of another type throws
            // ClassCastException.
            return new HomeFragmentVideoBinding((FrameLayout) rootView, ivVideoImg, playerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
