/*
 * Builds the consent dialog view after the base holder inflates it: it sets the header and body
 * text, then a line whose two bracketed titles carry click and colour spans. The span offsets come
 * from indexOf on the same strings that build the line, so editing one means checking the other.
 */
package app.consent;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.context.CashierUtils;
import app.dialog.CustomHolder;
import app.span.LinkClickSpan;
import cn.ps.asmr.R;
import cn.ps.common.base.BaseApplication;
import cn.ps.common.bean.MetaInfo;
import r.d_2;

public final class PrivacyPolicyFragment extends CustomHolder {
    public PrivacyPolicyFragment(int themeResId) {
        super(themeResId);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // The base class inflates the view, and the three text view ids looked up below must exist
        // in it.
        View toReturn = super.createView(inflater, parent);

        MetaInfo metaInfo = BaseApplication.metaInfo;

        if (metaInfo != null) {
            MetaInfo.View metaInfoView = metaInfo.getView();
            if (metaInfoView != null) {
                MetaInfo.Legal metaInfoLegal = metaInfoView.getLegal();
                if (metaInfoLegal != null) {
                    metaInfoLegal.getExtra();
                }
            }
        }

        TextView textView;
        textView = toReturn.findViewById(R.id.tv_policy_header);
        textView.setText("服务协议与隐私政策");
        textView = toReturn.findViewById(R.id.tv_policy_content);
        textView.setText("欢迎使用asmr助眠白噪音APP！\n我们非常重视您的个人信息和隐私保护，为了更好的保障您的个人权益，同时遵守相关监管要求，我们特向您说明如下:\n1、为了向您提供基本服务，我们会遵循正当、合法、必要的原则收集和使用必要的信息，包括但不限于您的设备信息、播放记录等；\n2、您可以在相关页面访问、修改、删除您的个人信息并管理您的授权；\n3、您可以通过阅读完整版《隐私政策》和《服务协议》了解详细信息；\n您点击类似“同意并继续”按钮后即表示您充分理解隐私政策内容，并已同意授权平台按照隐私政策内容合法收集、存储和使用您的个人信息。为保护您的合法权益，请认真阅读并充分理解《隐私协议》内容。");

        String privacyLink = "《隐私政策》";
        String agreementLink = "《服务协议》";
        String confirmPhrase = "阅读完整版" + privacyLink + "、" + agreementLink;

        SpannableString spannableString = new SpannableString(confirmPhrase);


        // With the phrase built above, the privacy title starts after the five-character lead-in,
        // so startIndex is 5 and endIndex is 11, since the title is six characters.
        int startIndex = confirmPhrase.indexOf(privacyLink);
        int endIndex = startIndex + privacyLink.length();
        // Each title gets two spans over the same range, one for the click and one for the colour.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans from growing if text is inserted at either
        // edge.
        spannableString.setSpan(new AgreementSpan(this), startIndex,
                endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(d_2.a(CashierUtils.getApp(), R.color.color_457B9E)), startIndex,
                endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Skip the separator between the two links.
        startIndex = endIndex + 1;
        // With the numbers above, the second title spans 12 to 18, which ends exactly at the
        // phrase length.
        endIndex = startIndex + agreementLink.length();
        spannableString.setSpan(new LinkClickSpan(6), startIndex,
                endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(d_2.a(CashierUtils.getApp(), R.color.color_457B9E)), startIndex,
                endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView serviceTextView = toReturn.findViewById(R.id.tv_required_service);
        serviceTextView.setText(spannableString);
        serviceTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the view from painting the default selection colour over a
        // title when it is tapped.
        serviceTextView.setHighlightColor(Color.TRANSPARENT);

        return toReturn;
    }
}
