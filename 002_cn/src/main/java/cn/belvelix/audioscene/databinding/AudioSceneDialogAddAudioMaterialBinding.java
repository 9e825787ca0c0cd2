/*
 * Wraps the add-audio-material dialog layout so callers get its views as typed, non-null fields
 * instead of repeated lookups. There are two entry points: inflate builds the view tree and hands
 * it to bind, or a caller can pass a tree it already holds straight to bind. bind checks each
 * required child in a fixed order and throws at the first one that is absent, so any object it
 * returns has every field set. The root LinearLayout is stored twice, as rootView and as llRoot.
 */
package cn.belvelix.audioscene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.belvelix.audioscene.R;
import cn.belvelix.common.widget.MLTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class AudioSceneDialogAddAudioMaterialBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MagicIndicator indicator;

    /**
     * The same object as rootView. The layout root itself carries this id, so bind casts the root
     * instead of searching for it.
     */
    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final LinearLayout llSelectedAudio;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final MLTextView tvTitle;

    @NonNull
    public final ViewPager viewPager;

    private AudioSceneDialogAddAudioMaterialBinding(@NonNull LinearLayout rootView,
            @NonNull MagicIndicator indicator, @NonNull LinearLayout llRoot,
            @NonNull LinearLayout llSelectedAudio, @NonNull HorizontalScrollView scrollView,
            @NonNull MLTextView tvTitle, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.llRoot = llRoot;
        this.llSelectedAudio = llSelectedAudio;
        this.scrollView = scrollView;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioSceneDialogAddAudioMaterialBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout_* attributes on the root are not turned into
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioSceneDialogAddAudioMaterialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told false, and the root is attached by hand below. The parent is
        // still passed so the root gets LayoutParams built from its XML attributes. When
        // attachToParent is true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.audio_scene_dialog_add_audio_material, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioSceneDialogAddAudioMaterialBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks to one shared exit. Because id always holds the id tried
        // last, the exception names the exact view that was absent. Lookups run in field order, so
        // only the first gap is reported.
        missingId: {
            id = R.id.indicator;
            MagicIndicator indicator = rootView.findViewById(id);
            if (indicator == null) {
                break missingId;
            }

            // Casts the root without a lookup; this throws ClassCastException if the inflated root
            // is not a LinearLayout.
            LinearLayout llRoot = (LinearLayout) rootView;

            id = R.id.ll_selected_audio;
            LinearLayout llSelectedAudio = rootView.findViewById(id);
            if (llSelectedAudio == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            HorizontalScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MLTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            return new AudioSceneDialogAddAudioMaterialBinding((LinearLayout) rootView, indicator,
                    llRoot, llSelectedAudio, scrollView, tvTitle, viewPager);
        }
        // Reached only through a break. For example, if ll_selected_audio is absent, id is still
        // R.id.ll_selected_audio, and the message ends with its "package:id/ll_selected_audio"
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
