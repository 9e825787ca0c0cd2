/*
 * Binds the two-text item layout, a LinearLayout root with left and right MLTextView children.
 * Inflation always passes through bind, which finds tv_left and tv_right by id and builds the
 * binding only when both exist.
 */
package cn.belvelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.R;
import cn.belvelix.common.widget.MLTextView;

public final class CommonTwoTextItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MLTextView tvLeft;

  @NonNull
  public final MLTextView tvRight;

  private CommonTwoTextItemBinding(@NonNull LinearLayout rootView, @NonNull MLTextView tvLeft,
      @NonNull MLTextView tvRight) {
    this.rootView = rootView;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTwoTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTwoTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but without attaching, so root is the LinearLayout
    // itself; when attachToParent is true it is added by hand, and parent must be non-null.
    View root = inflater.inflate(R.layout.common_two_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTwoTextItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.tv_left;
      MLTextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      MLTextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      return new CommonTwoTextItemBinding((LinearLayout) rootView, tvLeft, tvRight);
    }
    // Example: a root with tv_left but no tv_right leaves id at tv_right, so getResourceName
    // yields that entry's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
