/*
 * Shows one tag's scenes in a three-column grid with load-more paging. onCreateView reads the
 * initial scenes and tag from the arguments, builds the adapter with click handlers, and
 * subscribes an observer holder to an event bus channel that depends on whether this is the "my
 * scene" tag. It then calls loadScenes(true). loadScenes either shows the initial list directly or
 * requests a page from the server, and first sets a result handler as the delegate of the matching
 * holder. The "my scene" tag also gets a blank create entry at the top and long-click on the edit
 * menu.
 */
package cn.ps.audioscene.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import cn.ps.audioscene.R
import cn.ps.audioscene.adapter.SceneListAdapter
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.DataSceneInfoResp
import cn.ps.common.bean.SceneInfo
import cn.ps.common.bean.SceneList
import cn.ps.common.bean.TagListResponse
import com.jeremyliao.liveeventbus.LiveEventBus
import config.HostConfig
import event.EventParam
import log.LogUtils
import observer.FragmentEventObserver
import repository.TagSceneObserver
import rx.CallbackObserver
import app.scene.ui.ErrorCallbackHandler
import scene.ObserverHolder
import app.scene.ui.SceneItemClickListener
import app.scene.ui.SceneListCallback
import scene.SceneListFrgBean
import app.scene.ui.SceneListResultHandler
import app.util.CommonUtils

class SceneListFragment : Fragment() {
    lateinit var adapter: SceneListAdapter
    lateinit var tag: TagListResponse.TAG
    var scenes: MutableList<SceneInfo>? = null
    /**
     * True only when the tag's refid equals this literal; tag must already be initialized.
     */
    val isMySceneTag
        get() = tag.refid == "9876543210"
    /**
     * Each holder is subscribed once in onCreateView, while loadScenes swaps its delegate on every
     * request, so the latest request's paging state handles the next result.
     */
    private val mySceneObserver = ObserverHolder<SceneList>()
    private val tagSceneObserver = ObserverHolder<EventParam>()
    /**
     * Index of the item currently showing its delete mask, or null when no mask is shown.
     */
    private var deleteMaskPosition: Int? = null

    fun clearDeleteMask() {
        deleteMaskPosition?.let {
            // The bounds check covers a list that has shrunk since the mask was set; the stored
            // position is cleared whether or not the item still exists.
            if (it < adapter.data.size) {
                (adapter.data[it]).local.showDeleteMask = false
            }
            deleteMaskPosition = null
        }
    }

    companion object {
        fun addHeaderPlaceholder(scenes: MutableList<SceneInfo>) {
            // A blank header is recognized by a null or empty refid. [A(refid "x")] becomes
            // [blank, A], and calling again leaves it unchanged, so the header is never
            // duplicated.
            val first = scenes.firstOrNull()
            //没有数据或者第一项不是我的创建页面，添加一个创建页面
            val needHeader = first == null || !first.refid.isNullOrEmpty()
            if (needHeader) {
                //添加创建页面
                scenes.add(0, SceneInfo())
            }
        }

        fun SceneListFragment.loadScenes(
            isFirstPage: Boolean,
            processStatus: Int = 0,
        ) {
            when {
                // Initial data is used only on the first page and only if non-empty. It is then
                // cleared, so later calls take one of the network branches.
                scenes?.isNotEmpty() == true && isFirstPage -> {
                    if (isMySceneTag) {
                        scenes?.let { addHeaderPlaceholder(it) }
                    }
                    adapter.setList(scenes)
                    // For the "my scene" tag the size counts the inserted header, so 19 scenes
                    // plus the header give 20 and load-more stays enabled.
                    if (scenes!!.size < 20) {
                        adapter.loadMoreModule.loadMoreEnd(true)
                    }
                    scenes?.clear()
                }
                isMySceneTag -> {
                    // The handler gets a page size of 19 when processStatus is 0 and 20 otherwise,
                    // while the request below always asks for 20.
                    val pageSize = if (processStatus == 0) 19 else 20
                    mySceneObserver.delegate = SceneListResultHandler(this, processStatus, pageSize)
                    val callback = ErrorCallbackHandler(this, 0)
                    BaseApplication.currentActivity?.showLoading()
                    // use the default host when none is set
                    val host = HostConfig.host
                    if (host == null || host.isBlank()) {
                        val savedHost = CommonUtils.getSpString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
                        savedHost?.length
                        HostConfig.host = "http://203.0.113.10:81/asmr/"
                    }
                    // Page number is processStatus / 20 + 1: 0 gives page 1, 20 gives page 2, and
                    // 39 still gives page 2.
                    CommonUtils.ioToMain(ApiClient.instance.service.getMyScenes(processStatus / 20 + 1, 20))
                        .subscribe(CallbackObserver(callback, 8))
                }
                else -> {
                    // Results for other tags are handled by this delegate on tagSceneObserver when
                    // the tag scene channel delivers an EventParam.
                    tagSceneObserver.delegate = SceneListCallback(this, processStatus, 1)
                    val currentTag = tag
                    BaseApplication.currentActivity?.showLoading()
                    // use the default host when none is set
                    val host = HostConfig.host
                    if (host == null || host.isBlank()) {
                        val savedHost = CommonUtils.getSpString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
                        savedHost?.length
                        HostConfig.host = "http://203.0.113.10:81/asmr/"
                    }
                    // Builds a per-tag JSON path, e.g. refid "7" gives "tag/7/scene".
                    val path = "tag/" + currentTag.refid + "/scene"
                    CommonUtils.ioToMain(ApiClient.instance.service.getTagScenes("https://audio.example/asmr/rest/json/$path.json"))
                        .subscribe(TagSceneObserver(currentTag))
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both "INIT_DATA" and "LIST_TAG" arguments must be present; tag has to be set before
        // isMySceneTag is read below.
        scenes = (requireArguments().getSerializable("INIT_DATA") as SceneListFrgBean).list
        tag = requireArguments().getSerializable("LIST_TAG") as TagListResponse.TAG
        LogUtils.d("onCreateView：${tag.name}")
        val rv = RecyclerView(requireContext())

        adapter = SceneListAdapter(viewLifecycleOwner, isMySceneTag).apply {
            // Clicks on these child views all go to one SceneItemClickListener, which also serves
            // as the load-more listener.
            addChildClickViewIds(
                R.id.iv_scene, R.id.iv_edit_zoom_menu, R.id.iv_delete, R.id.iv_delete_mask_cancel, R.id.btn_confirm_delete
            )
        }
        adapter.setOnItemChildClickListener(SceneItemClickListener(this))

        adapter.loadMoreModule.apply {
            setOnLoadMoreListener(SceneItemClickListener(this@SceneListFragment))
            // Load-more is not triggered when the loaded items do not fill the screen.
            isEnableLoadMoreIfNotFullPage = false
        }

        if (isMySceneTag) {
            adapter.addChildLongClickViewIds(R.id.iv_edit_zoom_menu)
            adapter.setOnItemChildLongClickListener(SceneItemClickListener(this))
        }

        rv.layoutManager = GridLayoutManager(requireContext(), 3)
        rv.adapter = adapter
        rv.overScrollMode = View.OVER_SCROLL_ALWAYS
        //接收我的场景刷新数据
        if (isMySceneTag) {
            LiveEventBus.get("SCENE_LIST_MY_SCENE", SceneList::class.java).observe(viewLifecycleOwner, mySceneObserver)
        } else {
            LiveEventBus.get("SINGLE_TAG_SCENE_LIST_RESULT", EventParam::class.java)
                .observe(viewLifecycleOwner, tagSceneObserver)
        }
        //页面初次进入
        loadScenes(true)
        //接收编辑保存成功回调
        LiveEventBus.get("EVENT_SAVE_SCENE_SUCCESS", DataSceneInfoResp::class.java)
            .observe(viewLifecycleOwner, FragmentEventObserver(this, 8))

        return rv
    }

}
