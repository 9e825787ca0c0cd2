/*
 * Holds an app configuration tree as immutable data classes: MetaInfo wraps one View, and View
 * groups nine sections. Eight sections share the same seven fields and differ only in their nested
 * Extra type, which carries that section's own settings. parentKey, title and value are typed Any,
 * so readers must cast them before use. Nullable fields may be missing and must be checked, while
 * non-null ones must always be supplied.
 */
package cn.belvelix.common.bean

import cn.ps.common.bean.ActivityConfig

data class MetaInfo(
    val `view`: View
) {
    /**
     * activity_config is the only nullable section, so every other section must be present to
     * build a View.
     */
    data class View(
        val legal: Legal,
        val thirdparty_login: ThirdLoginMeta,
        val h5_url: H5Url,
        val app_config: AppConfig,
        val tips: Tips,
        val account_deletion: AccountDeletion,
        val home:Home,
        val user_journey: UserJourney,
        val activity_config: ActivityConfig?
    )

    /**
     * Generated equals and copy compare the Any-typed fields through their own equals, which
     * applies to each section class.
     */
    data class AccountDeletion(
        val category: String,
        val desc: String,
        val extra: Extra,
        val key: String,
        val parentKey: Any,
        val title: Any,
        val value: Any
    ) {
        /**
         * All five texts are nullable, so callers need a fallback for each one.
         */
        data class Extra(
            val body: String?,
            val htmlBody: String?,
            val title: String?,
            val toastBody: String?,
            val toastTitle: String?
        )
    }

    data class Legal(
        val category: String,
        val desc: String,
        val extra: Extra,
        val key: String,
        val parentKey: Any,
        val title: Any,
        val value: Any
    ) {
        /**
         * Only the three policy texts are required; the remaining four are nullable.
         */
        data class Extra(
            val disagreeToast: String?,
            val htmlBody: String?,
            val privacyPolicy: String,
            val servicePolicy: String,
            val title: String?,
            val userAgreement: String,
            val body: String?
        )
    }

    /**
     * Unlike the other sections, extra itself is nullable here, so reading weiboCallBack takes two
     * null checks.
     */
    data class ThirdLoginMeta(
        val category: String,
        val desc: String,
        val extra: Extra?,
        val key: String,
        val parentKey: Any,
        val title: Any,
        val value: Any
    ) {
        data class Extra(
            val weiboCallBack: String?
        )
    }

    data class H5Url(
        val category: String,
        val desc: String,
        val extra: Extra,
        val key: String,
        val parentKey: Any,
        val title: Any,
        val value: Any
    ) {
        /**
         * Every link is nullable, so callers should check a link before opening it.
         */
        data class Extra(
            val customerService: String?,
            val feeback: String?,
            val membership: String?,
            val order: String?,
            val question: String?,
            val shareQuote: String?,
            val shareScene: String?,
            val userCoupon: String?
        )
    }

    data class AppConfig(
        val category: String,
        val desc: String,
        val extra: Extra,
        val key: String,
        val parentKey: Any,
        val title: Any,
        val value: Any
    ) {
        /**
         * wechat_app_id is the only nullable id here; the other seven are always required.
         */
        data class Extra(
            val alipay_app_id: String,
            val bugly_app_id: String,
            val huawei_app_id: String,
            val oppo_app_id: String,
            val wechat_app_id: String?,
            val weibo_app_id: String,
            val yingyongbao_android_app_id: String,
            val yingyongbao_ios_app_id: String
        )
    }

    data class Tips(
        val category: String,
        val desc: String,
        val extra: Extra,
        val key: String,
        val parentKey: Any,
        val title: Any,
        val value: Any
    ) {
        data class Extra(
            val noStatsTip: String
        )
    }

    data class Home(
        val category: String,
        val desc: String,
        val extra: Extra,
        val key: String,
        val parentKey: Any,
        val title: Any,
        val value: Any
    ) {
        /**
         * category and theme are lists and may be empty, while meditationCategory holds a single
         * value.
         */
        data class Extra(
            val category: List<String>,
            val meditationCategory: String,
            val theme: List<String>
        )
    }

    data class UserJourney(
        val category: String,
        val desc: String,
        val extra: Extra,
        val key: String,
        val parentKey: Any,
        val title: Any,
        val value: Any
    ) {
        /**
         * The four settings are plain Int values rather than Booleans, so callers must compare
         * them against numbers themselves.
         */
        data class Extra(
            val defaultAgreement: Int,
            val showIntro: Int,
            val showLogin: Int,
            val showTutorial: Int
        )
    }
}
