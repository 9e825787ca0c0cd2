/*
 * Drives the scene-building screen: it loads audio tags and each tag's audio list, builds a flat
 * image list, and saves or reloads scenes through the API. Tag lists and images reach the UI
 * through LiveData, while save and scene-load results go out as LiveEventBus events. Downloads are
 * handed to SceneRepository, and the scene to save is built by PlayingScene.generateSceneInfo.
 * saveSceneInfo is the entry point that chooses between a new save and an overwrite.
 */
package cn.belvelix.audioscene.viewmodel

import android.app.Application
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import cn.belvelix.audioscene.R
import cn.belvelix.audioscene.util.PlayingScene
import cn.belvelix.audioscene.util.SceneRepository
import cn.belvelix.audioscene.widge.SceneConfig
import cn.belvelix.common.base.BaseViewModel
import cn.belvelix.common.bean.AllImageListResponse
import cn.belvelix.common.bean.AudioInfo
import cn.belvelix.common.bean.AudioListResponse
import cn.belvelix.common.bean.DataSceneInfo
import cn.belvelix.common.bean.ImageBean
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.bean.TagListResponse
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils
import cn.belvelix.common.utils.FileUtil
import cn.belvelix.common.utils.TextStrings

import io.reactivex.schedulers.Schedulers

import com.jeremyliao.liveeventbus.LiveEventBus

class SceneFragmentViewModel(app: Application) : BaseViewModel(app) {
    companion object {
        private const val TAG = "SceneFragmentViewModel"
        private const val FAKE_REF_ID = "9876543210"
    }

    /**
     * audio标签列表
     */
    val audioTags = MutableLiveData<List<TagListResponse.TAG>>()

    /**
     * audio标签对应的音频列表
     */
    val tagAudios = MutableLiveData<HashMap<String, List<AudioInfo>>>(linkedMapOf())

    /**
     * 图片列表
     */
    val imageList = MutableLiveData<List<ImageBean>>()

    /**
     * 获取标签列表
     */
    fun fetchAudioTags() {
        RetrofitManager.get().apiService().getTagList("audio")
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<TagListResponse>() {
                override fun onMaybeSuccess(response: TagListResponse) {
                    audioTags.value = response.data
                }
            })
    }

    /**
     * 获取标签对应的音频列表
     */
    fun getAudioListByTag(tagId: String, count: Int) {
        RetrofitManager.get().apiService().getAudioListByTag(tagId, count)
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<AudioListResponse>() {
                override fun onMaybeSuccess(response: AudioListResponse) {
                    // The map starts empty rather than null, so the !! holds. It is keyed by
                    // tagId, and a repeated fetch for the same tag replaces that tag's list.
                    // linkedMapOf keeps tags in the order their first responses arrived.
                    tagAudios.value!![tagId] = response.data
                    // Mutating the map in place does not notify observers, so the same map is set
                    // again to trigger them.
                    tagAudios.value = tagAudios.value
                }
            })
    }

    fun fetchImageList() {
        val result: MutableList<ImageBean> = mutableListOf()
        // Both subscribing and observing happen on the io scheduler, so the callback runs off the
        // main thread and must publish with postValue.
        RetrofitManager.get().apiService().getAllImageByTags()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : BaseMaybeObserver<AllImageListResponse>() {
                override fun onMaybeSuccess(response: AllImageListResponse) {
                    // Flattens the tags into one list in which each tag's header item comes before
                    // its images: tag A with a1 and a2, then tag B with b1, gives [A header, a1,
                    // a2, B header, b1].
                    response.data.forEach {
                        //每个标签先加一个标题项，再加该标签下的图片
                        result.add(
                            ImageBean(
                                name = it.name,
                                isTag = true
                            )
                        )
                        it.image.forEach {
                            result.add(it)
                        }
                    }
                    imageList.postValue(result)
                }
            })
    }

    @Synchronized
    fun downLoadFile(audioData: AudioInfo, progressCallBack: FileUtil.DownloadProgressCallBack? = null) {
        SceneRepository.downLoadAudioFile(audioData, progressCallBack)
    }

    /**
     * 保存新场景
     */
    fun saveNewScene(sceneInfo: SceneInfo) {
        RetrofitManager.get().apiService().saveNewScene(sceneInfo)
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<DataSceneInfo>() {
                override fun onMaybeSuccess(sceneRefId: DataSceneInfo) {
                    // Posts the refid from the server's reply. saveCoverScene posts to the same
                    // key, so listeners receive a refid either way.
                    LiveEventBus.get<Any?>("EVENT_SAVE_SCENE_SUCCESS").post(sceneRefId.data.refid)
                }
            })
    }

    /**
     * 覆盖保存场景
     */
    fun saveCoverScene(refId: String, sceneInfo: SceneInfo) {
        RetrofitManager.get().apiService().saveCoverScene(refId, sceneInfo)
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<DataSceneInfo>() {
                override fun onMaybeSuccess(it: DataSceneInfo) {
                    // The reply body is not read; the refId passed in is posted as the saved
                    // scene's id.
                    LiveEventBus.get<Any?>("EVENT_SAVE_SCENE_SUCCESS").post(refId)
                }
            })
    }

    /**
     * 保存当前场景：cover 为 true 时覆盖保存 config 的场景，否则另存为新场景。
     * A scene without elements gives no SceneInfo, so nothing is saved. A scene without a refid
     * (never saved) can only be saved as a new one.
     */
    fun saveSceneInfo(config: SceneConfig, cover: Boolean) {
        val sceneInfo = PlayingScene.generateSceneInfo() ?: return
        if (cover) {
            val refId = config.refId
            // A refid made only of whitespace is treated like a missing one: the user sees a toast
            // and no request is sent.
            if (refId.isNullOrBlank()) {
                Toast.makeText(
                    getApplication(),
                    TextStrings.getText(R.string.audio_scene_home_dialog_save_scene_save_fail_no_refid),
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            saveCoverScene(refId, sceneInfo)
        } else {
            saveNewScene(sceneInfo)
        }
    }

    fun getSceneInfoById(id: String) {
        RetrofitManager.get().apiService().getSceneById(id)
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<DataSceneInfo>() {
                override fun onMaybeSuccess(dataSceneInfo: DataSceneInfo) {
                    // Uses a different key from CoursePlayViewModel's scene fetch, so the two view
                    // models' listeners stay separate.
                    LiveEventBus.get<Any?>("EVENT_GET_SCENE_INFO_SUCCESS").post(dataSceneInfo.data)
                }
            })
    }
}
