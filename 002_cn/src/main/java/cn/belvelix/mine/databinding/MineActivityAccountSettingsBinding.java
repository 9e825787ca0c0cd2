/*
 * Binds the mine_activity_account_settings layout to twenty-eight typed fields. The inflate
 * methods load the layout, and bind checks each required child in a fixed order. bind hands the
 * root and all found views to the private constructor, which stores them in final fields. A lookup
 * that returns null stops binding at once and throws with that id's resource name. A view of the
 * wrong class makes its lookup throw ClassCastException.
 */
package cn.belvelix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.widget.CommonTitleBar;
import cn.belvelix.common.widget.MLCheckedTextView;
import cn.belvelix.common.widget.MLTextView;
import cn.belvelix.mine.R;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Fields are public and final: callers read and change the views, but can never repoint a field to
 * another view.
 */
public final class MineActivityAccountSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot; bind casts the searched view to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These three are MLCheckedTextView, not CheckBox; the layout must use that class for these ids
   * or the lookup casts fail.
   */
  @NonNull
  public final MLCheckedTextView cbQq;

  @NonNull
  public final MLCheckedTextView cbWeChat;

  @NonNull
  public final MLCheckedTextView cbWeibo;

  @NonNull
  public final EditText etNickname;

  /**
   * RoundedImageView from the roundedimageview library; a plain ImageView with this id would fail
   * the lookup cast.
   */
  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivVipMore;

  @NonNull
  public final LinearLayout llArea;

  @NonNull
  public final LinearLayout llBind;

  @NonNull
  public final LinearLayout llBirthday;

  @NonNull
  public final LinearLayout llGender;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llNickname;

  @NonNull
  public final LinearLayout llQq;

  /**
   * Despite its prefix this field is a ConstraintLayout, and the layout must declare it as one for
   * bind to succeed.
   */
  @NonNull
  public final ConstraintLayout llVipCenter;

  @NonNull
  public final LinearLayout llWeChat;

  @NonNull
  public final LinearLayout llWeibo;

  /**
   * Held as plain View, so any view class with the red_point id is accepted.
   */
  @NonNull
  public final View redPoint;

  /**
   * The three separators are also held as plain View and are required like every other field, so
   * deleting one from the layout breaks bind.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  /**
   * Same title_bar id as in the about layout, but each lookup is scoped to its own root, so the
   * two never collide.
   */
  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final MLTextView tvBindState;

  @NonNull
  public final MLTextView tvSelectedArea;

  @NonNull
  public final MLTextView tvSelectedBirthday;

  @NonNull
  public final MLTextView tvSelectedGender;

  @NonNull
  public final MLTextView tvThirdPartAccount;

  @NonNull
  public final MLTextView tvVipTips;

  /**
   * Twenty-nine parameters, many of the same type. The order here, the field assignments and the
   * call in bind must stay aligned, because swapping two LinearLayout arguments still compiles.
   */
  private MineActivityAccountSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MLCheckedTextView cbQq, @NonNull MLCheckedTextView cbWeChat,
      @NonNull MLCheckedTextView cbWeibo, @NonNull EditText etNickname,
      @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivMore, @NonNull ImageView ivVipMore,
      @NonNull LinearLayout llArea, @NonNull LinearLayout llBind, @NonNull LinearLayout llBirthday,
      @NonNull LinearLayout llGender, @NonNull LinearLayout llMore, @NonNull LinearLayout llNickname,
      @NonNull LinearLayout llQq, @NonNull ConstraintLayout llVipCenter,
      @NonNull LinearLayout llWeChat, @NonNull LinearLayout llWeibo, @NonNull View redPoint,
      @NonNull View separator1, @NonNull View separator2, @NonNull View separator3,
      @NonNull CommonTitleBar titleBar, @NonNull MLTextView tvBindState,
      @NonNull MLTextView tvSelectedArea, @NonNull MLTextView tvSelectedBirthday,
      @NonNull MLTextView tvSelectedGender, @NonNull MLTextView tvThirdPartAccount,
      @NonNull MLTextView tvVipTips) {
    this.rootView = rootView;
    this.cbQq = cbQq;
    this.cbWeChat = cbWeChat;
    this.cbWeibo = cbWeibo;
    this.etNickname = etNickname;
    this.ivAvatar = ivAvatar;
    this.ivMore = ivMore;
    this.ivVipMore = ivVipMore;
    this.llArea = llArea;
    this.llBind = llBind;
    this.llBirthday = llBirthday;
    this.llGender = llGender;
    this.llMore = llMore;
    this.llNickname = llNickname;
    this.llQq = llQq;
    this.llVipCenter = llVipCenter;
    this.llWeChat = llWeChat;
    this.llWeibo = llWeibo;
    this.redPoint = redPoint;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.titleBar = titleBar;
    this.tvBindState = tvBindState;
    this.tvSelectedArea = tvSelectedArea;
    this.tvSelectedBirthday = tvSelectedBirthday;
    this.tvSelectedGender = tvSelectedGender;
    this.tvThirdPartAccount = tvThirdPartAccount;
    this.tvVipTips = tvVipTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against one and the caller
    // attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself; with true, inflate would return the
    // parent, which bind could not use.
    View root = inflater.inflate(R.layout.mine_activity_account_settings, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all twenty-eight ids anywhere in its subtree.
   */
  @NonNull
  public static MineActivityAccountSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // Lookups run in the listed order, and the first null breaks out with id still naming that
    // view.
    missingId: {
      id = R.id.cb_qq;
      MLCheckedTextView cbQq = rootView.findViewById(id);
      if (cbQq == null) {
        break missingId;
      }

      id = R.id.cb_we_chat;
      MLCheckedTextView cbWeChat = rootView.findViewById(id);
      if (cbWeChat == null) {
        break missingId;
      }

      id = R.id.cb_weibo;
      MLCheckedTextView cbWeibo = rootView.findViewById(id);
      if (cbWeibo == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      EditText etNickname = rootView.findViewById(id);
      if (etNickname == null) {
        break missingId;
      }

      // The generic findViewById result is cast to RoundedImageView on assignment, so a type
      // mismatch throws here rather than later.
      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_vip_more;
      ImageView ivVipMore = rootView.findViewById(id);
      if (ivVipMore == null) {
        break missingId;
      }

      id = R.id.ll_area;
      LinearLayout llArea = rootView.findViewById(id);
      if (llArea == null) {
        break missingId;
      }

      id = R.id.ll_bind;
      LinearLayout llBind = rootView.findViewById(id);
      if (llBind == null) {
        break missingId;
      }

      id = R.id.ll_birthday;
      LinearLayout llBirthday = rootView.findViewById(id);
      if (llBirthday == null) {
        break missingId;
      }

      id = R.id.ll_gender;
      LinearLayout llGender = rootView.findViewById(id);
      if (llGender == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = rootView.findViewById(id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_nickname;
      LinearLayout llNickname = rootView.findViewById(id);
      if (llNickname == null) {
        break missingId;
      }

      id = R.id.ll_qq;
      LinearLayout llQq = rootView.findViewById(id);
      if (llQq == null) {
        break missingId;
      }

      // A ConstraintLayout lookup; a LinearLayout with this id would throw here.
      id = R.id.ll_vip_center;
      ConstraintLayout llVipCenter = rootView.findViewById(id);
      if (llVipCenter == null) {
        break missingId;
      }

      id = R.id.ll_we_chat;
      LinearLayout llWeChat = rootView.findViewById(id);
      if (llWeChat == null) {
        break missingId;
      }

      id = R.id.ll_weibo;
      LinearLayout llWeibo = rootView.findViewById(id);
      if (llWeibo == null) {
        break missingId;
      }

      id = R.id.red_point;
      View redPoint = rootView.findViewById(id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = rootView.findViewById(id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = rootView.findViewById(id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.separator3;
      View separator3 = rootView.findViewById(id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_bind_state;
      MLTextView tvBindState = rootView.findViewById(id);
      if (tvBindState == null) {
        break missingId;
      }

      id = R.id.tv_selected_area;
      MLTextView tvSelectedArea = rootView.findViewById(id);
      if (tvSelectedArea == null) {
        break missingId;
      }

      id = R.id.tv_selected_birthday;
      MLTextView tvSelectedBirthday = rootView.findViewById(id);
      if (tvSelectedBirthday == null) {
        break missingId;
      }

      id = R.id.tv_selected_gender;
      MLTextView tvSelectedGender = rootView.findViewById(id);
      if (tvSelectedGender == null) {
        break missingId;
      }

      id = R.id.tv_third_part_account;
      MLTextView tvThirdPartAccount = rootView.findViewById(id);
      if (tvThirdPartAccount == null) {
        break missingId;
      }

      id = R.id.tv_vip_tips;
      MLTextView tvVipTips = rootView.findViewById(id);
      if (tvVipTips == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeeded; the root cast throws if the layout's
      // top element is not a ConstraintLayout.
      return new MineActivityAccountSettingsBinding((ConstraintLayout) rootView, cbQq, cbWeChat,
          cbWeibo, etNickname, ivAvatar, ivMore, ivVipMore, llArea, llBind, llBirthday, llGender,
          llMore, llNickname, llQq, llVipCenter, llWeChat, llWeibo, redPoint, separator1,
          separator2, separator3, titleBar, tvBindState, tvSelectedArea, tvSelectedBirthday,
          tvSelectedGender, tvThirdPartAccount, tvVipTips);
    }
    // Only the first absent id is named: if both ll_bind and tv_vip_tips are missing, the message
    // reports ll_bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
