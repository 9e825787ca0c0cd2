/*
 * Binds the main screen's layout, R.layout.audio_scene_activity_main, to final fields for its
 * pager, its indicator and four image buttons. The inflate overloads inflate that layout and
 * delegate to bind. bind looks up six ids in order and either returns a fully populated object or
 * throws, naming the first id it could not find. Once built, the object only hands back the views
 * it captured.
 */
package cn.belvelix.audioscene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.belvelix.audioscene.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class AudioSceneActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager frgViewPager;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChooseBgPic;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final MagicIndicator vpIndicator;

  /**
   * Only bind calls this, after every view has been located, so no field is ever null.
   */
  private AudioSceneActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager frgViewPager, @NonNull ImageView ivBack, @NonNull ImageView ivChooseBgPic,
      @NonNull ImageView ivMore, @NonNull ImageView ivStar, @NonNull MagicIndicator vpIndicator) {
    this.rootView = rootView;
    this.frgViewPager = frgViewPager;
    this.ivBack = ivBack;
    this.ivChooseBgPic = ivChooseBgPic;
    this.ivMore = ivMore;
    this.ivStar = ivStar;
    this.vpIndicator = vpIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent supplied, the root's layout_ attributes are dropped by LayoutInflater, because
   * there is nothing to generate layout params from.
   */
  @NonNull
  public static AudioSceneActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to LayoutInflater only so it can size the root's layout params.
   * attachToRoot stays false so the returned view is the layout root, and addView is called
   * separately, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static AudioSceneActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_scene_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSceneActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block. id is assigned before each lookup, so after any break it still holds the id
    // that failed, starting the check with frg_view_pager and ending with vp_indicator.
    missingId: {
      id = R.id.frg_view_pager;
      ViewPager frgViewPager = rootView.findViewById(id);
      if (frgViewPager == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_choose_bg_pic;
      ImageView ivChooseBgPic = rootView.findViewById(id);
      if (ivChooseBgPic == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = rootView.findViewById(id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.vp_indicator;
      MagicIndicator vpIndicator = rootView.findViewById(id);
      if (vpIndicator == null) {
        break missingId;
      }

      // All six views exist at this point. The cast throws ClassCastException if rootView is not a
      // ConstraintLayout.
      return new AudioSceneActivityMainBinding((ConstraintLayout) rootView, frgViewPager, ivBack,
          ivChooseBgPic, ivMore, ivStar, vpIndicator);
    }
    // getResourceName yields the readable package:id/entry form of the failing id for the
    // exception message, for example one ending in id/iv_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
