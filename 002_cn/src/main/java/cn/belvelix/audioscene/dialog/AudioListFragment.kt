/*
 * Shows one tag's audio elements in a four-column grid where several items can be selected. The
 * data comes from SceneFragmentViewModel.tagAudios, keyed by tag refid. Selecting an item checks,
 * in order, the VIP level, the mono element cap in PlayingScene, the stereo cap in
 * StereoPlayerService and storage permission. It then asks the view model to download the file and
 * draws the progress on the item's picture. Deselecting posts "EVENT_REMOVE_AUDIO_ELEMENT". That
 * event, and a failed AudioDownloadEvent, deselect the matching selected item, so selection also
 * follows changes made elsewhere. Selection is tracked both in the item's isSelected and in
 * AudioInfo.selected.
 */
package cn.belvelix.audioscene.dialog

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belvelix.audioscene.R
import cn.belvelix.audioscene.bean.AudioDownloadEvent
import cn.belvelix.audioscene.service.StereoPlayerService
import cn.belvelix.audioscene.util.PlayingScene
import cn.belvelix.audioscene.viewmodel.SceneFragmentViewModel
import cn.belvelix.common.activity.VipActivity
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.bean.AudioInfo
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.bean.TagListResponse
import cn.belvelix.common.utils.FileUtil
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.Loginer
import cn.belvelix.common.utils.TextStrings
import cn.belvelix.common.utils.runtimePermissions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.ISelectionListener
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.select.getSelectExtension

class AudioListFragment(private val mContext: Context, private val viewModel: SceneFragmentViewModel,
                        private val tag: TagListResponse.TAG) :
        Fragment() {

    /**
     * Created when the fragment is built, so onCreate can fill it before any view exists.
     */
    private val itemAdapter = ItemAdapter<AudioMaterialItem>()
    /**
     * tagAudios must already hold a map when the fragment is built, or the !! throws. If this
     * tag's key is missing, audiosData is simply null.
     */
    private var audiosData =
            viewModel.tagAudios.value!![tag.refid]

    companion object {
        private const val TAG = "AudioListFragment"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cached audios are shown at once. Without them, the grid waits for the tagAudios observer
        // in onCreateView.
        if (!audiosData.isNullOrEmpty()) {
            setData(audiosData!!)
        }
    }

    private fun setData(data: List<AudioInfo>) {
        // Replaces every item, wrapping each AudioInfo in an AudioMaterialItem.
        itemAdapter.set(data.map { data ->
            AudioMaterialItem(mContext, data)
        })
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Requests up to 50 audios for this tag each time the view is created, even when a cached
        // list is already shown.
        viewModel.getAudioListByTag(tag.refid, 50)

        LogUtil.i(TAG, "onCreateView：" + tag.name)

        // Updates for other tags leave list null, so observing continues. The first update that
        // holds this tag's entry replaces the items and then removes every tagAudios observer
        // owned by this view lifecycle.
        viewModel.tagAudios.observe(viewLifecycleOwner, object : Observer<HashMap<String, List<AudioInfo>>> {
            override fun onChanged(t: HashMap<String, List<AudioInfo>>) {
                val list = t[tag.refid]
                LogUtil.w(TAG, "获取到" + tag.name + "数据" + list?.size + "条")
                list?.let {
                    audiosData = list
                    setData(it)
                    viewModel.tagAudios.removeObservers(viewLifecycleOwner)
                }
            }
        })

        var recyclerView = RecyclerView(mContext)

        val fastAdapter: FastAdapter<AudioMaterialItem> = FastAdapter.with(itemAdapter)

        recyclerView.run {
            overScrollMode = View.OVER_SCROLL_NEVER
            scrollBarSize = 0
            adapter = fastAdapter
        }

        val selectExtension = fastAdapter.getSelectExtension()
        // A tap toggles an item, several items can be selected at once, and a long press does not
        // select.
        selectExtension.isSelectable = true
        selectExtension.multiSelect = true
        selectExtension.selectOnLongClick = false
        selectExtension.selectionListener = object : ISelectionListener<AudioMaterialItem> {
            override fun onSelectionChanged(item: AudioMaterialItem, selected: Boolean) {
                // A missing channel counts as 1. Channel 1 is checked against the total element
                // cap and channels above 1 against the stereo cap. A channel of 0 or less matches
                // neither branch and passes both checks.
                val channel = item.data.channel ?: 1
                LogUtil.w(TAG, "选择声音:" + item.data)
                // Set before any check runs. The cap branches below reset it along with
                // item.isSelected.
                item.data.selected = selected
                if (selected) {
                    val vipLevel = Loginer.getLoginInfo()?.user?.vipLevel
                            ?: 0
                    if (vipLevel >= (item.data.freeLevel ?: 0)) {
                        when {
                            // When a cap is reached, the method returns before changeSelected and
                            // before any download starts.
                            channel == 1 && PlayingScene.isElementReachMax() -> {
                                Toast.makeText(BaseApplication.mApp,
                                        TextStrings.getText(R.string.audio_scene_total_element_max_tips),
                                        Toast.LENGTH_LONG).show()
                                item.isSelected = false
                                item.data.selected = false
                                return
                            }
                            channel > 1 && StereoPlayerService.isStereoReachMax() -> {
                                Toast.makeText(BaseApplication.mApp,
                                        TextStrings.getText(R.string.audio_scene_stereo_max_tips),
                                        Toast.LENGTH_LONG).show()
                                item.isSelected = false
                                item.data.selected = false
                                return
                            }
                            else -> {
                            }
                        }
                        // Reached only after the VIP check and both cap checks have passed.
                        item.changeSelected(selected)
                        // The download starts only from the grant callback. A denial shows a toast
                        // and deselects the item instead.
                        runtimePermissions(
                                mContext,
                                arrayOf(
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ),
                                {
                                    // An element without extra gets one whose only set field is
                                    // SceneInfo.DEFAULT_LOCATION.
                                    if (item.data.extra == null) {
                                        item.data.extra =
                                                AudioInfo.Extra(null, null, null, null, SceneInfo.DEFAULT_LOCATION,
                                                        null, null, null, null)
                                    }

                                    viewModel.downLoadFile(
                                            item.data,
                                            object : FileUtil.DownloadProgressCallBack {
                                                // Marks the picture as downloading and redraws it.
                                                // postInvalidate also works when called off the main
                                                // thread.
                                                override fun onProgress(progress: Int) {
                                                    with(item.binding.ivAudioPic) {
                                                        isDownloading = true
                                                        this.progress = progress
                                                        postInvalidate()
                                                    }
                                                }
                                            }
                                    )

                                },
                                {
                                    Toast.makeText(
                                            mContext,
                                            "下载声音元素需要sd卡权限",
                                            Toast.LENGTH_LONG
                                    ).show()
                                    selectExtension.deselect(item)
                                }
                        )
                    } else {
                        // Below the scene's freeLevel the item's flag is cleared and the VIP
                        // screen opens instead of downloading.
                        item.isSelected = false
                        VipActivity.navigation(mContext)
                    }
                } else {
                    // Posting the removal tells other listeners the element is gone; the item's
                    // own state is then updated through changeSelected.
                    LiveEventBus.get<Any?>("EVENT_REMOVE_AUDIO_ELEMENT").post(item.data)
                    item.changeSelected(selected)
                }
            }
        }

        val audioFileDownload = object : Observer<AudioDownloadEvent> {
            override fun onChanged(audioDownloadEvent: AudioDownloadEvent) {
                // Only failures are handled here; successful downloads are ignored.
                if (!audioDownloadEvent.isSuccess) {
                    LogUtil.i(TAG, "receive failure download")
                    // Matches by equality of AudioInfo. The return leaves onChanged after the
                    // first match, because forEach is inline, so at most one item is deselected
                    // per event.
                    selectExtension.selectedItems.forEach { selectAudio ->
                        if (selectAudio.data == audioDownloadEvent.audio) {
                            Toast.makeText(BaseApplication.mApp, "声音元素下载失败", Toast.LENGTH_LONG).show()
                            selectExtension.deselect(selectAudio)
                            return
                        }
                    }
                }
            }
        }
        LiveEventBus.get(AudioDownloadEvent::class.java).observe(
                viewLifecycleOwner, audioFileDownload)

        val removeAudio = object : Observer<Any?> {
            override fun onChanged(audioInfo: Any?) {
                // Events whose payload is not an AudioInfo are ignored.
                if (audioInfo !is AudioInfo) {
                    return
                }
                LogUtil.i(TAG, "receive remove event")
                // Only an item that is still selected is deselected, and only the first match.
                selectExtension.selectedItems.forEach { selectAudio ->
                    if (selectAudio.data == audioInfo
                            && selectAudio.isSelected) {
                        selectExtension.deselect(selectAudio)
                        return
                    }
                }
            }
        }
        LiveEventBus.get<Any?>("EVENT_REMOVE_AUDIO_ELEMENT").observe(
                viewLifecycleOwner, removeAudio)

        // Four columns.
        recyclerView.layoutManager = GridLayoutManager(mContext, 4)

        return recyclerView
    }

}
