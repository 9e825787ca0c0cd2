/*
 * Keeps one in-memory table that maps the text of Android string resources, as resolved through
 * the application context, to fixed Chinese display strings, and answers lookups from it. The
 * table is filled once, when the object is first touched, and can later be widened or overridden
 * by addAll with a map supplied from elsewhere. Lookups go through getText, either with a key
 * string directly or with a resource id that is first turned into its resolved text and then
 * looked up the same way. The application instance in BaseApplication.mApp must be set before the
 * first access, because both the initial fill and the id-based lookup read resources through it.
 */
package cn.belvelix.common.utils

import cn.belvelix.common.R
import cn.belvelix.common.base.BaseApplication

/**
 * Being a Kotlin object, it has a single instance per process, and its initializer runs once, on
 * first access, under JVM class initialization. Every caller therefore shares the same stringsMap,
 * including entries added later through addAll. If the first access happens before
 * BaseApplication.mApp is assigned, that initialization fails and the object cannot be used.
 */
object TextStrings {

    /**
     * Keys are resolved resource text, not resource names or ids, and values are the strings
     * handed back to callers. mutableMapOf yields a LinkedHashMap, so each key holds one value and
     * a later put for an equal key replaces the earlier value. Nothing is ever removed from it, so
     * entries can only be added or replaced for the rest of the process.
     */
    private val stringsMap = mutableMapOf<String, String>()

    /**
     * The keys are captured with whatever configuration the application context has at this
     * moment. If the resolved text for an id later differs, for instance after the app's locale
     * changes, getText(res) resolves the new text and looks up that string instead of the one
     * stored here. It then gets the marked fallback unless addAll has supplied an entry for the
     * new text.
     */
    init {
        // putAll applies the pairs in array order, so when two resource ids resolve to equal text
        // only the later pair's value is kept. For example, if ids A and B both resolved to the
        // same string, the value paired with B would overwrite the one paired with A. Several
        // values are templates with %s or %d placeholders, such as the countdown and chapter
        // texts. They are stored and returned unformatted, and filling them in is left to the
        // caller, who must pass arguments matching the placeholder count and types.
        stringsMap.putAll(
            arrayOf(
                BaseApplication.mApp.getString(R.string.common_connect_exception_error) to "网络连接失败，请检查您的网络连接",
                BaseApplication.mApp.getString(R.string.server_error_tips) to "服务器开小差了",
                BaseApplication.mApp.getString(R.string.mine_home_tips) to "距上一次专注已过去8小时",
                BaseApplication.mApp.getString(R.string.mine_home_card2_text1) to "订单",
                BaseApplication.mApp.getString(R.string.mine_home_card2_text2) to "收藏",
                BaseApplication.mApp.getString(R.string.mine_home_card2_text3) to "权益",
                BaseApplication.mApp.getString(R.string.mine_home_card2_text4) to "设置",
                BaseApplication.mApp.getString(R.string.mine_home_vip1) to "解锁洗音",
                BaseApplication.mApp.getString(R.string.mine_home_vip2) to "会员",
                BaseApplication.mApp.getString(R.string.mine_home_card3_title) to "了解自己",
                BaseApplication.mApp.getString(R.string.mine_home_card3_item1) to "姻缘配对",
                BaseApplication.mApp.getString(R.string.mine_home_card3_item2) to "心理健康",
                BaseApplication.mApp.getString(R.string.mine_home_card3_item3) to "职业测评",
                BaseApplication.mApp.getString(R.string.mine_home_card3_item4) to "自我认知",
                BaseApplication.mApp.getString(R.string.mine_account_settings_title) to "账号设置",
                BaseApplication.mApp.getString(R.string.mine_delete_account_title) to "注销账号",
                BaseApplication.mApp.getString(R.string.mine_account_settings_nickname) to "昵称",
                BaseApplication.mApp.getString(R.string.mine_account_settings_birthday) to "生日",
                BaseApplication.mApp.getString(R.string.mine_account_settings_area) to "地区",
                BaseApplication.mApp.getString(R.string.mine_account_settings_phone_bind) to "手机绑定",
                BaseApplication.mApp.getString(R.string.mine_account_settings_vip_center) to "会员中心",
                BaseApplication.mApp.getString(R.string.mine_account_settings_hyphen) to "-",
                BaseApplication.mApp.getString(R.string.mine_account_settings_third_party_account) to "第三方账号",
                BaseApplication.mApp.getString(R.string.mine_settings_title) to "设置",
                BaseApplication.mApp.getString(R.string.mine_account_settings_gender) to "性别",
                BaseApplication.mApp.getString(R.string.mine_account_settings_phone_not_bind) to "未绑定",
                BaseApplication.mApp.getString(R.string.mine_account_settings_male) to "男生",
                BaseApplication.mApp.getString(R.string.mine_account_settings_female) to "女生",
                BaseApplication.mApp.getString(R.string.mine_account_settings_keep_secret) to "保密",
                BaseApplication.mApp.getString(R.string.mine_account_settings_third_party_bind) to "绑定",
                BaseApplication.mApp.getString(R.string.mine_account_settings_third_party_unbind) to "解绑",
                BaseApplication.mApp.getString(R.string.mine_account_settings_more) to "更多",
                BaseApplication.mApp.getString(R.string.mine_delete_account_warning) to "重要提示",
                BaseApplication.mApp.getString(R.string.mine_delete_account_sure) to "确认注销",
                BaseApplication.mApp.getString(R.string.mine_settings_item_logout) to "退出登录",
                BaseApplication.mApp.getString(R.string.mine_settings_item_account_settings) to "账号设置",
                BaseApplication.mApp.getString(R.string.mine_account_settings_not_vip_tips) to "马上开通",
                BaseApplication.mApp.getString(R.string.mine_settings_item_system_settings) to "系统设置",
                BaseApplication.mApp.getString(R.string.mine_settings_item_play_settings) to "播放设置",
                BaseApplication.mApp.getString(R.string.mine_settings_item_common_question) to "常见问题",
                BaseApplication.mApp.getString(R.string.mine_settings_item_feedback) to "意见反馈",
                BaseApplication.mApp.getString(R.string.mine_settings_item_score) to "为我们评分",
                BaseApplication.mApp.getString(R.string.mine_settings_item_agreement) to "法律协议",
                BaseApplication.mApp.getString(R.string.mine_settings_item_about) to "关于洗音",
                BaseApplication.mApp.getString(R.string.mine_about_title) to "关于洗音",
                BaseApplication.mApp.getString(R.string.mine_about_app_name) to "洗音",
                BaseApplication.mApp.getString(R.string.mine_about_version_prefix) to "版本 ",
                BaseApplication.mApp.getString(R.string.mine_about_common_question) to "常见问题",
                BaseApplication.mApp.getString(R.string.mine_about_feedback) to "意见反馈",
                BaseApplication.mApp.getString(R.string.mine_about_check_new_version) to "检查新版本",
                BaseApplication.mApp.getString(R.string.mine_about_copyright) to "示例公司版权所有",
                BaseApplication.mApp.getString(R.string.mine_about_new_version_tips) to "有新版本",
                BaseApplication.mApp.getString(R.string.mine_play_settings_sound_preference) to "声音偏好",
                BaseApplication.mApp.getString(R.string.mine_play_settings_sound_preference_tips) to "默认声音类型",
                BaseApplication.mApp.getString(R.string.mine_play_settings_sound_preference_female) to "温柔女声",
                BaseApplication.mApp.getString(R.string.mine_play_settings_sound_preference_male) to "磁性男声",
                BaseApplication.mApp.getString(R.string.mine_play_settings_background_play) to "后台播放",
                BaseApplication.mApp.getString(R.string.mine_play_settings_background_play_tips) to "后台运行时继续播放",
                BaseApplication.mApp.getString(R.string.mine_play_settings_auto_play) to "自动播放",
                BaseApplication.mApp.getString(R.string.mine_play_settings_auto_play_tips) to "打开洗音时继续播放",
                BaseApplication.mApp.getString(R.string.mine_play_settings_meanwhile_play) to "兼容播放",
                BaseApplication.mApp.getString(R.string.mine_play_settings_meanwhile_play_tips) to "与其他APP兼容同时播放",
                BaseApplication.mApp.getString(R.string.mine_play_settings_mobile_network_download) to "开启2G/3G/4G下载",
                BaseApplication.mApp.getString(R.string.mine_play_settings_title) to "播放设置",
                BaseApplication.mApp.getString(R.string.mine_bind_phone_agreement) to "《隐私政策》、《服务协议》",
                BaseApplication.mApp.getString(R.string.mine_bind_phone_fragment1_title) to "绑定新手机",
                BaseApplication.mApp.getString(R.string.mine_bind_phone_fragment2_title) to "输入验证码",
                BaseApplication.mApp.getString(R.string.mine_bind_phone_fragment3_title) to "设置密码",
                BaseApplication.mApp.getString(R.string.mine_bind_phone_default_area_code) to "+86",
                BaseApplication.mApp.getString(R.string.mine_bind_phone_format_error) to "手机号码格式错误",
                BaseApplication.mApp.getString(R.string.mine_bind_phone_empty_error) to "手机号不能为空",
                BaseApplication.mApp.getString(R.string.mine_bind_phone_send_tips_prefix) to "我们已向 ",
                BaseApplication.mApp.getString(R.string.mine_bind_phone_send_tips_postfix) to "发送了一条四位验证码",
                BaseApplication.mApp.getString(R.string.mine_bind_phone_send_again) to "重新发送",
                BaseApplication.mApp.getString(R.string.mine_bind_phone_validate_code_error) to "验证码错误",
                BaseApplication.mApp.getString(R.string.mine_bind_phone_pwd_length_error) to "密码长度至少6位",
                BaseApplication.mApp.getString(R.string.mine_bind_phone_pwd_tips) to "密码最少6位数，由数字、字母、常用符号组成",
                BaseApplication.mApp.getString(R.string.mine_bind_phone_fragment3_btn) to "完成绑定",

                BaseApplication.mApp.getString(R.string.mine_system_settings_title) to "系统设置",
                BaseApplication.mApp.getString(R.string.mine_system_settings_language) to "语言",
                BaseApplication.mApp.getString(R.string.mine_system_settings_default_language) to "简体中文",
                BaseApplication.mApp.getString(R.string.mine_system_settings_open_night_mode_on_time) to "定时开启夜间模式",
                BaseApplication.mApp.getString(R.string.mine_system_settings_night_mode_open_time) to "开启时间",
                BaseApplication.mApp.getString(R.string.mine_system_settings_night_mode_close_time) to "关闭时间",
                BaseApplication.mApp.getString(R.string.mine_system_settings_night_mode_open_time_time) to "23:00",
                BaseApplication.mApp.getString(R.string.mine_system_settings_night_mode_close_time_time) to "07:00",
                BaseApplication.mApp.getString(R.string.mine_system_settings_notification_push) to "通知推送",
                BaseApplication.mApp.getString(R.string.mine_system_settings_clear_cache) to "清理缓存",
                BaseApplication.mApp.getString(R.string.mine_system_settings_clear_tips) to "只会清理播放缓存，不会清除已上传素材",

                BaseApplication.mApp.getString(R.string.login_phone_empty_error) to "手机号不能为空",
                BaseApplication.mApp.getString(R.string.login_phone_sms_code_empty_error) to "验证码不能为空",
                BaseApplication.mApp.getString(R.string.login_send_sms_success_tips) to "验证码发送成功，请查看手机",
                BaseApplication.mApp.getString(R.string.audio_scene_home_tab_audio_scene) to "声场",
                BaseApplication.mApp.getString(R.string.audio_scene_home_tab_play) to "播放",
                BaseApplication.mApp.getString(R.string.audio_scene_home_add_audio_material_dialog_title) to "声音元素",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_element_edit_speed) to "环绕速度",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_element_edit_interval) to "循环间隔",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_element_edit_keep_position) to "保持位置",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_element_edit_random_orientation) to "随机环绕",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_element_edit_anticlockwise) to "逆时针环绕",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_element_edit_speed_min) to "1.0",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_element_edit_speed_max) to "2.0",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_element_edit_interval_min) to "1s",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_element_edit_interval_max) to "5s",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_element_edit_delete) to "删除此元素",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_scene_setting_anticlockwise_surround) to "逆时针环绕",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_scene_setting_title) to "设置",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_scene_setting_scene_album) to "声场",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_scene_setting_auto_play) to "自动播放",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_scene_setting_timing) to "定时",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_scene_setting_random_surround) to "随机环绕",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_scene_setting_scene_album_name) to "声场名称",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_scene_setting_scene_album_name_et_hint) to "我的新声场",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_scene_setting_timing_default) to "未定时",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_scene_scene) to "声场",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_scene_setting_3D_sound_effect) to "3D环绕音效",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_scene_tab3) to "设置",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_scene_tab2) to "定时",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_scene_tab1) to "声场",
                BaseApplication.mApp.getString(R.string.audio_scene_sound_select_scene_bg_title) to "背景图片",
                BaseApplication.mApp.getString(R.string.audio_scene_home_dialog_save_scene_title) to "存为新声场",
                BaseApplication.mApp.getString(R.string.audio_scene_home_dialog_save_scene_edit_text) to "新声场",
                BaseApplication.mApp.getString(R.string.audio_scene_home_dialog_save_scene_cancel) to "取消",
                BaseApplication.mApp.getString(R.string.audio_scene_home_dialog_save_scene_save) to "保存",
                BaseApplication.mApp.getString(R.string.audio_scene_home_dialog_save_scene_save_fail_no_refid) to "此声场只能另存",
                BaseApplication.mApp.getString(R.string.audio_scene_home_dialog_save_scene_save_success) to "声场保存成功",
                BaseApplication.mApp.getString(R.string.audio_scene_home_dialog_album_dialog_tab_mine) to "我的声场",
                BaseApplication.mApp.getString(R.string.common_concentration) to "专注",
                BaseApplication.mApp.getString(R.string.common_sleep) to "睡眠",
                BaseApplication.mApp.getString(R.string.common_meditation) to "冥想",
                BaseApplication.mApp.getString(R.string.common_breath) to "呼吸",
                BaseApplication.mApp.getString(R.string.home_rv_header_month_postfix) to "月",
                BaseApplication.mApp.getString(R.string.home_rv_header_month_prefix) to "/",
                BaseApplication.mApp.getString(R.string.tools_main_stats_unit) to "分钟",
                BaseApplication.mApp.getString(R.string.tools_concentration_settings_dialog_title) to "设置",
                BaseApplication.mApp.getString(R.string.tools_concentration_settings_dialog_audio_scene) to "声音场景",
                BaseApplication.mApp.getString(R.string.tools_concentration_settings_dialog_auto_play) to "自动播放",
                BaseApplication.mApp.getString(R.string.tools_concentration_settings_dialog_immersive_mode) to "沉浸模式",
                BaseApplication.mApp.getString(R.string.tools_concentration_settings_dialog_turn_over_mode) to "翻转模式",
                BaseApplication.mApp.getString(R.string.tools_breath_settings_dialog_title) to "设置",
                BaseApplication.mApp.getString(R.string.tools_breath_settings_dialog_audio_scene) to "声音场景",
                BaseApplication.mApp.getString(R.string.tools_breath_settings_dialog_auto_play) to "自动播放",
                BaseApplication.mApp.getString(R.string.tools_breath_settings_dialog_breath_sound) to "呼吸音效",
                BaseApplication.mApp.getString(R.string.tools_breath_settings_dialog_vibrator) to "震动",
                BaseApplication.mApp.getString(R.string.tools_breath_settings_dialog_keep_screen_on) to "屏幕常亮",
                BaseApplication.mApp.getString(R.string.tools_concentration_turn_over_start_tips) to "翻转手机开始专注",
                BaseApplication.mApp.getString(R.string.tools_concentration_turn_over_pause_tips) to "翻转手机继续专注",
                BaseApplication.mApp.getString(R.string.common_complete_concentration_card_title) to "完成专注",
                BaseApplication.mApp.getString(R.string.common_complete_breath_card_title) to "完成呼吸",
                BaseApplication.mApp.getString(R.string.common_complete_sleep_card_title) to "完成睡眠",
                BaseApplication.mApp.getString(R.string.common_complete_meditation_card_title) to "完成冥想",
                BaseApplication.mApp.getString(R.string.common_complete_concentration_do_again) to "再次专注",
                BaseApplication.mApp.getString(R.string.common_complete_breath_do_again) to "再次呼吸",
                BaseApplication.mApp.getString(R.string.common_complete_sleep_do_again) to "再次睡眠",
                BaseApplication.mApp.getString(R.string.common_complete_meditation_do_again) to "再次冥想",
                BaseApplication.mApp.getString(R.string.common_dialog_scene_setting_title) to "声场设置",
                BaseApplication.mApp.getString(R.string.common_dialog_scene_setting_my_collection) to "我的收藏",
                BaseApplication.mApp.getString(R.string.tools_sleep_alarm_setting) to "闹钟设置",
                BaseApplication.mApp.getString(R.string.tools_sleep_sleep_mode) to "睡眠模式",
                BaseApplication.mApp.getString(R.string.tools_sleep_alarm_setting_title) to "睡眠模式",
                BaseApplication.mApp.getString(R.string.tools_sleep_alarm_vibrator) to "震动",
                BaseApplication.mApp.getString(R.string.tools_sleep_alarm_turn_over_close) to "翻转手机关闭闹铃",
                BaseApplication.mApp.getString(R.string.tools_sleep_alarm_mute) to "闹钟静音",
                BaseApplication.mApp.getString(R.string.tools_sleep_sleep_mode_dialog_title) to "睡眠模式",
                BaseApplication.mApp.getString(R.string.tools_sleep_sleep_mode_dialog_sleep_mode) to "睡眠模式",
                BaseApplication.mApp.getString(R.string.tools_sleep_sleep_mode_dialog_sleep_mode_desc) to "进入长时间睡眠状态，定时叫醒",
                BaseApplication.mApp.getString(R.string.tools_sleep_sleep_mode_dialog_nap_mode) to "小憩模式",
                BaseApplication.mApp.getString(R.string.tools_sleep_sleep_mode_dialog_nap_mode_desc) to "短时间休息，倒计时唤醒",
                BaseApplication.mApp.getString(R.string.tools_sleep_setting_dialog_title) to "设置",
                BaseApplication.mApp.getString(R.string.tools_sleep_setting_dialog_audio_scene) to "声音场景",
                BaseApplication.mApp.getString(R.string.audio_scene_course_play_audio_scene) to "声音场景",
                BaseApplication.mApp.getString(R.string.tools_sleep_count_down_tips) to "预计 %s%s 后闹铃",
                BaseApplication.mApp.getString(R.string.tools_nap_count_down_tips) to "预计 %s 闹铃",
                BaseApplication.mApp.getString(R.string.tools_sleep_count_down_min_unit) to "分钟",
                BaseApplication.mApp.getString(R.string.tools_sleep_count_down_hour_unit) to "小时",
                BaseApplication.mApp.getString(R.string.audio_scene_course_play_scene) to "场景",
                BaseApplication.mApp.getString(R.string.audio_scene_course_play_setting) to "设置",
                BaseApplication.mApp.getString(R.string.audio_scene_course_play_timing) to "定时",
                BaseApplication.mApp.getString(R.string.audio_scene_course_play_voice) to "人声",
                BaseApplication.mApp.getString(R.string.tools_sleep_count_down_postfix) to "时闹铃",
                BaseApplication.mApp.getString(R.string.audio_scene_course_detail_start_practice) to "开始练习",
                BaseApplication.mApp.getString(R.string.audio_scene_course_detail_continue_practice) to "继续练习",
                BaseApplication.mApp.getString(R.string.audio_scene_course_play_auto_play) to "自动播放",
                BaseApplication.mApp.getString(R.string.audio_scene_course_detail_start_practice_num) to "开始练习第%d章",
                BaseApplication.mApp.getString(R.string.audio_scene_course_detail_continue_practice_num) to "继续练习第%d章",
                BaseApplication.mApp.getString(R.string.audio_scene_course_open_vip) to "开启洗音ENJOY",
                BaseApplication.mApp.getString(R.string.home_rv_tools_title) to "工具",
                BaseApplication.mApp.getString(R.string.audio_scene_stereo_max_tips) to "只能选择1个立体声",
                BaseApplication.mApp.getString(R.string.audio_scene_total_element_max_tips) to "最多只能选择10个声音",
                BaseApplication.mApp.getString(R.string.common_explore) to "探索",
            )
        )
    }

    /**
     * Merges an external map into the shared table, so entries loaded at runtime can add keys or
     * replace the built-in values set in init. A key that already exists keeps its position in the
     * LinkedHashMap but takes the new value, and keys absent from the argument are left untouched.
     * An empty map leaves the table unchanged.
     */
    fun addAll(map:HashMap<String,String?>){
         // Each key is written using a second lookup into the argument map rather than by
         // iterating its entries. For a HashMap that lookup returns the value paired with the key
         // being visited, so the outcome matches copying the entries directly.
         map.keys.forEach {
            // A null value is stored as an empty string. getText then returns that empty string as
            // is, without the ¥ markers, because the key is present. For example,
            // addAll(hashMapOf("k" to null)) makes getText("k") return "" rather than
            // "¥¥¥¥¥¥k¥¥¥¥¥¥".
            stringsMap[it] = map[it]?:""
        }
    }

    /**
     * Looks up the display string for already-resolved text, and the result is never null. A blank
     * key gives an empty string, a known key gives its stored value, and an unknown key gives the
     * marked fallback. For example, getText("abc") with no entry for "abc" returns
     * "¥¥¥¥¥¥abc¥¥¥¥¥¥", with six markers on each side. Callers that compare the result against an
     * expected value should account for the fallback form.
     */
    fun getText(key: String?): String {
        // isNullOrBlank treats null, "" and whitespace-only input alike, so getText(null),
        // getText("") and getText("   ") all return "" before the map is consulted. It follows
        // that an entry stored under a blank key can never be reached through this method, even if
        // addAll or init placed one there.
        if (key.isNullOrBlank()) return ""
        // Unknown keys are wrapped in ¥ markers so missing translations stand out
        return stringsMap[key] ?: "¥¥¥¥¥¥$key¥¥¥¥¥¥"
    }

    /**
     * Resolves the resource id through the application context and passes the resulting text to
     * the string overload. The lookup key is therefore the id's text in the configuration current
     * at call time, not at init time. An id with no matching resource makes getString throw
     * Resources.NotFoundException before any lookup takes place, so this overload does not fall
     * back to the ¥ markers in that case.
     */
    fun getText(res: Int): String {
        // Because init built its keys with the same getString call, an id listed there maps back
        // to its own hard-coded value as long as its resolved text has not changed since init. An
        // id whose resolved text matches no key gets the ¥-wrapped fallback containing that text.
        // If its text resolves to blank, the call returns "" instead.
        return getText(BaseApplication.mApp.getString(res))
    }
}
