/*
 * Runs the four-page main screen: a NoScrollViewPager fed by a MinePagerAdapter, plus a custom tab
 * strip whose icons, background image, text colors and navigation bar color are restyled for each
 * page. createBinding inflates the layout and resolves every required view into a MainBinding.
 * initData then injects the route extra, installs the adapter, registers click handlers and
 * LiveEventBus observers, and picks the starting page through navigateToTarget. onNewIntent
 * repeats the inject-and-navigate step for each later intent. Every pager change made in this
 * class is paired with a setTab call with the same index, so the strip matches the page.
 */
package cn.ps.asmr.activity;

import util.CommonUtilsKt;

import app.network2.ValueFactory;

import text.StringUtils;

import common.DisplayUtils;
import app.common.LogUtil;
import app.common.SessionManager;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.D_2;

import adapter.MinePagerAdapter;
import app.audio.AudioPositionUtils;
import app.ui.binding.HeaderBinding;
import app.ui.binding.MainBinding;
import app.callbacks.MainActivityObserver;
import app.callbacks.MainTabClickHandler;
import config.ApiConfig;
import app.handler.ActionHandler;
import app.handler.ApiHolder;
import app.util2.AndroidUtils;
import res.ColorResolver;
import app.scene.SceneManagerHolder;
import statusbar.StatusBarUtils;
import viewbinding.ViewBinding;
import app.viewmodel.ResponseCallback;
import views.ViewFinder;

import cn.ps.asmr.R;
import cn.ps.audioscene.service.CourseService;
import cn.ps.common.base.BaseActivity;
import cn.ps.common.bean.CourseProgressEvent;
import cn.ps.common.bean.ImageBean;
import cn.ps.common.bean.Stats;
import cn.ps.common.widget.NoScrollViewPager;
import cn.ps.home.fragment.HomeFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.makeramen.roundedimageview.RoundedImageView;

import support.EventParam;
import support.LazyHolder2;

@Route(path = "/app/main")
public final class MainActivity extends BaseActivity<MainBinding> {

    /**
     * Set to 0 in the static block. Page 0 is the home page that selectHomeTab and the fallback in
     * navigateToTarget switch to.
     */
    public static final int INDEX_HOME;
    public ObjectAnimator tabAnimator;
    public long timestamp;

    // Route extra "type", injected by ARouter
    public String type;
    /**
     * One lazily resolved holder per pager page. Only homeFragmentLazy is read here: setTab casts
     * its value to HomeFragment to check currentPosition.
     */
    public final LazyHolder2 homeFragmentLazy = new LazyHolder2(new ValueFactory(22));
    public final LazyHolder2 exploreFragmentLazy = new LazyHolder2(new ValueFactory(23));
    public final LazyHolder2 toolsFragmentLazy = new LazyHolder2(new ValueFactory(20));
    public final LazyHolder2 mineFragmentLazy = new LazyHolder2(new ValueFactory(21));
    /**
     * ARGB color whose alpha byte is 0xCC (204 of 255, about 80% opaque). It is applied to the tab
     * strip and navigation bar on the home page while the home fragment is at position 0, and it
     * is the final navigation bar color set by initData.
     */
    public final int homeTabBarColor = Color.parseColor("#CC507679");
    /**
     * Starts equal to homeTabBarColor but is not final. Within this class it is only read, in
     * setTab, when the home fragment is not at position 0.
     */
    public int otherTabBarColor = Color.parseColor("#CC507679");

    static {
        INDEX_HOME = 0;
    }

    /**
     * The second argument is 70 dp converted to pixels for this context, truncated to an int by
     * the cast.
     */
    @Override
    public final EventParam createDefaultLayoutParams() {
        return new EventParam(80, (int) DisplayUtils.dpToPx(this, 70.0F));
    }

    /**
     * Does nothing when page 0 is already showing, so the tab styling is not reapplied in that
     * case.
     */
    public final void selectHomeTab() {
        if (((MainBinding) getBinding()).pager.getCurrentItem() != 0) {
            ((MainBinding) getBinding()).pager.setCurrentItem(0);
            setTab(0);
        }
    }

    /**
     * Maps type to a page index: "home" to 0, "explore" to 1, "tools" to 2 and "mine" to 3.
     * Matching is exact and case-sensitive, so "Mine" falls through to home. Example: with type
     * "mine" and the pager on page 0, the code calls setCurrentItem(3) and then setTab(3). If the
     * pager is already on 3, nothing runs.
     */
    public final void navigateToTarget() {
        String str = this.type;
        if (str != null) {
            switch (str) {
                case "explore":
                    if (((MainBinding) getBinding()).pager.getCurrentItem() != 1) {
                        ((MainBinding) getBinding()).pager.setCurrentItem(1);
                        setTab(1);
                    }
                    return;
                case "home":
                    selectHomeTab();
                    return;
                case "mine":
                    if (((MainBinding) getBinding()).pager.getCurrentItem() != 3) {
                        ((MainBinding) getBinding()).pager.setCurrentItem(3);
                        setTab(3);
                        return;
                    }
                    return;
                case "tools":
                    if (((MainBinding) getBinding()).pager.getCurrentItem() != 2) {
                        ((MainBinding) getBinding()).pager.setCurrentItem(2);
                        setTab(2);
                        return;
                    }
                    return;
                default:
                    break;
            }
        }
        // Reached when type is null or matches none of the four cases; home becomes the target.
        selectHomeTab();
    }

    /**
     * The tab indices must match the pager pages chosen in navigateToTarget. Page 0 gets a white
     * title and the home text color on the other three labels. Pages 1 to 3 get a white strip and
     * navigation bar, with exactly one label in the "on" color: subtitleView for 1, nameView for 2
     * and countView for 3. Any other index is logged and changes nothing.
     */
    public final void setTab(int tab) {
        LogUtil.logDebug("MainActivity", "setTab: " + tab);
        if (tab == 0) {
            ((MainBinding) getBinding()).avatar.setImageResource(2131624085);
            ((MainBinding) getBinding()).background.setImageResource(2131624081);
            ((MainBinding) getBinding()).iconA.setImageResource(2131624089);
            ((MainBinding) getBinding()).iconB.setImageResource(2131624086);
            ((MainBinding) getBinding()).titleView.setTextColor(-1);
            int homeColor = ColorResolver.getColor(this, R.color.main_tab_text_home);
            ((MainBinding) getBinding()).subtitleView.setTextColor(homeColor);
            ((MainBinding) getBinding()).nameView.setTextColor(homeColor);
            ((MainBinding) getBinding()).countView.setTextColor(homeColor);
            // The strip color depends on the home fragment's current position. Position 0 uses
            // homeTabBarColor and anything else uses otherTabBarColor. The navigation bar is set
            // to the same color so the two always match.
            if (((HomeFragment) this.homeFragmentLazy.getValue()).currentPosition == 0) {
                View tabLayout = ((MainBinding) getBinding()).tabLayout;
                int color = this.homeTabBarColor;
                tabLayout.setBackgroundColor(color);
                getWindow().setNavigationBarColor(color);
                return;
            }
            int color = this.otherTabBarColor;
            ((MainBinding) getBinding()).tabLayout.setBackgroundColor(color);
            getWindow().setNavigationBarColor(color);
            return;
        }
        if (tab == 1) {
            ((MainBinding) getBinding()).avatar.setImageResource(2131624084);
            ((MainBinding) getBinding()).background.setImageResource(2131624083);
            ((MainBinding) getBinding()).iconA.setImageResource(2131624090);
            ((MainBinding) getBinding()).iconB.setImageResource(2131624087);
            ((MainBinding) getBinding()).tabLayout.setBackgroundColor(-1);
            getWindow().setNavigationBarColor(-1);
            int onColor = ColorResolver.getColor(this, R.color.main_tab_text_on);
            int offColor = ColorResolver.getColor(this, R.color.main_tab_text_off);
            ((MainBinding) getBinding()).subtitleView.setTextColor(onColor);
            ((MainBinding) getBinding()).titleView.setTextColor(offColor);
            ((MainBinding) getBinding()).nameView.setTextColor(offColor);
            ((MainBinding) getBinding()).countView.setTextColor(offColor);
            return;
        }
        // The checks are inverted: index 3 is handled inside this branch, any index other than 2
        // or 3 returns here, and index 2 continues to the final block.
        if (tab != 2) {
            if (tab != 3) {
                return;
            }
            ((MainBinding) getBinding()).avatar.setImageResource(2131624084);
            ((MainBinding) getBinding()).background.setImageResource(2131624082);
            ((MainBinding) getBinding()).iconA.setImageResource(2131624090);
            ((MainBinding) getBinding()).iconB.setImageResource(2131624088);
            ((MainBinding) getBinding()).tabLayout.setBackgroundColor(-1);
            getWindow().setNavigationBarColor(-1);
            int onColor = ColorResolver.getColor(this, R.color.main_tab_text_on);
            int offColor = ColorResolver.getColor(this, R.color.main_tab_text_off);
            ((MainBinding) getBinding()).countView.setTextColor(onColor);
            ((MainBinding) getBinding()).nameView.setTextColor(offColor);
            ((MainBinding) getBinding()).titleView.setTextColor(offColor);
            ((MainBinding) getBinding()).subtitleView.setTextColor(offColor);
            return;
        }
        ((MainBinding) getBinding()).avatar.setImageResource(2131624084);
        ((MainBinding) getBinding()).background.setImageResource(2131624082);
        ((MainBinding) getBinding()).iconA.setImageResource(2131624091);
        ((MainBinding) getBinding()).iconB.setImageResource(2131624087);
        ((MainBinding) getBinding()).tabLayout.setBackgroundColor(-1);
        getWindow().setNavigationBarColor(-1);
        int onColor = ColorResolver.getColor(this, R.color.main_tab_text_on);
        int offColor = ColorResolver.getColor(this, R.color.main_tab_text_off);
        ((MainBinding) getBinding()).nameView.setTextColor(onColor);
        ((MainBinding) getBinding()).titleView.setTextColor(offColor);
        ((MainBinding) getBinding()).subtitleView.setTextColor(offColor);
        ((MainBinding) getBinding()).countView.setTextColor(offColor);
    }

    /**
     * Reads CourseService.isPlaying once. The header's panelC image and the ActionHandler paired
     * with panelE (11 while playing, 12 otherwise) are chosen from that single reading, so they
     * always agree with each other. Both must be refreshed by calling this again whenever the
     * playing state changes.
     */
    public final void updatePlayButton() {
        ImageView imageView = (ImageView) ((MainBinding) getBinding()).header.panelC;
        if (CourseService.isPlaying) {
            imageView.setImageResource(2131624079);
            D_2.f((LinearLayout) ((MainBinding) getBinding()).header.panelE, new ActionHandler(11));
            return;
        }
        imageView.setImageResource(2131624080);
        D_2.f((LinearLayout) ((MainBinding) getBinding()).header.panelE, new ActionHandler(12));
    }

    /**
     * Prefers the first scene image's thumbnail, falls back to its full url, and uses null when
     * there is no image. Example: thumbnail null and url "u" gives "u". A non-null thumbnail is
     * kept by the assignment inside the condition.
     */
    public final void loadBackgroundImage() {
        ImageBean firstImage = SceneManagerHolder.sceneManager.getFirstImage();
        String thumbnail;
        if (firstImage == null || (thumbnail = firstImage.getThumbnail()) == null) {
            if (firstImage != null) {
                thumbnail = firstImage.getUrl();
            } else {
                thumbnail = null;
            }
        }
        // thumbnail can still be null here when the scene manager has no first image, or when that
        // image has neither a thumbnail nor a url.
        androidx.appcompat.app.a_2.u(((MainBinding) getBinding()).rounded, this, thumbnail, 0, null, 2131623960, 220);
    }

    /**
     * Back never finishes this screen. The whole task moves to the background and the activity
     * keeps its current page and state.
     */
    @Override
    public final void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must precede inject: the injector reads getIntent(), so skipping this would re-read the
        // old extras.
        setIntent(intent);
        // If the new intent carries no type, the previous value stays. Example: a first launch
        // with "mine" followed by an intent without extras navigates to page 3 again.
        ARouter.getInstance().inject(this);
        navigateToTarget();
    }

    // Looks up every required child view by id and throws if one is missing.
    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent and without attaching, so the root's own layout parameters are
        // not resolved against a container. The root is later cast to ConstraintLayout for
        // MainBinding.
        View root = getLayoutInflater().inflate(2131558429, null, false);
        // Holds the id being looked up. It is updated before each lookup, so whenever a lookup
        // returns null it names the view that failed.
        int missingId = 2131362204;
        ImageView avatar = (ImageView) ViewFinder.findChildViewById(2131362204, root);
        // Any null in the chain leaves this labeled block and falls to the root-level error at the
        // end. A complete chain returns the binding from inside it.
        missing: {
            if (avatar != null) {
                missingId = 2131362205;
                ImageView background = (ImageView) ViewFinder.findChildViewById(2131362205, root);
                if (background != null) {
                    missingId = 2131362206;
                    RoundedImageView rounded = (RoundedImageView) ViewFinder.findChildViewById(2131362206, root);
                    if (rounded != null) {
                        missingId = 2131362207;
                        ImageView iconA = (ImageView) ViewFinder.findChildViewById(2131362207, root);
                        if (iconA != null) {
                            missingId = 2131362208;
                            ImageView iconB = (ImageView) ViewFinder.findChildViewById(2131362208, root);
                            if (iconB != null) {
                                missingId = 2131362229;
                                View headerView = ViewFinder.findChildViewById(2131362229, root);
                                if (headerView != null) {
                                    ConstraintLayout headerRoot = (ConstraintLayout) headerView;
                                    // The header's six views are searched inside headerView, not
                                    // the root, and are tracked with their own id variable. A
                                    // missing header view is therefore reported through the header
                                    // branch below.
                                    int headerMissingId = 2131362153;
                                    ImageView headerIcon = (ImageView) ViewFinder.findChildViewById(2131362153, headerView);
                                    if (headerIcon != null) {
                                        headerMissingId = 2131362154;
                                        RoundedImageView headerImage = (RoundedImageView) ViewFinder.findChildViewById(2131362154, headerView);
                                        if (headerImage != null) {
                                            headerMissingId = 2131362155;
                                            ImageView headerPlayIcon = (ImageView) ViewFinder.findChildViewById(2131362155, headerView);
                                            if (headerPlayIcon != null) {
                                                headerMissingId = 2131362258;
                                                LinearLayout headerPanel = (LinearLayout) ViewFinder.findChildViewById(2131362258, headerView);
                                                if (headerPanel != null) {
                                                    headerMissingId = 2131362578;
                                                    TextView headerTitle = (TextView) ViewFinder.findChildViewById(2131362578, headerView);
                                                    if (headerTitle != null) {
                                                        headerMissingId = 2131362697;
                                                        TextView headerSubtitle = (TextView) ViewFinder.findChildViewById(2131362697, headerView);
                                                        if (headerSubtitle != null) {
                                                            // headerRoot is passed twice: once as the binding's
                                                            // root and once as its first view field.
                                                            HeaderBinding header = new HeaderBinding(headerRoot, headerRoot, headerIcon, headerImage,
                                                                    headerPlayIcon, headerPanel, headerTitle, headerSubtitle);
                                                            missingId = 2131362297;
                                                            ConstraintLayout topLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362297, root);
                                                            if (topLayout != null) {
                                                                missingId = 2131362298;
                                                                ConstraintLayout bottomLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362298, root);
                                                                if (bottomLayout != null) {
                                                                    missingId = 2131362299;
                                                                    LinearLayout listLayout = (LinearLayout) ViewFinder.findChildViewById(2131362299, root);
                                                                    if (listLayout != null) {
                                                                        missingId = 2131362300;
                                                                        ConstraintLayout leftLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362300, root);
                                                                        if (leftLayout != null) {
                                                                            missingId = 2131362301;
                                                                            ConstraintLayout rightLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362301, root);
                                                                            if (rightLayout != null) {
                                                                                missingId = 2131362302;
                                                                                LinearLayout tabLayout = (LinearLayout) ViewFinder.findChildViewById(2131362302, root);
                                                                                if (tabLayout != null) {
                                                                                    missingId = 2131362629;
                                                                                    // This view only has to exist. It is not kept in the
                                                                                    // binding, but its absence still makes construction
                                                                                    // throw.
                                                                                    if ((TextView) ViewFinder.findChildViewById(2131362629, root) != null) {
                                                                                        missingId = 2131362690;
                                                                                        TextView titleView = (TextView) ViewFinder.findChildViewById(2131362690, root);
                                                                                        if (titleView != null) {
                                                                                            missingId = 2131362691;
                                                                                            TextView subtitleView = (TextView) ViewFinder.findChildViewById(2131362691, root);
                                                                                            if (subtitleView != null) {
                                                                                                missingId = 2131362692;
                                                                                                TextView nameView = (TextView) ViewFinder.findChildViewById(2131362692, root);
                                                                                                if (nameView != null) {
                                                                                                    missingId = 2131362693;
                                                                                                    TextView countView = (TextView) ViewFinder.findChildViewById(2131362693, root);
                                                                                                    if (countView != null) {
                                                                                                        missingId = 2131362737;
                                                                                                        NoScrollViewPager pager = (NoScrollViewPager) ViewFinder.findChildViewById(2131362737, root);
                                                                                                        if (pager != null) {
                                                                                                            return new MainBinding((ConstraintLayout) root, avatar,
                                                                                                                    background, rounded, iconA, iconB, header, topLayout,
                                                                                                                    bottomLayout, listLayout, leftLayout, rightLayout,
                                                                                                                    tabLayout, titleView, subtitleView, nameView, countView,
                                                                                                                    pager);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // Reached when a root-level view after the header is
                                                            // missing. It skips the header error and jumps to
                                                            // the final throw with the current missingId.
                                                            break missing;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Only the header lookups reach this point. It turns
                                    // headerMissingId into a package:type/entry resource name for
                                    // the message.
                                    String resourceName = headerView.getResources().getResourceName(headerMissingId);
                                    throw new NullPointerException("Missing required view with ID: "
                                            .concat(resourceName));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the last root-level id tried, again as its full resource name rather than the
        // raw number.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // Injection must come before navigateToTarget, which reads type. The adapter must be
        // installed before any setCurrentItem call so the target page exists.
        ARouter.getInstance().inject(this);
        AudioPositionUtils.startCourseServiceIfNeeded();
        MinePagerAdapter minePagerAdapter = new MinePagerAdapter(this);
        ((MainBinding) getBinding()).pager.setAdapter(minePagerAdapter);
        ((MainBinding) getBinding()).pager.setOffscreenPageLimit(3);
        // Each clickable container is paired with a MainTabClickHandler bound to this activity and
        // a distinct index: 1 to 4 here and 0 for the header panel below. listLayout is instead
        // paired with ActionHandler 10.
        D_2.f(((MainBinding) getBinding()).topLayout, new MainTabClickHandler(this, 1));
        D_2.f(((MainBinding) getBinding()).bottomLayout, new MainTabClickHandler(this, 2));
        D_2.f(((MainBinding) getBinding()).listLayout, new ActionHandler(10));
        D_2.f(((MainBinding) getBinding()).leftLayout, new MainTabClickHandler(this, 3));
        D_2.f(((MainBinding) getBinding()).rightLayout, new MainTabClickHandler(this, 4));
        // On a fresh start the pager is on page 0. "home", null or an unknown type therefore
        // causes no setTab call, and the strip keeps its layout styling.
        navigateToTarget();
        loadBackgroundImage();
        D_2.f((ConstraintLayout) ((MainBinding) getBinding()).header.panelA, new MainTabClickHandler(this, 0));
        // Each observer is tied to this activity's lifecycle and given its own index, 0 to 7, one
        // per event key or event class.
        LiveEventBus.get("EVENT_MAIN_TAB_COLOR", int.class).observe(this, new MainActivityObserver(this, 0));
        LiveEventBus.get("EVENT_NOTIFY_SCENE_IMAGE_CHANGED", String.class).observe(this, new MainActivityObserver(this, 1));
        LiveEventBus.get("ShowPay", String.class).observe(this, new MainActivityObserver(this, 2));
        LiveEventBus.get("EVENT_NOTIFY_SCENE_REPLACE", String.class).observe(this, new MainActivityObserver(this, 3));
        LiveEventBus.get("EVENT_NOTIFY_SCENE_PAUSE_CHANGED", String.class).observe(this, new MainActivityObserver(this, 4));
        LiveEventBus.get("EVENT_COURSE_PLAY_CHAPTER_CHANGED", String.class).observe(this, new MainActivityObserver(this, 5));
        LiveEventBus.get("EVENT_NOTIFY_COURSE_PAUSE_CHANGED", String.class).observe(this, new MainActivityObserver(this, 6));
        LiveEventBus.get(CourseProgressEvent.class).observe(this, new MainActivityObserver(this, 7));
        // The stats report runs only for a logged-in session with a non-zero stored duration. A
        // missing key reads as 0 and sends nothing.
        if (SessionManager.isLoggedIn()) {
            SharedPreferences sharedPrefs = getSharedPreferences("SP_NAME_AUDIO_SCENE", 0);
            int duration = sharedPrefs.getInt("SP_KEY_COURSE_PLAY_DURATION", 0);
            if (duration != 0) {
                String baseUrl = ApiConfig.baseUrl;
                // When ApiConfig.baseUrl is null or blank, a fixed default is stored before the
                // request below is built.
                if (baseUrl == null || StringUtils.isBlank(baseUrl)) {
                    String host = CommonUtilsKt.getSharedPrefString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "");
                    if (host != null) {
                        host.length();
                    }
                    ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/";
                }
                // Report the stored course play duration
                CommonUtilsKt.applySchedulers(AndroidUtils.retryWithDelay(ApiHolder.INSTANCE.service.postStats(
                        new Stats.Request(duration, null, "course", "meditation", null))))
                        .subscribe(new ResponseCallback(sharedPrefs, 3));
            }
        }
        // Runs last, so it overrides any navigation bar color setTab applied during
        // navigateToTarget, even when the starting page is 1, 2 or 3.
        getWindow().setNavigationBarColor(this.homeTabBarColor);
    }

    @Override
    public final void initView() {
        // Applies color_F7FDFF to the status bar before calling setLightMode on this activity.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_F7FDFF));
        StatusBarUtils.setLightMode(this);
    }

}
