/*
 * Holds the views of the validation-code entry screen: a ConstraintLayout root, four separate
 * EditTexts etNum1 to etNum4, a TextView btnNext, and MLTextViews for title, send tips, resend and
 * error text. Both inflate overloads end in bind, which resolves the nine children by ID one at a
 * time and builds the binding only after every lookup succeeds. Because the four inputs are
 * separate fields rather than an array, any code that steps through them or joins their text must
 * name each field.
 */
package cn.belvelix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.widget.MLTextView;
import cn.belvelix.mine.R;

public final class MineFragmentEnterValidateCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnNext is looked up and stored as a TextView, so only TextView methods are available through
   * this field.
   */
  @NonNull
  public final TextView btnNext;

  /**
   * etNum1 through etNum4 are bound to the IDs et_num1 to et_num4 in that order. The binding does
   * not link them together; moving focus or reading them as one value is left to the caller.
   */
  @NonNull
  public final EditText etNum1;

  @NonNull
  public final EditText etNum2;

  @NonNull
  public final EditText etNum3;

  @NonNull
  public final EditText etNum4;

  @NonNull
  public final MLTextView tvErrorTips;

  @NonNull
  public final MLTextView tvSendAgain;

  @NonNull
  public final MLTextView tvSendTips;

  @NonNull
  public final MLTextView tvTitle;

  private MineFragmentEnterValidateCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNext, @NonNull EditText etNum1, @NonNull EditText etNum2,
      @NonNull EditText etNum3, @NonNull EditText etNum4, @NonNull MLTextView tvErrorTips,
      @NonNull MLTextView tvSendAgain, @NonNull MLTextView tvSendTips,
      @NonNull MLTextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etNum1 = etNum1;
    this.etNum2 = etNum2;
    this.etNum3 = etNum3;
    this.etNum4 = etNum4;
    this.tvErrorTips = tvErrorTips;
    this.tvSendAgain = tvSendAgain;
    this.tvSendTips = tvSendTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentEnterValidateCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attaching off, the returned root has no LayoutParams from a container
    // until some caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentEnterValidateCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides how the root's layout_width and layout_height are turned into
    // LayoutParams; attaching is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_fragment_enter_validate_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentEnterValidateCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that a break carries the failing ID out of the block.
    // For example, if et_num3 is missing, btn_next, et_num1 and et_num2 are found, the fourth
    // lookup breaks, and R.id.et_num3 is reported.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_num1;
      EditText etNum1 = rootView.findViewById(id);
      if (etNum1 == null) {
        break missingId;
      }

      id = R.id.et_num2;
      EditText etNum2 = rootView.findViewById(id);
      if (etNum2 == null) {
        break missingId;
      }

      id = R.id.et_num3;
      EditText etNum3 = rootView.findViewById(id);
      if (etNum3 == null) {
        break missingId;
      }

      id = R.id.et_num4;
      EditText etNum4 = rootView.findViewById(id);
      if (etNum4 == null) {
        break missingId;
      }

      id = R.id.tv_error_tips;
      MLTextView tvErrorTips = rootView.findViewById(id);
      if (tvErrorTips == null) {
        break missingId;
      }

      id = R.id.tv_send_again;
      MLTextView tvSendAgain = rootView.findViewById(id);
      if (tvSendAgain == null) {
        break missingId;
      }

      id = R.id.tv_send_tips;
      MLTextView tvSendTips = rootView.findViewById(id);
      if (tvSendTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MLTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This point is reached only when all nine views were found. Casting the root to
      // ConstraintLayout fails with ClassCastException if the layout's top element is of another
      // class.
      return new MineFragmentEnterValidateCodeBinding((ConstraintLayout) rootView, btnNext, etNum1,
          etNum2, etNum3, etNum4, tvErrorTips, tvSendAgain, tvSendTips, tvTitle);
    }
    // The message uses the resource name rather than the raw integer, so a missing et_num4 shows
    // up by name in the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
