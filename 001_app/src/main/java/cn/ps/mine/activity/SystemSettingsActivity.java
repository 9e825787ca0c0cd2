/*
 * Shows a screen whose createBinding checks twelve child views and keeps four: two
 * ConstraintLayouts, a SwitchButton and the title bar. initData sets the switch from a stored push
 * flag and hands handler objects to the two layouts and to the title bar's left icon. initView
 * prepares and adjusts the window and sets a light status bar.
 */
package cn.ps.mine.activity;

import app.common.CommonUtils;

import app.context.AppUiUtils;

import app.mine.delegates.SystemSettingsClickHandler;

import actions.SimpleClickAction;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.D_2;

import auth.AuthClient;

import binding.LayoutBinding;

import cn.ps.audioscene.widge.CommonTitleBar;
import cn.ps.common.base.BaseActivity;
import cn.ps.common.widget.MLTextView;
import cn.ps.mine.widget.SettingItem;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kyleduo.switchbutton.SwitchButton;

import minebinding.SystemSettingsBinding;

@Route(path = "/mine/systemSettings")
public final class SystemSettingsActivity extends BaseActivity<SystemSettingsBinding> {
    public static final int FLAG;

    static {
        FLAG = 0;
    }

    @Override
    public final LayoutBinding createBinding() {
        View view = getLayoutInflater().inflate(2131558551, null, false);
        // As in the other screens, i records the ID being looked up so the exception below names
        // the first missing view; a missing switch, for example, leaves i at 2131362477.
        int i = 2131361919;
        ConstraintLayout layout = (ConstraintLayout) AppUiUtils.findChildViewById(2131361919, view);
        if (layout != null) {
            i = 2131361940;
            ConstraintLayout layout1 = (ConstraintLayout) AppUiUtils.findChildViewById(2131361940, view);
            if (layout1 != null) {
                i = 2131362129;
                // Four presence-only checks follow, a SettingItem and three LinearLayouts, and
                // their views are not kept.
                if ((SettingItem) AppUiUtils.findChildViewById(2131362129, view) != null) {
                    i = 2131362249;
                    if ((LinearLayout) AppUiUtils.findChildViewById(2131362249, view) != null) {
                        i = 2131362276;
                        if ((LinearLayout) AppUiUtils.findChildViewById(2131362276, view) != null) {
                            i = 2131362277;
                            if ((LinearLayout) AppUiUtils.findChildViewById(2131362277, view) != null) {
                                i = 2131362477;
                                SwitchButton button = (SwitchButton) AppUiUtils.findChildViewById(2131362477, view);
                                if (button != null) {
                                    i = 2131362514;
                                    CommonTitleBar bar = (CommonTitleBar) AppUiUtils.findChildViewById(2131362514, view);
                                    if (bar != null) {
                                        i = 2131362548;
                                        // The last four MLTextView checks also keep nothing; they
                                        // only require these views to exist in the layout.
                                        if ((MLTextView) AppUiUtils.findChildViewById(2131362548, view) != null) {
                                            i = 2131362560;
                                            if ((MLTextView) AppUiUtils.findChildViewById(2131362560, view) != null) {
                                                i = 2131362643;
                                                if ((MLTextView) AppUiUtils.findChildViewById(2131362643, view) != null) {
                                                    i = 2131362646;
                                                    if ((MLTextView) AppUiUtils.findChildViewById(2131362646, view) != null) {
                                                        // The root must be a ConstraintLayout, and the
                                                        // binding receives it plus the four views kept
                                                        // above.
                                                        return new SystemSettingsBinding((ConstraintLayout) view, layout,
                                                                layout1, button, bar);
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
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override public final void initData() {
        // Reads the flag from the SP_NAME_COMMON preferences file with mode 0 and defaults to true
        // when it was never stored, so a fresh install shows the switch on. Nothing in this file
        // writes the flag back.
        boolean pushEnabled = getSharedPreferences("SP_NAME_COMMON", 0).getBoolean("SP_KEY_PUSH_ENABLE", true);
        getBinding().button.setChecked(pushEnabled);
        // layout1 is paired with SimpleClickAction(7), while layout gets a
        // SystemSettingsClickHandler bound to this activity with code 0; the back icon uses the
        // same handler class with code 1.
        D_2.f(getBinding().layout1, new SimpleClickAction(7));
        D_2.f(getBinding().layout, new SystemSettingsClickHandler(this, 0));
        getBinding().bar.setIvLeftOnClick(new SystemSettingsClickHandler(this, 1));
    }

    @Override public final void initView() {
        AuthClient.prepareWindow(this);
        AuthClient.adjustWindow(this);
        CommonUtils.setLightStatusBar(this);
    }
}
