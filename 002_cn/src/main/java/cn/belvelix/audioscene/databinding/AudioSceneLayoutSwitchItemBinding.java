/*
 * Wraps one switch row, a LinearLayout with a SwitchButton and a text label, which the scene
 * screen binding uses three times. inflate creates the row and feeds it to bind, which checks
 * switch_button then tv_left and names the first absent id in a NullPointerException.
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
import cn.belvelix.common.widget.MLTextView;

import com.kyleduo.switchbutton.SwitchButton;

public final class AudioSceneLayoutSwitchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final MLTextView tvLeft;

  private AudioSceneLayoutSwitchItemBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton switchButton, @NonNull MLTextView tvLeft) {
    this.rootView = rootView;
    this.switchButton = switchButton;
    this.tvLeft = tvLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSceneLayoutSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSceneLayoutSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; when attachToParent is true it
    // must be non-null for addView below.
    View root = inflater.inflate(R.layout.audio_scene_layout_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSceneLayoutSwitchItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id keeps the id under check so the throw after the block can name it.
      id = R.id.switch_button;
      SwitchButton switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.tv_left;
      MLTextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      // Reached only when both views exist; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new AudioSceneLayoutSwitchItemBinding((LinearLayout) rootView, switchButton, tvLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
