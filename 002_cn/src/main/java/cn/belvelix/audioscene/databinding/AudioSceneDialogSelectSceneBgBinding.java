/*
 * Holds typed references to the views of the background-selection dialog: a LinearLayout root, a
 * title text and a RecyclerView list. The inflate overloads inflate the layout and then call bind,
 * which finds both children or throws.
 */
package cn.belvelix.audioscene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.audioscene.R;
import cn.belvelix.common.widget.MLTextView;

public final class AudioSceneDialogSelectSceneBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBgList;

  @NonNull
  public final MLTextView tvTitle;

  private AudioSceneDialogSelectSceneBgBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBgList, @NonNull MLTextView tvTitle) {
    this.rootView = rootView;
    this.rvBgList = rvBgList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSceneDialogSelectSceneBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies only layout parameters during inflation, and the view is added afterwards;
   * attachToParent true with a null parent cannot succeed.
   */
  @NonNull
  public static AudioSceneDialogSelectSceneBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_scene_dialog_select_scene_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSceneDialogSelectSceneBgBinding bind(@NonNull View rootView) {
    int id;
    // rv_bg_list is checked before tv_title, so when both are missing the error names rv_bg_list.
    missingId: {
      id = R.id.rv_bg_list;
      RecyclerView rvBgList = rootView.findViewById(id);
      if (rvBgList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MLTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout.
      return new AudioSceneDialogSelectSceneBgBinding((LinearLayout) rootView, rvBgList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
