/*
 * Holds typed references to the views of the debug blur layout: a LinearLayout root with a SeekBar
 * and a TextView. Both inflate overloads funnel into bind, which finds each child by id, so
 * callers get either a complete binding or an exception naming the first absent view.
 */
package cn.belvelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.R;

public final class CommonLayoutDebugBlurBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar sb;

  @NonNull
  public final TextView sbNum;

  private CommonLayoutDebugBlurBinding(@NonNull LinearLayout rootView, @NonNull SeekBar sb,
      @NonNull TextView sbNum) {
    this.rootView = rootView;
    this.sb = sb;
    this.sbNum = sbNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutDebugBlurBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutDebugBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from parent while the root itself
    // is returned; attaching happens afterwards, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.common_layout_debug_blur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutDebugBlurBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.sb;
      SeekBar sb = rootView.findViewById(id);
      if (sb == null) {
        break missingId;
      }

      id = R.id.sb_num;
      TextView sbNum = rootView.findViewById(id);
      if (sbNum == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the root view itself to be a
      // LinearLayout.
      return new CommonLayoutDebugBlurBinding((LinearLayout) rootView, sb, sbNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
