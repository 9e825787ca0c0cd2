/*
 * Collects the nineteen named views of the Mine tab layout behind final fields, so the fragment
 * reads and sets them directly. inflate creates the layout and passes its root to bind. bind walks
 * the IDs in a fixed order. It either builds the wrapper with all of them or throws, naming the
 * first ID it could not find. The root is not looked up by ID; the view given to bind is itself
 * taken as the root ConstraintLayout.
 */
package cn.belvelix.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.belvelix.common.widget.CommonTitleBar;
import cn.belvelix.common.widget.MLTextView;
import cn.belvelix.mine.R;
import cn.belvelix.mine.widget.MyScrollView;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binding for mine_home_fragment, the Mine tab.
 */
public final class MineHomeFragmentBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot, which is typed as ConstraintLayout so no
   * cast is needed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clConcentrate;

  @NonNull
  public final ConstraintLayout clSleep;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivBgTop;

  @NonNull
  public final LinearLayout llCustomerService;

  @NonNull
  public final LinearLayout llOrder;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final LinearLayout llSettings;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final MyScrollView scrollView;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView tvBreathTime;

  @NonNull
  public final TextView tvConcentrateTime;

  @NonNull
  public final TextView tvMeditationTime;

  @NonNull
  public final TextView tvSleepTime;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final MLTextView tvVip1;

  @NonNull
  public final MLTextView tvVip2;

  @NonNull
  public final TextView tvVipTips;

  /**
   * Private, so every instance comes from bind, which has already checked that no view is null.
   */
  private MineHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clConcentrate, @NonNull ConstraintLayout clSleep,
      @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivBgTop,
      @NonNull LinearLayout llCustomerService, @NonNull LinearLayout llOrder,
      @NonNull LinearLayout llRight, @NonNull LinearLayout llSettings, @NonNull LinearLayout llVip,
      @NonNull MyScrollView scrollView, @NonNull CommonTitleBar titleBar,
      @NonNull TextView tvBreathTime, @NonNull TextView tvConcentrateTime,
      @NonNull TextView tvMeditationTime, @NonNull TextView tvSleepTime, @NonNull TextView tvTips,
      @NonNull MLTextView tvVip1, @NonNull MLTextView tvVip2, @NonNull TextView tvVipTips) {
    // Each field is set once here and never reassigned.
    this.rootView = rootView;
    this.clConcentrate = clConcentrate;
    this.clSleep = clSleep;
    this.ivAvatar = ivAvatar;
    this.ivBgTop = ivBgTop;
    this.llCustomerService = llCustomerService;
    this.llOrder = llOrder;
    this.llRight = llRight;
    this.llSettings = llSettings;
    this.llVip = llVip;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvBreathTime = tvBreathTime;
    this.tvConcentrateTime = tvConcentrateTime;
    this.tvMeditationTime = tvMeditationTime;
    this.tvSleepTime = tvSleepTime;
    this.tvTips = tvTips;
    this.tvVip1 = tvVip1;
    this.tvVip2 = tvVip2;
    this.tvVipTips = tvVipTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no container to derive layout params from and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout root itself, which
    // bind needs; the addView below does the attaching. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.mine_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineHomeFragmentBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first null. With both iv_avatar and tv_tips
    // absent, the message names iv_avatar alone.
    missingId: {
      id = R.id.cl_concentrate;
      // findViewById searches the root and its whole subtree, so these views may be nested at any
      // depth.
      ConstraintLayout clConcentrate = rootView.findViewById(id);
      if (clConcentrate == null) {
        break missingId;
      }

      id = R.id.cl_sleep;
      ConstraintLayout clSleep = rootView.findViewById(id);
      if (clSleep == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // The generic findViewById result is cast to the declared type on assignment. A view of
      // another class under this ID therefore throws ClassCastException and never reaches the null
      // check.
      RoundedImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_bg_top;
      ImageView ivBgTop = rootView.findViewById(id);
      if (ivBgTop == null) {
        break missingId;
      }

      id = R.id.ll_customer_service;
      LinearLayout llCustomerService = rootView.findViewById(id);
      if (llCustomerService == null) {
        break missingId;
      }

      id = R.id.ll_order;
      LinearLayout llOrder = rootView.findViewById(id);
      if (llOrder == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = rootView.findViewById(id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.ll_settings;
      LinearLayout llSettings = rootView.findViewById(id);
      if (llSettings == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      LinearLayout llVip = rootView.findViewById(id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      MyScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The same ID name appears in the web page binding; each binding searches only its own tree,
      // so the shared name causes no clash.
      CommonTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_breath_time;
      TextView tvBreathTime = rootView.findViewById(id);
      if (tvBreathTime == null) {
        break missingId;
      }

      id = R.id.tv_concentrate_time;
      TextView tvConcentrateTime = rootView.findViewById(id);
      if (tvConcentrateTime == null) {
        break missingId;
      }

      id = R.id.tv_meditation_time;
      TextView tvMeditationTime = rootView.findViewById(id);
      if (tvMeditationTime == null) {
        break missingId;
      }

      id = R.id.tv_sleep_time;
      TextView tvSleepTime = rootView.findViewById(id);
      if (tvSleepTime == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_vip1;
      MLTextView tvVip1 = rootView.findViewById(id);
      if (tvVip1 == null) {
        break missingId;
      }

      id = R.id.tv_vip2;
      MLTextView tvVip2 = rootView.findViewById(id);
      if (tvVip2 == null) {
        break missingId;
      }

      id = R.id.tv_vip_tips;
      TextView tvVipTips = rootView.findViewById(id);
      if (tvVipTips == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root cast requires the layout's
      // top view to be a ConstraintLayout.
      return new MineHomeFragmentBinding((ConstraintLayout) rootView, clConcentrate, clSleep,
          ivAvatar, ivBgTop, llCustomerService, llOrder, llRight, llSettings, llVip, scrollView,
          titleBar, tvBreathTime, tvConcentrateTime, tvMeditationTime, tvSleepTime, tvTips, tvVip1,
          tvVip2, tvVipTips);
    }
    // The name is resolved only on failure, so the success path makes no resource lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
