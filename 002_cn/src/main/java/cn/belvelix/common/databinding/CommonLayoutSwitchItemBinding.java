/*
 * Binds the switch item layout: a LinearLayout root containing a SwitchButton and an MLTextView
 * with the id tv_left. Inflating goes through bind, which looks up switch_button and then tv_left,
 * and builds the binding only after both are found.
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

import com.kyleduo.switchbutton.SwitchButton;

public final class CommonLayoutSwitchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final MLTextView tvLeft;

  private CommonLayoutSwitchItemBinding(@NonNull LinearLayout rootView,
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
  public static CommonLayoutSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for its layout params but returned unattached; it is added
    // to parent only on request, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.common_layout_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutSwitchItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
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

      return new CommonLayoutSwitchItemBinding((LinearLayout) rootView, switchButton, tvLeft);
    }
    // id still holds the lookup that failed: if switch_button is found but tv_left is not, the
    // message names tv_left's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
