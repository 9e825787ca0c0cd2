/*
 * Holds the app-wide constants that other code shares as keys. They cover SharedPreferences file
 * and key names, time units, error and event-bus tags, gender codes and HTTP header names. They
 * also cover tool and login type strings, router paths, intent extra keys and notification request
 * codes. Nothing here holds state, and callers match only by value. Changing a value therefore
 * breaks any stored entry or listener that used the old one.
 */
package cn.belvelix.common.utils

/**
 * Type tags that tell a scene apart from a course; each value equals its constant name.
 */
const val COMMON_TYPE_SCENE = "COMMON_TYPE_SCENE"
const val COMMON_TYPE_COURSE = "COMMON_TYPE_COURSE"

/**
 * Preference file names and keys work as a pair: a file name picks the store, and a key picks the
 * entry inside it.
 */
const val SP_NAME_COMMON = "SP_NAME_COMMON"    // sp 通用名称
const val SP_KEY_GUIDE_FINISHED = "SP_KEY_GUIDE_FINISHED"   // 引导页是否完成
const val SP_KEY_SHOW_AGREEMENT = "SP_KEY_SHOW_AGREEMENT"   // 是否已经弹出协议弹窗，非第一次登录和注册不再展示协议弹窗

const val SP_NAME_AUDIO_SCENE = "SP_NAME_AUDIO_SCENE"  // sp 均衡场景名称

const val SP_KEY_LOGIN_INFO = "SP_KEY_LOGIN_INFO"    // 登录信息保存的key

/**
 * Time units in milliseconds as Long, each built from the one before: minute is 1000 × 60 =
 * 60,000, hour is 3,600,000 and day is 86,400,000.
 */
const val UNIT_SECOND = 1000L
const val UNIT_MINUTE = UNIT_SECOND * 60
const val UNIT_HOUR = UNIT_MINUTE * 60
const val UNIT_DAY   = UNIT_HOUR * 24

/**
 * Counts seconds, not milliseconds, and is an Int: 60 × 60 = 3600, while UNIT_HOUR above is
 * 3,600,000.
 */
const val UNIT_HOUR_SECONDS = 60 * 60      // 1小时秒数

/**
 * Error tags used as plain strings and matched by value.
 */
const val NEED_LOGIN = "NEED_LOGIN"            // 重新登录
const val NET_WORK_EXCEPTION = "NET_WORK_EXCEPTION"     // 网络错误
const val SERVER_ERROR = "SERVER_ERROR"          // 服务异常

/**
 * -1 lies outside the page indexes 0 and 1 below, so it marks that no page was chosen.
 */
const val AUDIO_MAIN_FRG_INDEX_DEFAULT = -1
const val AUDIO_MAIN_FRG_INDEX_SCENE = 0        // 场景管理页面
const val AUDIO_MAIN_FRG_INDEX_COURSE = 1       // 所有课程页面

/**
 * The codes do not follow the order of the names: female is 0, male is 1 and secret is 2, so a
 * zero value reads as female.
 */
const val GENDER_MALE = 1   // 性别男
const val GENDER_FEMALE = 0   // 性别女
const val GENDER_SECRET = 2   // 保密

// 接口的相关参数
const val H5_TOKEN_KEY = "sw-authorization"    // 接口token参数名称
/**
 * Header name sent with media requests; ExoHelper puts it, with the value below, into its HTTP
 * request defaults.
 */
const val HEADER_REFER_KEY = "Referer"
const val HEADER_REFER_VALUE = "https://portal.example/"


// sp用于数据保存
const val SP_NAME_TOOLS = "SP_NAME_TOOLS"    // 修习工具相关

/**
 * Tool kinds and login channels share one list of type strings. The value for concentration is
 * "focus", so compare with the constant, not the word.
 */
const val TYPE_MEDITATION = "meditation"    // 冥想
const val TYPE_CONCENTRATION = "focus"    // 专注
const val TYPE_SINA = "sina"    // 新浪登录
const val TYPE_BREATH = "breath"    // 呼吸
const val TYPE_WECHAT = "wechat"    // 微信登录
const val TYPE_QQ = "qq"    // qq登录
const val TYPE_SLEEP = "sleep"    // 睡眠
const val UPDATE_USER_INFO = "UPDATE_USER_INFO"    // 更新用户信息
/**
 * Keys for the type and duration arguments.
 */
const val STATS_ARGS_TYPE = "type"    // 类型
const val STATS_ARGS_DURATION = "duration"    // 时长

// 路由相关---------------------------------------------------------------------------------------

// 课程详情
const val ROUTER_AUDIO_SCENE_COURSE_DETAIL = "/audioScene/courseDetail"

// 更多页面
const val ROUTER_EXPLORE_MORE = "/explore/more"

// 完成页面
const val ROUTER_COMMON_COMPLETE = "/common/complete"

// 工具-专注
const val ROUTER_TOOLS_CONCENTRATE = "/tools/concentrate"

// 工具-睡眠
const val ROUTER_TOOLS_SLEEP = "/tools/sleep"

// 工具-呼吸
const val ROUTER_TOOLS_BREATH = "/tools/breath"

// 登录页面
const val ROUTER_LOGIN_MAIN = "/login/main"

// audioScene 播放主页
const val ROUTER_AUDIO_SCENE_MAIN = "/audioScene/main"

// app 主页
const val ROUTER_APP_MAIN = "/app/main"

//app 引导页
const val ROUTER_APP_GUIDE = "/app/guide"

// 设置
const val ROUTER_MINE_SETTINGS = "/mine/settings"
// 关于
const val ROUTER_MINE_ABOUT = "/mine/about"
// 播放设置
const val ROUTER_MINE_PLAY_SETTINGS = "/mine/playSettings"
// 绑定手机
const val ROUTER_MINE_BIND_PHONE = "/mine/bindPhone"
// 系统设置
const val ROUTER_MINE_SYSTEM_SETTINGS = "/mine/systemSettings"
// 常见问题
const val ROUTER_MINE_COMMON_QUESTION = "/mine/commonQuestion"
// 删除账号
const val ROUTER_MINE_DELETE_ACCOUNT = "/mine/deleteAccount"
// 账号设置
const val ROUTER_MINE_ACCOUNT_SETTINGS = "/mine/accountSettings"

/**
 * 共用
 */
// intent 携带参数时需要避免key重复
// 目的：设置课程ID参数
const val ROUTER_PARAMS_COURSE_ID = "/audioSceneParams/courseId"
// 目的：设置场景信息参数
const val ROUTER_PARAMS_SCENE_INFO = "/audioSceneParams/sceneInfo"
// 目的：设置课程信息参数
const val ROUTER_PARAMS_COURSE_INFO = "/audioSceneParams/courseInfo"
// 目的：设置需要重新获取详情数据的标志
const val ROUTER_PARAMS_NEED_DATA = "/audioSceneParams/needData"
// 目的：启动课程详情时，设置课程是否试听 和  ROUTER_PARAMS_COURSE_ID 共用
const val ROUTER_PARAMS_COURSE_IS_TRY = "/audioSceneParams/courseIsTry"

// 目的：显示AudioSceneMainActivity
const val ROUTER_PLAYING_SCENE = "/audioSceneParams/playingScene"
// 目的：设置AudioMainFragment的当前显示切换页
const val ROUTER_PARAMS_AUDIO_MAIN_FRG_INDEX = "/audioSceneParams/audioMainFrgIndex"

// 目的：设置课程章节的Index，用于定位课程播放音频
const val ROUTER_PARAMS_COURSE_CHAPTER_INDEX = "/audioSceneParams/courseChapterIndex"


/**
 * 探索
 */
const val ROUTER_PARAMS_EXPLORE_ID = "/exploreParams/id"


/**
 * 事件总线相关
 */
const val EVENT_MAIN_TAB_COLOR = "EVENT_MAIN_TAB_COLOR"
const val EVENT_PLAYING_PROGRESS = "EVENT_PLAYING_PROGRESS"
const val EVENT_PLAYING_IMG_URL = "EVENT_PLAYING_PROGRESS"
// 均衡界面场景名称变化事件
const val EVENT_AUDIO_SCENE_NAME_CHANGE = "EVENT_AUDIO_SCENE_NAME_CHANGE"
// 场景的音量发生变化
const val EVENT_AUDIO_SCENE_VOLUME_CHANGE = "EVENT_AUDIO_SCENE_VOLUME_CHANGE"
// 清空了场景的数据
const val EVENT_AUDIO_SCENE_CLEAR = "EVENT_AUDIO_SCENE_CLEAR"
// 自然场景暂停事件
const val EVENT_AUDIO_SCENE_IS_PAUSING = "EVENT_AUDIO_SCENE_IS_PAUSING"
// 登录成功
const val EVENT_LOGIN_SUCCESS = "EVENT_LOGIN_SUCCESS"
// 获取到了基本信息
const val EVENT_GET_BASE_URL_SUCCESS = "EVENT_GET_BASE_URL_SUCCESS"
const val EVENT_GET_META_SUCCESS = "EVENT_GET_META_SUCCESS"

const val EVENT_SCENE_TOGGLE_3D = "EVENT_SCENE_TOGGLE_3D"


/**
 * notification 通知栏的PendingIntent，requestCode相关
 */
// 停止音频场景播放
const val PENDING_INTENT_REQUEST_CODE_STOP_AUDIO_SCENE = 10001
// 停止课程播放
const val PENDING_INTENT_REQUEST_CODE_STOP_COURSE = 10002
// 睡眠停止播放
const val PENDING_INTENT_REQUEST_CODE_SLEEP_NOTIFY = 10000
