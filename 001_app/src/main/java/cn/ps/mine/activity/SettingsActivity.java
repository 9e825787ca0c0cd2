/*
 * Runs the settings list, and createBinding requires seven child views and keeps six of them.
 * initData shows the app version and hands handler objects to the login, clear, version, about and
 * logout rows and to the title bar. onResume recomputes the login-dependent parts each time the
 * screen returns to the foreground. Because it reads SessionManager afresh on every resume, a
 * login or logout made elsewhere shows when the user comes back.
 */
package cn.ps.mine.activity;

import app.common.CommonUtils;
import app.common.SessionManager;
import app.common.StringTranslator;

import tracking.ActionPageData;

import app.ui2.ClickHandler;

import app.mine.delegates.SettingsClickHandler;

import actions.SimpleClickAction;

import app.context.AppUiUtils;

import auth.AuthClient;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.LinearLayout;

import androidx.transition.D_2;

import binding.LayoutBinding;

import cn.ps.audioscene.adapter.ViewClickDispatcher;
import cn.ps.audioscene.widge.CommonTitleBar;
import cn.ps.common.base.BaseActivity;
import cn.ps.common.bean.LoginSuccessEvent;
import cn.ps.common.bean.User;
import cn.ps.mine.widget.SettingItem;

import com.alibaba.android.arouter.facade.annotation.Route;

import minebinding.SettingsBinding;

import java.util.LinkedHashMap;

@Route(path = "/mine/settings")
public final class SettingsActivity extends BaseActivity<SettingsBinding> {
    public static final int FLAG;

    static {
        FLAG = 0;
    }

    @Override public final LayoutBinding createBinding() {
        View view = getLayoutInflater().inflate(2131558550, null, false);
        int i = 2131362126;
        SettingItem versionItem = (SettingItem) AppUiUtils.findChildViewById(2131362126, view);
        if (versionItem != null) {
            i = 2131362127;
            SettingItem loginItem = (SettingItem) AppUiUtils.findChildViewById(2131362127, view);
            if (loginItem != null) {
                i = 2131362128;
                // This row is checked for presence but is not kept in the binding.
                if ((SettingItem) AppUiUtils.findChildViewById(2131362128, view) != null) {
                    i = 2131362130;
                    SettingItem aboutItem = (SettingItem) AppUiUtils.findChildViewById(2131362130, view);
                    if (aboutItem != null) {
                        i = 2131362131;
                        SettingItem clearItem = (SettingItem) AppUiUtils.findChildViewById(2131362131, view);
                        if (clearItem != null) {
                            i = 2131362266;
                            LinearLayout logoutLayout = (LinearLayout) AppUiUtils.findChildViewById(2131362266, view);
                            if (logoutLayout != null) {
                                i = 2131362514;
                                CommonTitleBar titleBar = (CommonTitleBar) AppUiUtils.findChildViewById(2131362514, view);
                                if (titleBar != null) {
                                    return new SettingsBinding((LinearLayout) view, versionItem, loginItem, aboutItem,
                                            clearItem, logoutLayout, titleBar);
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

    @Override
    public final void initData() {
        // getPackageInfo declares the checked NameNotFoundException. The catch rethrows anything
        // through sneakyThrow, so a failure still ends initData instead of being swallowed.
        try {
            D_2.f(getBinding().loginItem, new SimpleClickAction(5));
            D_2.f(getBinding().clearItem, new SimpleClickAction(6));
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String loginName;
            // A null PackageInfo or a null versionName leaves the version row's right text
            // untouched.
            if (packageInfo != null) {
                loginName = packageInfo.versionName;
            } else {
                loginName = null;
            }
            if (loginName != null) {
                SettingItem versionItem = getBinding().versionItem;
                LinkedHashMap translations = StringTranslator.translations;
                // The right text is the translated string resource followed directly by the
                // version, with no separator added here.
                versionItem.setTvRight(StringTranslator.translate(getString(2131755258)) + loginName);
            }
            getBinding().versionItem.setOnClickListener(new ClickHandler(1));
            getBinding().aboutItem.setOnClickListener(new ViewClickDispatcher(this, 3));
            D_2.f(getBinding().logoutLayout, new SettingsClickHandler(this, 0));
            getBinding().titleBar.setIvLeftOnClick(new SettingsClickHandler(this, 1));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override public final void initView() {
        AuthClient.applyWindowColor(this, -1);
        CommonUtils.setLightStatusBar(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        LinearLayout logoutLayout = getBinding().logoutLayout;
        SharedPreferences preferences = SessionManager.preferences;
        // showLogout is true only for a logged-in user who is not a visitor. Missing login info or
        // a null user counts as not a visitor, so such a logged-in session still shows the logout
        // row.
        boolean loggedIn = SessionManager.isLoggedIn();
        int registered = 1;
        boolean showLogout;
        if (loggedIn) {
            LoginSuccessEvent loginSuccessEvent = SessionManager.getLoginInfo();
            User it;
            boolean isVisitor;
            if (loginSuccessEvent != null && (it = loginSuccessEvent.getUser()) != null) {
                isVisitor = it.isVisitor();
            } else {
                isVisitor = false;
            }
            showLogout = !isVisitor;
        } else {
            showLogout = false;
        }
        D_2.o(logoutLayout, showLogout);
        // registered starts at 1 and drops to 0 when logged out or when the user is a visitor, so
        // it repeats the showLogout decision computed above.
        if (SessionManager.isLoggedIn()) {
            LoginSuccessEvent loginSuccessEvent = SessionManager.getLoginInfo();
            User it;
            boolean isVisitor2;
            if (loginSuccessEvent != null && (it = loginSuccessEvent.getUser()) != null) {
                isVisitor2 = it.isVisitor();
            } else {
                isVisitor2 = false;
            }
            if (isVisitor2) {
                registered = 0;
            }
        } else {
            registered = 0;
        }
        // Registered users see the account-cancel label 注销账号, while visitors and logged-out users
        // see 注册登录, register or log in; for example, a visitor session gives registered 0 and the
        // second label.
        getBinding().loginItem.setTvLeft(registered != 0 ? "注销账号" : "注册登录");
        // A page event tagged "Setting" is sent on every resume, not only the first.
        AppUiUtils.sendEvent(null, new ActionPageData("Setting"), null);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is erased at runtime,
        // so the original throwable is thrown unchanged. The throw written in front of the call is
        // never reached, but it lets the compiler accept the catch block.
        throw (T) thrown;
    }

}
