/*
 * Handles events for the scene screen. Each observer instance is built for one event type. On each
 * call, onChanged casts the payload to the type that event carries and then drives the activity's
 * own refresh, popup, save and share methods inside with(activity). Scene data is read and changed
 * through sceneModel(). State shared across events lives on the activity: isPublish is set by the
 * share branch before saving and read by the save-result branch to go on sharing. Because the cast
 * depends on eventType, an instance must only be registered for events whose payload matches its
 * branch.
 */
package app.course.listeners

import androidx.core.view.children
import androidx.lifecycle.Observer
import audio.SceneAudioManager
import cn.ps.audioscene.activity.SceneActivity
import cn.ps.audioscene.widge.MaskRoundedImageView
import cn.ps.common.bean.DataSceneInfoResp
import cn.ps.common.bean.ImageBean
import cn.ps.common.bean.RotateState
import com.jeremyliao.liveeventbus.LiveEventBus
import app.common.AudioListChangeEvent
import app.common.LogUtil
import app.common.SessionManager
import common.getScreenWidth
import common.padZero
import java.util.concurrent.TimeUnit

class SceneChangeObserver<T>(
    val activity: SceneActivity,
    val eventType: Int
) : Observer<T> {
    override fun onChanged(value: T) {
        with(activity) {
            when (eventType) {
                0 -> {
                    value as AudioListChangeEvent
                    LogUtil.logDebug("SceneActivity", "元素变动")
                    // Snapshot of the container's current children, used to find an existing view
                    // by its tag, which holds the audio refid.
                    val mediaView = binding.audioContainer.children.toList()
                    // A removal rebuilds the whole view list, and a clear empties the container.
                    // An add creates a view only when no child is tagged with that refid yet, so a
                    // repeated add does not duplicate it.
                    if (value.isRemove) {
                        refreshAudioViews()
                    } else if (value.isAdd) {
                        val refid = value.audioRefId
                        val view = mediaView.find { it.tag == refid }
                        if (view == null) {
                            // If the manager no longer knows this refid, no view is added.
                            SceneAudioManager.instance.getAudio(refid)?.let {
                                addAudioView(it)
                            }
                        }
                    } else if (value.isClear) {
                        binding.audioContainer.removeAllViews()
                    }
                    // Runs after every list change, including when none of the three flags is set.
                    updateElementState()
                }

                1 -> {
                    // Full reload. The views are dropped first, so refreshAudioViews starts from
                    // an empty container, and the list binding, scene info and element state
                    // follow.
                    binding.audioContainer.removeAllViews()
                    refreshAudioViews()
                    bindAudioList(SceneAudioManager.instance.audioList())
                    refreshSceneInfo()
                    updateElementState()
                }

                2 -> {
                    value as String?
                    if (value == sceneModel().info.refid) {
                        refreshSceneInfo()
                    }
                }

                3 -> {
                    updateSceneList()
                }

                4 -> {
                    value as List<*>
                    // The popup width is 77% of the screen: a screen 1080 px wide gives 831.6,
                    // truncated to 831 px.
                    audioListPopup.show(this, value, (getScreenWidth() * 0.77).toInt())
                }

                5 -> {
                    value as ImageBean?
                    value?.let { image ->
                        val scene = sceneModel()
                        // If this image is already the current cover, the method returns from
                        // onChanged without changing or broadcasting anything.
                        if (!scene.info.image.isNullOrEmpty() && scene.info.image!![0] == image) {
                            return
                        }
                        val images = scene.info.image!!
                        // The first element is the cover. It is appended when the list is empty
                        // and replaced in place otherwise.
                        if (images.isEmpty()) {
                            images.add(image)
                        } else {
                            images[0] = image
                        }
                        // Broadcasts the scene refid so other listeners can reload the changed
                        // cover.
                        LiveEventBus.get("EVENT_NOTIFY_SCENE_IMAGE_CHANGED", String::class.java)
                            .post(scene.info.refid)
                    }
                }

                6 -> {
                    value as String?
                    value?.let { defRefId ->
                        val shareToken = sceneModel().info.shareToken
                        // Without a share token, the scene is shared by refid directly. With a
                        // token and no unsaved changes, the current scene is shared. With unsaved
                        // changes, the owner's phone must save first, while any other user shares
                        // by refid without saving.
                        if (shareToken != null && !shareToken.isBlank()) {
                            if (sceneModel().info.local.isModified) {
                                if (SessionManager.isCurrentPhone(sceneModel().info.phone)) {
                                    // A scene with no audio element is neither saved nor shared,
                                    // and the user is shown a toast instead.
                                    if (!sceneModel().hasAudio()) {
                                        showToast("请先添加声音元素再分享", durationIsLong = true)
                                    } else {
                                        // Remembers the refid to share, so that the save-result
                                        // event 7 continues with shareCurrentScene once isPublish
                                        // is non-null.
                                        isPublish = defRefId
                                        showLoading()
                                        sceneViewModel().saveScene(
                                            sceneModel().info,
                                            SceneActionCallback(this, 1)
                                        )
                                    }
                                } else {
                                    shareScene(defRefId)
                                }
                            } else {
                                shareCurrentScene()
                            }
                        } else {
                            shareScene(defRefId)
                        }
                    }
                }

                7 -> {
                    value as DataSceneInfoResp?
                    value?.let { res ->
                        sceneModel().info.id = res.id
                        sceneModel().info.phone = SessionManager.getLoginInfo()?.user?.phone
                        sceneModel().markModified(false)
                        res.data.createdByRefid?.let {
                            sceneModel().info.createdByRefid = it
                        }
                        // Only a local scene takes the refid from the response. A scene already on
                        // the server keeps its own.
                        if (sceneModel().info.isLocalScene()) {
                            res.data.refid?.let {
                                sceneModel().info.refid = it
                            }
                        }
                        // When isPublish is null, the response only updates the model.
                        if (isPublish != null) {
                            shareCurrentScene()
                        }
                    }
                }

                8 -> {
                    binding.titleText.text = sceneModel().title()
                    binding.subtitleText.text = sceneModel().subtitle()
                }

                9 -> {
                    // Icon resource for the current rotate mode
                    val id = when (sceneModel().info.rotateState) {
                        RotateState.NORMAL -> {
                            2131623992
                        }

                        RotateState.ANTI_CLOCK_WIZE -> {
                            2131623990
                        }

                        RotateState.KEEP_POSITION -> {
                            2131623991
                        }

                        RotateState.RANDOM -> {
                            2131623993
                        }
                    }
                    // Every audio element gets the scene's rotate mode before the icon is set. A
                    // null audio list is skipped.
                    sceneModel().info.audio?.forEach {
                        it.setRotateState(sceneModel().info.rotateState)
                    }
                    binding.rotateModeImage.setImageResource(id)
                }

                10, 11 -> {
                    // Both events only refresh the options popup, and only if it exists.
                    optionPopup?.refresh()
                }

                12 -> {
                    // Marks unsaved changes, which the share branch checks before deciding to
                    // save.
                    sceneModel().markModified(true)
                }

                13 -> {
                    refreshControls()
                    sceneModel().info.local.isModified
                }

                14 -> {
                    // A null value means no timer. The label is cleared, and an open timer dialog
                    // falls back to its default text.
                    value as Long?
                    if (value == null) {
                        setTimerText(null)
                        timerPopup?.let {
                            if (it.dialog?.isShowing() == true) {
                                it.updateTime("定时")
                            }
                        }
                    } else {
                        // Formats milliseconds as minutes:seconds. For example, 125000 ms gives 2
                        // minutes and 125 - 120 = 5 seconds, each passed through padZero. Minutes
                        // are not capped, so 3900000 ms gives 65 minutes.
                        val minutes = String.format(
                            "%s:%s",
                            TimeUnit.MILLISECONDS.toMinutes(value).toString().padZero(),
                            (TimeUnit.MILLISECONDS.toSeconds(value) -
                                    TimeUnit.MINUTES.toSeconds(
                                        TimeUnit.MILLISECONDS.toMinutes(value)
                                    )).toString().padZero()
                        )
                        setTimerText(minutes)
                        // The dialog text is updated only while the dialog is showing.
                        timerPopup?.let {
                            if (it.dialog?.isShowing() == true) {
                                it.updateTime(minutes)
                            }
                        }
                    }
                }

                15 -> {
                    (value as String?)?.let { refid ->
                        SceneAudioManager.instance
                            .getAudio(refid)
                            ?.let { audioInfo ->
                                with(binding) {
                                    // An audio with no view yet gets one. An existing view only
                                    // has its mask toggled to show whether the audio is still
                                    // preparing.
                                    val view = audioContainer.children.find { it.tag == refid }
                                    if (view == null) {
                                        addAudioView(audioInfo)
                                    } else {
                                        (view as MaskRoundedImageView).setHasMask(
                                            audioInfo.isPreparingStatus
                                        )
                                        return
                                    }
                                }
                            }
                    }
                }

                else -> {
                    // Every other event type carries a scene refid. For the current scene, the
                    // audio list is rebound and the scene is marked modified.
                    value as String?
                    if (value == sceneModel().info.refid) {
                        bindAudioList(SceneAudioManager.instance.audioList())
                        sceneModel().markModified(true)
                    }
                }
            }
        }
    }
}
