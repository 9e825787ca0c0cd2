/*
 * Holds typed references to the views of the timing dialog: a wheel picker, a unit label, a title,
 * and cancel and confirm texts inside a RelativeLayout under a LinearLayout root. Callers inflate
 * it through either inflate overload or pass an inflated view to bind. bind checks the six
 * children in a fixed order and returns a holder only when all of them are found, so every public
 * field is non-null.
 */
package cn.belvelix.audioscene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.audioscene.R;
import cn.belvelix.common.widget.wheelview.widget.WheelView;

public final class AudioSceneDialogTimingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An inner RelativeLayout found by its cl_root id, a different view from the LinearLayout that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout clRoot;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTimingTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final WheelView wheelTiming;

  private AudioSceneDialogTimingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout clRoot, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvTimingTitle, @NonNull TextView tvUnit, @NonNull WheelView wheelTiming) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTimingTitle = tvTimingTitle;
    this.tvUnit = tvUnit;
    this.wheelTiming = wheelTiming;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSceneDialogTimingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view directly; the view is added to parent only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static AudioSceneDialogTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_scene_dialog_timing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSceneDialogTimingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves it on the view that was not found; for
    // example, if only wheel_timing is absent, the five earlier checks pass and the error names
    // wheel_timing.
    missingId: {
      id = R.id.cl_root;
      RelativeLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_timing_title;
      TextView tvTimingTitle = rootView.findViewById(id);
      if (tvTimingTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.wheel_timing;
      WheelView wheelTiming = rootView.findViewById(id);
      if (wheelTiming == null) {
        break missingId;
      }

      return new AudioSceneDialogTimingBinding((LinearLayout) rootView, clRoot, tvCancel, tvConfirm,
          tvTimingTitle, tvUnit, wheelTiming);
    }
    // getResourceName turns the integer id into a readable package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
