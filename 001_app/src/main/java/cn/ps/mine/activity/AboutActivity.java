/*
 * Builds an about screen from a layout whose five child views createBinding requires. initData
 * fills in the app name, a version line from the package manager and a logo. It also splits an
 * agreement text into three styled spans and wires the title bar's left icon. initData reads every
 * view through getBinding, so it needs the binding that createBinding produced. initView prepares
 * the window and sets a light status bar.
 */
package cn.ps.mine.activity;

import app.common.CommonUtils;

import app.ui2.CallbackDispatcher;

import login.ui.AgreementSpan;

import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.context.AppUiUtils;
import app.context.CashierUtils;

import auth.AuthClient;

import binding.LayoutBinding;

import cn.ps.asmr.R;
import cn.ps.audioscene.widge.CommonTitleBar;
import cn.ps.common.base.BaseActivity;
import cn.ps.common.base.BaseApplication;
import cn.ps.common.widget.MLTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.makeramen.roundedimageview.RoundedImageView;

import minebinding.AboutBinding;

import compat.ColorResolver;

@Route(path = "/mine/about")
public final class AboutActivity extends BaseActivity<AboutBinding> {
    public static final int FLAG;

    static {
        FLAG = 0;
    }

    @Override
    public final LayoutBinding createBinding() {
        View view = getLayoutInflater().inflate(2131558545, null, false);
        // i holds the ID being looked up, so when a lookup returns null the exception names that
        // view; if the logo exists but the title bar does not, i is 2131362514 at the throw.
        int i = 2131362136;
        RoundedImageView logo = (RoundedImageView) AppUiUtils.findChildViewById(2131362136, view);
        if (logo != null) {
            i = 2131362514;
            CommonTitleBar bar = (CommonTitleBar) AppUiUtils.findChildViewById(2131362514, view);
            if (bar != null) {
                i = 2131362534;
                MLTextView agreement = (MLTextView) AppUiUtils.findChildViewById(2131362534, view);
                if (agreement != null) {
                    i = 2131362535;
                    MLTextView appName = (MLTextView) AppUiUtils.findChildViewById(2131362535, view);
                    if (appName != null) {
                        i = 2131362710;
                        MLTextView version = (MLTextView) AppUiUtils.findChildViewById(2131362710, view);
                        if (version != null) {
                            // The root is cast to ConstraintLayout, so a layout with another root
                            // type fails here with ClassCastException.
                            return new AboutBinding((ConstraintLayout) view, logo, bar, agreement, appName, version);
                        }
                    }
                }
            }
        }
        // getResourceName turns the missing ID into its resource name for the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override public final void initData() {
        getBinding().appName.setText("asmr助眠白噪音");
        TextView textView = getBinding().version;
        StringBuilder stringBuilder = new StringBuilder("版本 ");
        // Starts empty so that, if the package lookup fails, the version line shows only the
        // prefix and no exception escapes.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException unused) {
        }
        textView.setText(stringBuilder.append(versionName).toString());
        getBinding().logo.setImageResource(2131624056);
        String customerServiceText = getString(2131755237);
    
        SpannableString spannableString = new SpannableString(customerServiceText);
    
        // Each of the three segments (0–6, 7–13, 14–24) gets an AgreementSpan with its own number
        // plus a colour span over the same range, and characters 6 and 13 stay unstyled. The
        // string resource must be at least 24 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(new AgreementSpan(3), 0, 6, 33);
    
        // 设置蓝色文字的颜色
        int flag = BaseApplication.flag;
        int color1 = R.color.color_457B9E;
        // The colour resource is resolved against the application context from
        // CashierUtils.getApp, not against this activity.
        int apliedColor1 = ColorResolver.getColor(CashierUtils.getApp(), color1);
        spannableString.setSpan(new ForegroundColorSpan(apliedColor1), 0, 6, 33);
    
        spannableString.setSpan(new AgreementSpan(4), 7, 13, 33);
    
        // 设置蓝色文字的颜色
        int color2 = R.color.color_457B9E;
        int apliedColor2 = ColorResolver.getColor(CashierUtils.getApp(), color2);
        spannableString.setSpan(new ForegroundColorSpan(apliedColor2), 7, 13, 33);
    
        spannableString.setSpan(new AgreementSpan(5), 14, 24, 33);
    
        // 设置蓝色文字的颜色
        int color3 = R.color.color_457B9E;
        int apliedColor3 = ColorResolver.getColor(CashierUtils.getApp(), color3);
        spannableString.setSpan(new ForegroundColorSpan(apliedColor3), 14, 24, 33);
    
        AboutBinding agreement = getBinding();
        agreement.agreement.setText(spannableString);
    
        // 设置文本域可点击
        AboutBinding setMovementMethod1 = getBinding();
        // LinkMovementMethod routes taps on the text to the spans it holds; without it, clickable
        // spans are drawn but never receive clicks.
        setMovementMethod1.agreement.setMovementMethod(LinkMovementMethod.getInstance());
    
        // 设置文本域高亮显示颜色为透明色
        int transparent = 0;
        AboutBinding setHighlightColor1 = getBinding();
        setHighlightColor1.agreement.setHighlightColor(transparent);
        // The left icon's handler is a CallbackDispatcher built with this activity and the code 1.
        getBinding().bar.setIvLeftOnClick(new CallbackDispatcher(this, 1));
    
    }

    @Override public final void initView() {
        AuthClient.prepareWindow(this);
        AuthClient.adjustWindow(this);
        CommonUtils.setLightStatusBar(this);
    }
}
