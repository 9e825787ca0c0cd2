/*
 * Holds the string keys shared across the audio scene code: event-bus channel names, preference
 * keys and bundle keys for saved state. The JvmName annotation fixes the Java-facing class name as
 * AudioSceneUtilKt. EVENT_NOTIFY_STEREO_LIST is the key given to the stereo player service's map,
 * and EVENT_REMOVE_AUDIO_ELEMENT is one of the channels that service observes to release a player.
 */
@file:JvmName("AudioSceneUtilKt")

package cn.belvelix.audioscene.util

//------------音频元素数据集合标识---start-----------------
const val EVENT_SAVE_NEW_SCENE_INFO = "EVENT_SAVE_NEW_SCENE_INFO"
const val EVENT_SAVE_COVER_SCENE_INFO = "EVENT_SAVE_COVER_SCENE_INFO"
const val EVENT_SAVE_SCENE_SUCCESS = "EVENT_SAVE_SCENE_SUCCESS"

const val EVENT_GET_SCENE_INFO_SUCCESS = "EVENT_GET_SCENE_INFO_SUCCESS"
const val EVENT_PLAYING_SCENE_UPDATE = "EVENT_PLAYING_SCENE_UPDATE"

/**
 * 音频元素集合变化
 */
const val EVENT_NOTIFY_ELEMENT_LIST = "EVENT_NOTIFY_ELEMENT_LIST"

/**
 * 立体声集合变化
 */
const val EVENT_NOTIFY_STEREO_LIST = "EVENT_NOTIFY_STEREO_LIST"
/**
 * 选择场景
 */
const val EVENT_SELECT_SCENE = "EVENT_SELECT_SCENE"

const val EVENT_NOTIFY_DOWNLOAD_LIST = "EVENT_NOTIFY_DOWNLOAD_LIST"
/**
 * 下载完成-开始播放
 */
const val EVENT_DOWNLOAD_AUDIO_ELEMENT = "EVENT_DOWNLOAD_AUDIO_ELEMENT"


/**
 * 移除音频元素
 */
const val EVENT_REMOVE_AUDIO_ELEMENT = "EVENT_REMOVE_AUDIO_ELEMENT"
//------------音频元素数据集合标识---end-----------------

/**
 * 保存到sp
 */
const val SP_KEY_LAST_MODIFY_SCENE_INFO = "SP_KEY_LAST_MODIFY_SCENE_INFO"
const val SP_KEY_SCENE_TIMING_POSITION = "SP_KEY_SCENE_TIMING_POSITION"
const val SP_KEY_COURSE_TIMING_POSITION = "SP_KEY_COURSE_PLAY_AUTO_PLAY"
const val SP_KEY_COURSE_PLAY_AUTO_PLAY = "SP_KEY_COURSE_PLAY_AUTO_PLAY"

//保存bundle
const val ELEMENT_LIST_KEY_STR = "ELEMENT_LIST_KEY_STR"
/**
 * These bundle keys each hold their own name as the value, which keeps them distinct from one
 * another.
 */
const val DOWNLOADING_ELEMENT_KEY_STR = "DOWNLOADING_ELEMENT_KEY_STR"
const val STEREO_ELEMENT_KEY_STR = "STEREO_ELEMENT_KEY_STR"

/**
 * 通知严重修改场景背景弹框
 */
const val EVENT_SELECT_AUDIO_SCENE_BG_DIALOG = "EVENT_SELECT_AUDIO_SCENE_BG_DIALOG"

/**
 * 更改场景、背景
 */
const val EVENT_SELECT_AUDIO_SCENE_BG = "EVENT_SELECT_AUDIO_SCENE_BG"
const val EVENT_SHOW_MORE_DIALOG = "EVENT_SHOW_MORE_DIALOG"
