/*
 * Holds a metadata payload as immutable nested data classes. The root MetaInfo wraps one View, and
 * View bundles the sections. Most sections hold only an extra object with the actual values.
 * Nullability varies per field, so readers must null-check the optional ones.
 */
package cn.ps.common.bean

data class MetaInfo(val view: View) {

    data class AccountDeletion(
        val extra: Extra
    ) {

        data class Extra(
            val body: String?,
            val htmlBody: String?,
            val title: String?,
            val toastBody: String?,
            val toastTitle: String?
        )
    }

    data class AppConfig(
        val extra: Extra
    ) {

        data class Extra(
            val wechat_app_id: String?
        )
    }

    data class AppSetting(
            val extra: Extra?
    ) {
        /**
         * Unlike most sections, AppSetting's extra is itself nullable, so a missing extra must be
         * handled before audioPref, which is non-null, can be read.
         */
        data class Extra(
                val audioPref: String,
                val vibrationDurationBreath: Int?,
                val vibrationDurationFocus: Int?,
                val vibrationDurationSleep: Int?
        )
    }

    /**
     * DefaultAudio and DefaultScene reuse extra types from AudioInfo and SceneInfo instead of
     * declaring their own nested Extra.
     */
    data class DefaultAudio(val extra: AudioInfo.Extra)

    data class DefaultScene(val extra: SceneInfo.ExtraX)

    data class H5Url(
        val extra: Extra
    ) {

        data class Extra(
            val customerService: String?,
            val membership: String?,
            val order: String?,
            val shareScene: String?,
            val userCoupon: String?
        )
    }

    data class Home(
        val extra: Extra
    ) {

        data class Extra(
            val meditationCategory: String
        )
    }

    data class Legal(
        val extra: Extra
    ) {

        /**
         * Only the privacy policy, service policy and user agreement strings are non-null here;
         * the other texts may be absent.
         */
        data class Extra(
            val disagreeToast: String?,
            val privacyPolicy: String,
            val servicePolicy: String,
            val title: String?,
            val userAgreement: String,
            val body: String?
        )
    }

    /**
     * ThirdLoginMeta has a nullable extra, and View has no property of this type.
     */
    data class ThirdLoginMeta(
            val extra: Extra?
    ){
        data class Extra(
                val weiboCallBack: String?
        )
    }

    data class Tips(
        val extra: Extra
    ) {

        data class Extra(
            val noStatsTip: String
        )
    }

    data class UserJourney(
        val extra: Extra
    ) {

        data class Extra(
            val defaultAgreement: Int,
            val showIntro: Int,
            val showLogin: Int
        )
    }

    /**
     * View declares all eleven sections as non-null properties.
     */
    data class View(
        val legal: Legal,
        val h5_url: H5Url,
        val app_config: AppConfig,
        val tips: Tips,
        val account_deletion: AccountDeletion,
        val home: Home,
        val user_journey: UserJourney,
        val app_setting: AppSetting,
        val default_scene: DefaultScene,
        val default_audio: DefaultAudio,
        val activity_config: ActivityConfig
    )
}
