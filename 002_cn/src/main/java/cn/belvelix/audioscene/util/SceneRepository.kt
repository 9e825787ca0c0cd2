/*
 * Loads scene and tag lists through the API service and hands them on through a LiveData or
 * LiveEventBus channels, and downloads scene audio into the app's audio directory. Mono files that
 * are not wav are converted to wav. downloadingList holds the URLs in flight: downLoadAudioFile
 * adds an entry, and postSuccess or postErrorEvent remove it and post an AudioDownloadEvent.
 * Either one acts only while the URL is still listed, so each tracked download reports one
 * outcome. These methods and the clear-event handler share the object's monitor.
 */
package cn.belvelix.audioscene.util

import androidx.lifecycle.MutableLiveData

import cafe.adriel.androidaudioconverter.callback.IConvertCallback

import cn.belvelix.audioscene.R
import cn.belvelix.audioscene.bean.AudioDownloadEvent
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.bean.AudioInfo
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.bean.SceneListResponse
import cn.belvelix.common.bean.SceneSettingItemData
import cn.belvelix.common.bean.TagListResponse
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils
import cn.belvelix.common.utils.FileUtil
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.TextStrings
import cn.belvelix.common.utils.encodeMD5

import com.jeremyliao.liveeventbus.LiveEventBus

import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.ResponseBody

object SceneRepository {
    /**
     * Used as the refid of the locally built "mine" tag in getAlbumData, which has no server
     * counterpart.
     */
    const val FAKE_REF_ID = "9876543210"

    /**
     * LiveEventBus key on which getAlbumData posts its tag-to-scenes map; the next key carries
     * getSceneListByTag results.
     */
    const val SCENE_LIST_TAGS_RESULT = "GET_ALBUM_TAGS"
    const val SINGLE_TAG_SCENE_LIST_RESULT = "SINGLE_TAG_SCENE_LIST_RESULT"

    private const val TAG = "SceneRepository"

    // URLs of audio files currently being downloaded or converted
    private val downloadingList: MutableList<String> = ArrayList()

    init {
        // Clearing drops all tracking, so a download still running afterwards finds its URL gone
        // and its postSuccess or postErrorEvent posts nothing.
        LiveEventBus.get<Any?>("EVENT_AUDIO_SCENE_CLEAR").observeForever {
            // Locks the object itself, the same monitor the @Synchronized methods use.
            synchronized(this) {
                downloadingList.clear()
            }
        }
    }

    /**
     * Builds a flat list of header rows (second argument true, no scene) each followed by its
     * scene rows. For example, two collected scenes, tag A with one scene and tag B with none give
     * header, 2 rows, A header, 1 row: 5 items, B skipped.
     */
    fun getSceneSettingData(liveData: MutableLiveData<List<SceneSettingItemData>>, currentSceneId: String?) {
        val sceneListInfo = RetrofitManager.get().apiService().getMySceneList()
            .compose(RxJavaUtils.maybeToMain())
        val tagListInfo = RetrofitManager.get().apiService().getSceneTagList()
            .compose(RxJavaUtils.maybeToMain())
        // zip emits only when both requests succeed with a value; otherwise nothing reaches
        // liveData and it keeps its old value.
        Maybe.zip(sceneListInfo, tagListInfo) { mySceneList, tagList ->
            val arrayList = ArrayList<SceneSettingItemData>()

            if (mySceneList.data.isNotEmpty()) {
                arrayList.add(SceneSettingItemData(TextStrings.getText(cn.belvelix.common.R.string.common_dialog_scene_setting_my_collection), true, null))
                for (sceneInfo in mySceneList.data) {
                    // The fourth argument is true only for the scene whose refid equals
                    // currentSceneId.
                    arrayList.add(SceneSettingItemData("", false, sceneInfo, sceneInfo.refid == currentSceneId))
                }
            }


            for (tagInfo in tagList.data) {
                if (tagInfo.data.isNotEmpty()) {
                    arrayList.add(SceneSettingItemData(tagInfo.name, true, null))
                    for (sceneInfo in tagInfo.data) {
                        arrayList.add(SceneSettingItemData("", false, sceneInfo, sceneInfo.refid == currentSceneId))
                    }
                }
            }

            return@zip arrayList
        }.subscribe(object : BaseMaybeObserver<List<SceneSettingItemData>>() {
            override fun onMaybeSuccess(response: List<SceneSettingItemData>) {
                liveData.value = response
            }
        })
    }

    fun getAlbumData() {
        val tagListInfo = RetrofitManager.get().apiService().getTagList("scene").compose(RxJavaUtils.maybeToMain())
        val sceneListInfo = RetrofitManager.get().apiService().getMySceneList().compose(RxJavaUtils.maybeToMain())
        Maybe.zip(tagListInfo, sceneListInfo) { tagListResponse, mySceneResponse ->
            val map: HashMap<TagListResponse.TAG, List<SceneInfo>> = LinkedHashMap()
            val tag = TagListResponse.TAG("", TextStrings.getText(R.string.audio_scene_home_dialog_album_dialog_tab_mine), FAKE_REF_ID, -1, "", true)

            map[tag] = mySceneResponse.data
            for (tagInfo in tagListResponse.data) {
                // Server tags start with empty lists here; their scenes are not fetched by this
                // method.
                map[tagInfo] = emptyList()
            }
            return@zip map
        }.subscribe(object : BaseMaybeObserver<HashMap<TagListResponse.TAG, List<SceneInfo>>>() {
            override fun onMaybeSuccess(response: HashMap<TagListResponse.TAG, List<SceneInfo>>) {
                LiveEventBus.get<Any?>(SCENE_LIST_TAGS_RESULT).post(response)
            }
        })
    }

    fun getSceneListByTag(tag: TagListResponse.TAG, limit: Int) {
        RetrofitManager.get().apiService().getSceneListByTag(tag.refid, limit).compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<SceneListResponse>() {
                override fun onMaybeSuccess(response: SceneListResponse) {
                    // The tag travels with the scenes so receivers know which tag the list belongs
                    // to.
                    LiveEventBus.get<Any?>(SINGLE_TAG_SCENE_LIST_RESULT).post(Pair(tag, response.data))
                }
            })
    }

    /**
     * The lock makes the check-then-add on downloadingList atomic. postSuccess, postErrorEvent and
     * the clear event take the same lock.
     */
    @Synchronized
    fun downLoadAudioFile(audioData: AudioInfo, progressCallBack: FileUtil.DownloadProgressCallBack? = null) {
        val audioDir = File(FileUtil.getAudioFileDir(BaseApplication.mApp))
        val rawUrl = audioData.rawUrl
        // A null or empty URL returns before tracking, so no download event of any kind is posted.
        if (rawUrl.isNullOrEmpty()) {
            LogUtil.e(TAG, "无法下载音频: $audioData, rawUrl为空")
            return
        }

        // A repeat request for a URL in flight is dropped; its progressCallBack is never called,
        // and only the first caller's callback sees progress.
        if (downloadingList.contains(rawUrl)) {
            return
        }
        downloadingList.add(rawUrl)
        LiveEventBus.get<Any?>("EVENT_DOWNLOAD_AUDIO_ELEMENT").post(audioData)

        // The extension is the text after the last "." of the last path segment, query excluded;
        // with no dot it is empty. For
        // "x/a.mp3", the file is md5(url) + ".mp3" and the mono cache is md5(url) + ".wav".
        val postfix = rawUrl.substringBefore("?").substringAfterLast("/").substringAfterLast(".", "")
        // With no extension the name ends in a bare dot, e.g. "x/a" gives md5(url) + ".".
        val targetFile = File(audioDir, rawUrl.encodeMD5() + "." + postfix)
        // A null channel counts as mono. Multi-channel audio is kept in its downloaded format;
        // mono audio ends up as wav.
        if ((audioData.channel ?: 1) > 1) {
            if (targetFile.exists()) {
                postSuccess(audioData, rawUrl, targetFile.absolutePath, progressCallBack)
                return
            } else {
                targetFile.createNewFile()
            }

        } else {
            val wavFile = File(audioDir, rawUrl.encodeMD5() + ".wav")
            // Cached wav wins; an existing non-wav original is converted instead of downloaded
            // again.
            if (wavFile.exists()) {
                postSuccess(audioData, rawUrl, wavFile.absolutePath, progressCallBack)
                return
            } else if (targetFile.exists()) {
                //本地存在非wav格式文件
                convertFile(targetFile, audioData, rawUrl, progressCallBack)
                return
            } else {
                targetFile.createNewFile()
            }

        }

        // The observer runs on an io thread, so the file is written off the main thread.
        val downloadObserver = object : BaseMaybeObserver<ResponseBody>() {
            override fun onMaybeSuccess(response: ResponseBody) {
                try {
                    LogUtil.w(TAG, "开始下载")
                    FileUtil.saveFileFromStreamWithProgress(
                        response.byteStream(), targetFile,
                        response.contentLength(), progressCallBack, 85
                    )
                    if ((audioData.channel ?: 1) > 1) {
                        postSuccess(audioData, rawUrl, targetFile.absolutePath, progressCallBack)
                    } else {
                        // A mono ".wav" download is used as-is; its targetFile is the same path as
                        // the wav cache name.
                        if (postfix != "wav") {
                            convertFile(targetFile, audioData, rawUrl, progressCallBack)
                        } else {
                            postSuccess(audioData, rawUrl, targetFile.absolutePath, progressCallBack)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Deleting the partial file keeps a later request from treating it as a
                    // finished cache hit.
                    targetFile.delete()
                    postErrorEvent(audioData, rawUrl, progressCallBack)
                }
            }

            // Network failure takes the same cleanup as a failed save: delete the file and report
            // the error.
            override fun onError(e: Throwable) {
                super.onError(e)
                e.printStackTrace()
                targetFile.delete()
                postErrorEvent(audioData, rawUrl, progressCallBack)
            }
        }

        RetrofitManager.get().apiService().downloadFile(rawUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(downloadObserver)
    }

    /**
     * Either callback outcome ends the tracked download by calling postSuccess or postErrorEvent.
     */
    internal fun convertFile(
        targetFile: File,
        audioData: AudioInfo,
        url: String,
        progressCallBack: FileUtil.DownloadProgressCallBack?
    ) {
        AudioSceneUtil.convertToWav(
            BaseApplication.mApp,
            targetFile,
            object : IConvertCallback {
                override fun onSuccess(convertedFile: File?) {
                    if (convertedFile == null) {
                        postErrorEvent(audioData, url, progressCallBack)
                    } else {
                        // After success the original is deleted, so only the wav remains and later
                        // requests hit the wavFile branch.
                        postSuccess(audioData, url, convertedFile.absolutePath, progressCallBack)
                        if (targetFile.exists()) {
                            targetFile.delete()
                        }
                    }
                }

                override fun onFailure(error: java.lang.Exception?) {
                    error?.printStackTrace()
                    // On failure the original stays on disk, so the next request retries
                    // conversion from it.
                    postErrorEvent(audioData, url, progressCallBack)
                }
            })
    }

    @Synchronized
    fun postSuccess(
        audioData: AudioInfo,
        url: String,
        path: String,
        progressCallBack: FileUtil.DownloadProgressCallBack? = null
    ) {
        // Acts only while the URL is tracked; after a clear or an earlier outcome the call does
        // nothing.
        if (downloadingList.contains(url)) {
            LogUtil.w(TAG, "postSuccess: $audioData")
            downloadingList.remove(url)
            // filePath is set before the event is posted, so receivers can read the path from the
            // event's audio data.
            audioData.filePath = path
            progressCallBack?.onProgress(100)
            LiveEventBus.get(AudioDownloadEvent::class.java)
                .post(AudioDownloadEvent(audioData, true))
        }
    }

    @Synchronized
    fun postErrorEvent(
        audioData: AudioInfo,
        url: String,
        progressCallBack: FileUtil.DownloadProgressCallBack? = null
    ) {
        // Same guard as postSuccess; progress is reset to 0 and filePath is left unchanged.
        if (downloadingList.contains(url)) {
            LogUtil.w(TAG, "postErrorEvent: $audioData")
            downloadingList.remove(url)
            progressCallBack?.onProgress(0)
            LiveEventBus.get(AudioDownloadEvent::class.java)
                .post(AudioDownloadEvent(audioData, false))
        }
    }
}
