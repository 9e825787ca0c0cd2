/*
 * Shows a bottom-sheet dialog for adding audio elements, with tag tabs over a pager of audio lists
 * and a horizontal strip at the top showing the elements already chosen. The strip is fed by three
 * event-bus observers for the playing queue, the downloading list and the stereo set. Each
 * observer diffs its source against its own map from AudioInfo to inflated view, so only the
 * reported additions and removals touch the layout. When a downloading entry later appears in the
 * playing or stereo list, its view is moved across with the mask cleared rather than inflated
 * again. showDialog creates the dialog, and with it binding, before any diff runs; it attaches the
 * observers on each show, and dismissing the dialog detaches them.
 */
package cn.belvelix.audioscene.dialog

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer

import cn.belvelix.audioscene.R
import cn.belvelix.audioscene.databinding.AudioSceneAddAudioMaterialTopSelectedAudioBinding
import cn.belvelix.audioscene.databinding.AudioSceneDialogAddAudioMaterialBinding
import cn.belvelix.audioscene.service.StereoPlayerService
import cn.belvelix.audioscene.util.AudioSceneUtil
import cn.belvelix.audioscene.util.PlayingScene
import cn.belvelix.audioscene.viewmodel.SceneFragmentViewModel
import cn.belvelix.audioscene.widge.ScaleTransitionPagerTitleView
import cn.belvelix.common.bean.AudioInfo
import cn.belvelix.common.bean.TagListResponse
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.dp2px
import cn.belvelix.common.utils.loadCircleImage
import cn.belvelix.common.utils.setVisible

import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

import androidx.core.content.ContextCompat

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * fragmentManager is used only by the pager adapter, and viewModel supplies the tag list and is
 * handed to every page fragment.
 */
class AddAudioElementDialog(
    val mContext: Context,
    val viewModel: SceneFragmentViewModel,
    val fragmentManager: FragmentManager
) {

    companion object {
        const val TAG = "AddAudioMaterialDialog"
        /**
         * Keys into allElementMap, one per source list, each pointing at its own insertion-ordered
         * map of audio to strip view.
         */
        private const val ELEMENT_LIST_KEY_STR = "ELEMENT_LIST_KEY_STR"
        private const val STEREO_ELEMENT_KEY_STR = "STEREO_ELEMENT_KEY_STR"
        private const val DOWNLOADING_ELEMENT_KEY_STR = "DOWNLOADING_ELEMENT_KEY_STR"
    }

    /**
     * Assigned in MyHolder.getView, so reading it before the dialog content is built throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AudioSceneDialogAddAudioMaterialBinding
    /**
     * Built lazily on the first showDialog call and reused for every later show.
     */
    var mDialog: DialogPlus? = null


    //全部的已添加的元素
    private val allElementMap = mapOf<String, MutableMap<AudioInfo, ConstraintLayout>>(
        ELEMENT_LIST_KEY_STR to linkedMapOf(),
        DOWNLOADING_ELEMENT_KEY_STR to linkedMapOf(),
        STEREO_ELEMENT_KEY_STR to linkedMapOf()
    )

    /**
     * The payload is ignored, and the handler re-reads PlayingScene to get the full current list.
     */
    private val playingElementsObserver = Observer<Any?> {
        onPlayingElementsChanged()
    }

    /**
     * 播放队列有更新
     */
    private fun onPlayingElementsChanged() {
        // Only each element's audioData is compared, so the diff works on AudioInfo keys like the
        // map does.
        val newAudioList = PlayingScene.elementList.map {
            it.audioData
        }
        // The !! cannot fail, because allElementMap is a fixed map built with all three keys.
        val map = allElementMap[ELEMENT_LIST_KEY_STR]!!

        // For example, if compareAudioList reports C as added and A as removed, C's view is taken
        // from the downloading map or inflated, and A's view is dropped from the strip.
        AudioSceneUtil.compareAudioList(
            map.keys.toList(),
            newAudioList,
            addedHandle = { addedList ->
                for (audio in addedList) {
                    updateOrAddElementView(audio, map)
                }
            },
            removedHandle = { removedList ->
                for (audio in removedList) {
                    removeSelectedElementView(audio, map)
                }
            }
        )
    }

    //观察下载列表的变化监听
    private val downloadingElementsObserver = Observer<Any?> {
        onDownloadingElementChanged()
    }

    /**
     * 下载中的元素列表有更新，移除时延迟500毫秒
     */
    private fun onDownloadingElementChanged() {
        // The downloading list is compared directly, without mapping, because its entries are
        // already AudioInfo keys.
        val newAudioList = PlayingScene.downloadingElementList
        val map = allElementMap[DOWNLOADING_ELEMENT_KEY_STR]!!
        AudioSceneUtil.compareAudioList(map.keys.toList(), newAudioList, addedHandle = { addedList ->
            for (audio in addedList) {
                // Views for downloading audio are added with the mask on, to mark them as not yet
                // ready.
                addSelectedElementView(audio, map, true)
            }
        }, removedHandle = { removedList ->
            Handler(Looper.getMainLooper()).postDelayed({
                for (audio in removedList) {
                    removeSelectedElementView(audio, map)
                }
            }, 500)
        })
    }


    //观察立体声列表的变化监听
    private val stereoElementsObserver = Observer<Any?> {
        onStereoElementChanged()
    }

    /**
     * Same diff as the playing queue, but the source is the key set of
     * StereoPlayerService.stereoMap.
     */
    private fun onStereoElementChanged() {
        val map = allElementMap[STEREO_ELEMENT_KEY_STR]!!
        AudioSceneUtil.compareAudioList(
            map.keys.toList(),
            StereoPlayerService.stereoMap.keys.toList(),
            addedHandle = { addedList ->
                for (audio in addedList) {
                    updateOrAddElementView(audio, map)
                }
            },
            removedHandle = { removedList ->
                for (audio in removedList) {
                    removeSelectedElementView(audio, map)
                }
            }
        )
    }


    /**
     * 移出已选列表中元素视图
     */
    private fun removeSelectedElementView(
        audioInfo: AudioInfo,
        map: MutableMap<AudioInfo, ConstraintLayout>
    ) {
        // The key check makes a repeated or late removal, such as the delayed one above, a no-op.
        if (map.containsKey(audioInfo)) {
            binding.llSelectedAudio.removeView(map[audioInfo])
            // The strip is shared by all three maps, so it is hidden only when no source has any
            // view left.
            if (binding.llSelectedAudio.childCount == 0) {
                binding.llSelectedAudio.visibility = View.GONE
            }
            map.remove(audioInfo)
        }
    }

    /**
     * 更新或添加已选列表的视图
     * @param addedAudio 添加的元素
     * @param elementMap 目的队列
     */
    private fun updateOrAddElementView(
        addedAudio: AudioInfo,
        elementMap: MutableMap<AudioInfo, ConstraintLayout>
    ) {
        // A view still held by the downloading map is reused, so the element keeps its place in
        // the strip.
        val downloadingMap = allElementMap[DOWNLOADING_ELEMENT_KEY_STR]!!
        val elementView = downloadingMap[addedAudio]
        //已做是否存在处理
        if (elementView != null) {
            LogUtil.i(TAG, "更新元素状态：$addedAudio")
            AudioSceneAddAudioMaterialTopSelectedAudioBinding.bind(elementView).let {
                // The mask marked the download in progress, and it is cleared once the audio has
                // become a playing or stereo element.
                it.ivAudioPic.hasMask = false
            }
            // Ownership moves between maps while the view stays attached, so a later downloading
            // removal cannot detach it.
            downloadingMap.remove(addedAudio)
            elementMap[addedAudio] = elementView
        } else {
            addSelectedElementView(addedAudio, elementMap, false)
        }
    }

    /**
     * 添加顶部已选列表元素
     */
    private fun addSelectedElementView(
        audio: AudioInfo,
        map: MutableMap<AudioInfo, ConstraintLayout>,
        isDownloading: Boolean
    ) {
        // Duplicates are checked only within the given map, not across all three.
        if (!map.containsKey(audio)) {
            val topSelectedBinding =
                AudioSceneAddAudioMaterialTopSelectedAudioBinding.inflate(LayoutInflater.from(mContext))
            topSelectedBinding.ivAudioPic.loadCircleImage(
                mContext, audio.imageUrl,
                errorId = R.mipmap.common_error_icon_circle
            )
            topSelectedBinding.ivAudioPic.hasMask = isDownloading
            //配置删除按钮事件
            topSelectedBinding.ivRemove.setOnClickListener {
                // The dialog does not remove the view itself; the view goes only when a source
                // list drops this audio and its observer runs.
                LiveEventBus.get<Any?>("EVENT_REMOVE_AUDIO_ELEMENT").post(audio)
            }
            // A null channel counts as mono (1), so the stereo icon shows only for values such as
            // 2.
            topSelectedBinding.ivStereo.setVisible((audio.channel ?: 1) > 1)
            //添加到布局
            binding.llSelectedAudio.addView(topSelectedBinding.root)
            binding.llSelectedAudio.visibility = View.VISIBLE
            map[audio] = topSelectedBinding.root
            //处理超过5个滚动的问题
            if (binding.llSelectedAudio.childCount > 5) {
                binding.scrollView.post {
                    binding.scrollView.fullScroll(View.FOCUS_RIGHT)
                }
            }
        }
    }


    /**
     * @param: height:Int 设置弹窗的内容高度
     */
    fun showDialog(height: Int): DialogPlus? {
        // The dismiss listener below undoes the observeForever calls made on each show, so the
        // observers stay attached only while the dialog is visible.
        if (mDialog == null) {
            mDialog = DialogPlus.newDialog(mContext)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(android.R.color.transparent)
                .setContentHolder(MyHolder(R.layout.audio_scene_dialog_add_audio_material))
                .setContentHeight(height)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnDismissListener {
                    //解绑观察者
                    LiveEventBus.get<Any?>(PlayingScene.elementList.notifyKey)
                        .removeObserver(playingElementsObserver)
                    LiveEventBus.get<Any?>(PlayingScene.downloadingElementList.notifyKey)
                        .removeObserver(downloadingElementsObserver)
                    LiveEventBus.get<Any?>(StereoPlayerService.stereoMap.notifyKey)
                        .removeObserver(stereoElementsObserver)
                }
                .create()
        }

        // Observers are attached after show on every call, matching the removal done in the
        // dismiss listener.
        mDialog?.show()
        //读取现有的属性
        LiveEventBus.get<Any?>(PlayingScene.elementList.notifyKey)
            .observeForever(playingElementsObserver)
        LiveEventBus.get<Any?>(PlayingScene.downloadingElementList.notifyKey)
            .observeForever(downloadingElementsObserver)
        LiveEventBus.get<Any?>(StereoPlayerService.stereoMap.notifyKey)
            .observeForever(stereoElementsObserver)
        // The explicit calls sync the strip with the current state 100 ms after showing, without
        // waiting for a bus event. Stereo and playing are synced before downloading.
        binding.root.postDelayed({
            onStereoElementChanged()
            onPlayingElementsChanged()
            onDownloadingElementChanged()
        }, 100)
        // Returns the same cached instance on every call after the first.
        return mDialog
    }


    /**
     * Builds the dialog content and assigns the outer binding when DialogPlus asks for the view.
     */
    inner class MyHolder(resId: Int) :
        ViewHolder(resId) {
        /**
         * Shared by the tab navigator and the pager adapter so that tab titles and pages line up
         * index for index.
         */
        lateinit var tags: List<TagListResponse.TAG>

        //初始化完成
        override fun getView(inflater: LayoutInflater?, parent: ViewGroup?): View {
            val view = super.getView(inflater, parent)
            // The binding is attached to the ll_root child of the inflated view, not to the view
            // itself.
            binding =
                AudioSceneDialogAddAudioMaterialBinding.bind(view.findViewById<LinearLayout>(R.id.ll_root))
            // The !! throws if audioTags has no value yet, so the tags must be loaded before the
            // dialog is first shown.
            tags = viewModel.audioTags.value!!

            binding.viewPager.adapter = TagFragmentAdapter()

            //tab初始化
            val commonNavigator = CommonNavigator(mContext)
            commonNavigator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = tags.size

                override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                    val simplePagerTitleView: ScaleTransitionPagerTitleView =
                        ScaleTransitionPagerTitleView(context)
                    simplePagerTitleView.text = tags[index].name
                    simplePagerTitleView.textSize = 16f
                    //未选中
                    simplePagerTitleView.normalColor = ContextCompat.getColor(
                        mContext,
                        R.color.audio_scene_home_add_audio_material_dialog_tab_normal
                    )
                    //选中样式
                    simplePagerTitleView.selectedColor = ContextCompat.getColor(
                        mContext,
                        R.color.audio_scene_home_add_audio_material_dialog_tab_selected
                    )
                    // Tapping a tab pages the pager directly, and ViewPagerHelper moves the
                    // indicator to match.
                    simplePagerTitleView.setOnClickListener {
                        //点击tab切换到对应的界面
                        binding.viewPager.currentItem = index
                    }
                    // Each title gets 14 dp of padding on both sides, converted to pixels.
                    simplePagerTitleView.setPadding(
                        dp2px(mContext, 14f).toInt(),
                        0, dp2px(mContext, 14f).toInt(), 0
                    )
                    simplePagerTitleView.setTypeface(null, Typeface.BOLD)
                    return simplePagerTitleView
                }

                override fun getIndicator(context: Context?): IPagerIndicator {
                    val indicator = LinePagerIndicator(context)
                    // MODE_EXACTLY makes the line use the fixed lineWidth of 12 dp instead of the
                    // title's width.
                    indicator.mode = LinePagerIndicator.MODE_EXACTLY
                    indicator.lineHeight = dp2px(mContext, 2f)
                    indicator.roundRadius = dp2px(mContext, 1f)
                    indicator.lineWidth = dp2px(mContext, 12f)
                    indicator.setColors(
                        ContextCompat.getColor(
                            mContext,
                            R.color.audio_scene_home_add_audio_material_dialog_tab_selected
                        )
                    )
                    return indicator
                }

            }
            binding.indicator.navigator = commonNavigator
            // Links pager scroll and selection events to the indicator so the two stay in step.
            ViewPagerHelper.bind(binding.indicator, binding.viewPager)
            return view
        }

        /**
         * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed and the
         * others stay started.
         */
        inner class TagFragmentAdapter :
            FragmentStatePagerAdapter(
                fragmentManager,
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
            ) {
            override fun getCount(): Int = tags.size
            override fun getItem(position: Int): Fragment {
                // A fresh fragment is built for the tag at the same index as its tab title, and
                // the state adapter may recreate it after discarding it.
                return AudioListFragment(mContext, viewModel, tags[position])
            }

        }
    }

}
