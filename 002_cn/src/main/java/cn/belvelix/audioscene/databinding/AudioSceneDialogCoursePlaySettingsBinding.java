/*
 * Binds the course-play settings dialog, a LinearLayout root with a switch, three two-text rows
 * and two volume-seekbar sections, to typed fields. inflate creates the tree and calls bind. bind
 * resolves the children in field order and throws at the first missing id. The two volume sections
 * are included sub-layouts: bind finds each one's container view and wraps it with
 * CommonLayoutVolumeSeekbarBinding.bind, so those fields hold nested bindings, not views. Their
 * controls are then reached through the nested objects, for example layoutVoiceVolume's own
 * fields.
 */
package cn.belvelix.audioscene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.audioscene.R;
import cn.belvelix.common.databinding.CommonLayoutVolumeSeekbarBinding;
import cn.belvelix.common.widget.SwitchItem;
import cn.belvelix.common.widget.TwoTextItem;

public final class AudioSceneDialogCoursePlaySettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding over the included volume layout. Its root view is the child that carries
     * layout_audio_scene_volume in this dialog.
     */
    @NonNull
    public final CommonLayoutVolumeSeekbarBinding layoutAudioSceneVolume;

    @NonNull
    public final CommonLayoutVolumeSeekbarBinding layoutVoiceVolume;

    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final SwitchItem switchAutoPlay;

    @NonNull
    public final TwoTextItem twoTextAudioScene;

    @NonNull
    public final TwoTextItem twoTextTiming;

    @NonNull
    public final TwoTextItem twoTextVoice;

    private AudioSceneDialogCoursePlaySettingsBinding(@NonNull LinearLayout rootView,
            @NonNull CommonLayoutVolumeSeekbarBinding layoutAudioSceneVolume,
            @NonNull CommonLayoutVolumeSeekbarBinding layoutVoiceVolume,
            @NonNull LinearLayout llRoot, @NonNull SwitchItem switchAutoPlay,
            @NonNull TwoTextItem twoTextAudioScene, @NonNull TwoTextItem twoTextTiming,
            @NonNull TwoTextItem twoTextVoice) {
        this.rootView = rootView;
        this.layoutAudioSceneVolume = layoutAudioSceneVolume;
        this.layoutVoiceVolume = layoutVoiceVolume;
        this.llRoot = llRoot;
        this.switchAutoPlay = switchAutoPlay;
        this.twoTextAudioScene = twoTextAudioScene;
        this.twoTextTiming = twoTextTiming;
        this.twoTextVoice = twoTextVoice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioSceneDialogCoursePlaySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioSceneDialogCoursePlaySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams for the root, and attaching happens below, only
        // when requested and only with a non-null parent.
        View root = inflater.inflate(R.layout.audio_scene_dialog_course_play_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioSceneDialogCoursePlaySettingsBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in a fixed order: the two volume containers, then the root cast, then the
        // switch and the three rows. The first null breaks out with id naming it.
        missingId: {
            id = R.id.layout_audio_scene_volume;
            View layoutAudioSceneVolume = rootView.findViewById(id);
            if (layoutAudioSceneVolume == null) {
                break missingId;
            }
            // Wraps the container only after its presence is confirmed, so the nested bind never
            // receives null. The raw container view is not kept, only its binding.
            CommonLayoutVolumeSeekbarBinding binding_layoutAudioSceneVolume = CommonLayoutVolumeSeekbarBinding.bind(layoutAudioSceneVolume);

            id = R.id.layout_voice_volume;
            View layoutVoiceVolume = rootView.findViewById(id);
            if (layoutVoiceVolume == null) {
                break missingId;
            }
            CommonLayoutVolumeSeekbarBinding binding_layoutVoiceVolume = CommonLayoutVolumeSeekbarBinding.bind(layoutVoiceVolume);

            // The root is llRoot itself and is cast rather than searched for. It must be a
            // LinearLayout, or this throws ClassCastException.
            LinearLayout llRoot = (LinearLayout) rootView;

            id = R.id.switch_auto_play;
            SwitchItem switchAutoPlay = rootView.findViewById(id);
            if (switchAutoPlay == null) {
                break missingId;
            }

            id = R.id.two_text_audio_scene;
            TwoTextItem twoTextAudioScene = rootView.findViewById(id);
            if (twoTextAudioScene == null) {
                break missingId;
            }

            id = R.id.two_text_timing;
            TwoTextItem twoTextTiming = rootView.findViewById(id);
            if (twoTextTiming == null) {
                break missingId;
            }

            id = R.id.two_text_voice;
            TwoTextItem twoTextVoice = rootView.findViewById(id);
            if (twoTextVoice == null) {
                break missingId;
            }

            // Passes the nested bindings built above, not the container views found by id.
            return new AudioSceneDialogCoursePlaySettingsBinding((LinearLayout) rootView,
                    binding_layoutAudioSceneVolume, binding_layoutVoiceVolume, llRoot,
                    switchAutoPlay, twoTextAudioScene, twoTextTiming, twoTextVoice);
        }
        // For example, if two_text_timing is absent, the earlier lookups pass and id is
        // R.id.two_text_timing, so the message names "package:id/two_text_timing".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
