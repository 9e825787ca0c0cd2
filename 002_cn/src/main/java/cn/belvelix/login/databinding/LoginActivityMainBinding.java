/*
 * Gives typed access to the fourteen child views of the login_activity_main layout. Either inflate
 * method loads the layout and passes its root to bind. bind looks up each required view by id,
 * stops at the first one that is absent, and hands the root and all found views to the private
 * constructor. A layout edit that drops one of these ids fails at bind time with the missing id
 * named. Giving a view another type fails as a ClassCastException at its lookup.
 */
package cn.belvelix.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.login.R;

/**
 * Each instance is tied to one inflated view tree, and its fields point into that tree for as long
 * as the object lives.
 */
public final class LoginActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reached through getRoot; it is also the view that bind searched.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAgreementTips;

  @NonNull
  public final EditText etPhoneNum;

  @NonNull
  public final EditText etValidateCode;

  /**
   * The three Guideline views are looked up and held like the visible ones, so removing any of
   * them from the layout also makes bind throw.
   */
  @NonNull
  public final Guideline guidelineH09;

  @NonNull
  public final Guideline guidelineH45;

  @NonNull
  public final Guideline guidelineH85;

  @NonNull
  public final ImageView ivLoginQq;

  @NonNull
  public final ImageView ivLoginWeibo;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvLoginSms;

  @NonNull
  public final TextView tvLoginWechat;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Private, so bind is the only way to create an instance, and every field is non-null once an
   * object exists.
   */
  private LoginActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAgreementTips, @NonNull EditText etPhoneNum,
      @NonNull EditText etValidateCode, @NonNull Guideline guidelineH09,
      @NonNull Guideline guidelineH45, @NonNull Guideline guidelineH85, @NonNull ImageView ivLoginQq,
      @NonNull ImageView ivLoginWeibo, @NonNull TextView tvAgreement, @NonNull TextView tvCode,
      @NonNull TextView tvLoginSms, @NonNull TextView tvLoginWechat, @NonNull TextView tvTips,
      @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.cbAgreementTips = cbAgreementTips;
    this.etPhoneNum = etPhoneNum;
    this.etValidateCode = etValidateCode;
    this.guidelineH09 = guidelineH09;
    this.guidelineH45 = guidelineH45;
    this.guidelineH85 = guidelineH85;
    this.ivLoginQq = ivLoginQq;
    this.ivLoginWeibo = ivLoginWeibo;
    this.tvAgreement = tvAgreement;
    this.tvCode = tvCode;
    this.tvLoginSms = tvLoginSms;
    this.tvLoginWechat = tvLoginWechat;
    this.tvTips = tvTips;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller must attach getRoot() somewhere itself.
   */
  @NonNull
  public static LoginActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent; the
    // parent only supplies layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.login_activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose subtree holds every id below. findViewById also
   * matches rootView itself and any nested descendant.
   */
  @NonNull
  public static LoginActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves the missing id in it for
    // the message below.
    missingId: {
      id = R.id.cb_agreement_tips;
      CheckBox cbAgreementTips = rootView.findViewById(id);
      if (cbAgreementTips == null) {
        break missingId;
      }

      id = R.id.et_phone_num;
      EditText etPhoneNum = rootView.findViewById(id);
      if (etPhoneNum == null) {
        break missingId;
      }

      id = R.id.et_validate_code;
      EditText etValidateCode = rootView.findViewById(id);
      if (etValidateCode == null) {
        break missingId;
      }

      id = R.id.guideline_h09;
      Guideline guidelineH09 = rootView.findViewById(id);
      if (guidelineH09 == null) {
        break missingId;
      }

      id = R.id.guideline_h45;
      Guideline guidelineH45 = rootView.findViewById(id);
      if (guidelineH45 == null) {
        break missingId;
      }

      id = R.id.guideline_h85;
      Guideline guidelineH85 = rootView.findViewById(id);
      if (guidelineH85 == null) {
        break missingId;
      }

      id = R.id.iv_login_qq;
      ImageView ivLoginQq = rootView.findViewById(id);
      if (ivLoginQq == null) {
        break missingId;
      }

      id = R.id.iv_login_weibo;
      ImageView ivLoginWeibo = rootView.findViewById(id);
      if (ivLoginWeibo == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_login_sms;
      TextView tvLoginSms = rootView.findViewById(id);
      if (tvLoginSms == null) {
        break missingId;
      }

      id = R.id.tv_login_wechat;
      TextView tvLoginWechat = rootView.findViewById(id);
      if (tvLoginWechat == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = rootView.findViewById(id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new LoginActivityMainBinding((ConstraintLayout) rootView, cbAgreementTips, etPhoneNum,
          etValidateCode, guidelineH09, guidelineH45, guidelineH85, ivLoginQq, ivLoginWeibo,
          tvAgreement, tvCode, tvLoginSms, tvLoginWechat, tvTips, tvWelcome);
    }
    // Only the first missing id in lookup order is reported: if et_phone_num and tv_code are both
    // absent, the message names et_phone_num alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
