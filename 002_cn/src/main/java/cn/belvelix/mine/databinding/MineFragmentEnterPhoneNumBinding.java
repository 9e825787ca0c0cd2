/*
 * Holds the views of the phone-number entry screen: a ConstraintLayout root with a CheckBox, an
 * EditText for the number, a LinearLayout llNext, a CommonTitleBar and four MLTextViews for
 * agreement, area code, error tips and title. Both inflate overloads pass through bind, which
 * finds all eight children by ID and builds the binding only when each one exists. Fields are
 * final and public, so callers read views straight from the binding; the binding adds no listeners
 * and holds no state of its own.
 */
package cn.belvelix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.widget.CommonTitleBar;
import cn.belvelix.common.widget.MLTextView;
import cn.belvelix.mine.R;

public final class MineFragmentEnterPhoneNumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cbRead is exposed as a plain CheckBox, so its checked state is read from the widget each time
   * and is not copied into the binding.
   */
  @NonNull
  public final CheckBox cbRead;

  @NonNull
  public final EditText etPhoneNum;

  /**
   * Here llNext is a LinearLayout, unlike the MLTextView of the same name in the new-password
   * binding. Both are looked up by the same R.id.ll_next name, but each binding casts it to its
   * own type.
   */
  @NonNull
  public final LinearLayout llNext;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final MLTextView tvAgreement;

  @NonNull
  public final MLTextView tvAreaCode;

  @NonNull
  public final MLTextView tvErrorTips;

  @NonNull
  public final MLTextView tvTitle;

  private MineFragmentEnterPhoneNumBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbRead, @NonNull EditText etPhoneNum, @NonNull LinearLayout llNext,
      @NonNull CommonTitleBar titleBar, @NonNull MLTextView tvAgreement,
      @NonNull MLTextView tvAreaCode, @NonNull MLTextView tvErrorTips,
      @NonNull MLTextView tvTitle) {
    this.rootView = rootView;
    this.cbRead = cbRead;
    this.etPhoneNum = etPhoneNum;
    this.llNext = llNext;
    this.titleBar = titleBar;
    this.tvAgreement = tvAgreement;
    this.tvAreaCode = tvAreaCode;
    this.tvErrorTips = tvErrorTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentEnterPhoneNumBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is the same as calling the three-argument form with a null parent and false,
    // so the root is returned detached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentEnterPhoneNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here in every case, and attaching happens only through addView below.
    // As a result the method returns the binding for the inflated root, not for the parent.
    View root = inflater.inflate(R.layout.mine_fragment_enter_phone_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentEnterPhoneNumBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in alphabetical order of ID name, and the first null ends the block.
    // If both title_bar and tv_title were missing, title_bar would be reported because it is
    // checked first.
    missingId: {
      id = R.id.cb_read;
      CheckBox cbRead = rootView.findViewById(id);
      if (cbRead == null) {
        break missingId;
      }

      id = R.id.et_phone_num;
      EditText etPhoneNum = rootView.findViewById(id);
      if (etPhoneNum == null) {
        break missingId;
      }

      id = R.id.ll_next;
      LinearLayout llNext = rootView.findViewById(id);
      if (llNext == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      MLTextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_area_code;
      MLTextView tvAreaCode = rootView.findViewById(id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tv_error_tips;
      MLTextView tvErrorTips = rootView.findViewById(id);
      if (tvErrorTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MLTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eight children were found, so the private constructor receives non-null views. Casting
      // the root to ConstraintLayout assumes the layout's top element has that class.
      return new MineFragmentEnterPhoneNumBinding((ConstraintLayout) rootView, cbRead, etPhoneNum,
          llNext, titleBar, tvAgreement, tvAreaCode, tvErrorTips, tvTitle);
    }
    // Reached only by break, with id naming the absent view. getResourceName gives its
    // package:type/name string for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
