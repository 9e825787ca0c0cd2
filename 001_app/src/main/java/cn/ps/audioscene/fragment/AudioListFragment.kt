/*
 * Shows one tag's audio items in a four-column, multi-select grid. onCreate reads the tag from the
 * arguments and submits any list already cached for that tag's refid in the activity-scoped view
 * model. onCreateView then starts a fetch for the tag's audio list and observes the view model's
 * listData for later updates. It also wires the item adapter into a new FastAdapter by hand and
 * attaches a select extension. tag is set in onCreate, and onCreateView depends on it.
 */
package cn.ps.audioscene.fragment

import adapters.FastItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import cn.ps.audioscene.viewmodel.SceneFragmentViewModel
import cn.ps.common.bean.AudioInfo
import cn.ps.common.bean.TagListResponse
import config.HostConfig
import app.notify.NotificationHelper
import extensions.ExtensionsFactories
import fastadapter.AdapterExtension
import fastadapter.FastAdapter
import items.AbstractAudioListItem
import log.LogUtils
import observer.FragmentEventObserver
import request.AudioListObserver
import scene.AudioListItem
import select.SelectExtension
import select.SelectExtensionFactory
import app.util.CommonUtils

class AudioListFragment : Fragment() {
    /**
     * Scoped to the activity, so the cached lists map is shared with other fragments of the same
     * activity.
     */
    private val viewModel by activityViewModels<SceneFragmentViewModel>()
    private val adapter = FastItemAdapter<AbstractAudioListItem<*>>()
    /**
     * Set in onCreate from the "LIST_TAG" argument; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tag: TagListResponse.TAG
    var scenes: MutableList<AudioInfo>? = null

    /**
     * Each AudioInfo is wrapped in an AudioListItem, passed through the adapter's interceptor, and
     * the whole list replaces the adapter's contents in one call.
     */
    fun submitItems(datas: List<AudioInfo>) {
        val tempList = datas.map {
            val audioItem = AudioListItem(requireContext(), it)
            audioItem
        }
        // run every item through the adapter's interceptor before replacing the list
        val items = ArrayList<AbstractAudioListItem<*>>()
        for (listItem in tempList) {
            items.add(adapter.interceptor.invoke(listItem))
        }
        adapter.setNewList(items, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tag = requireArguments().getSerializable("LIST_TAG") as TagListResponse.TAG
        // Requires listData to already hold a map when the fragment is created; a null value
        // throws here.
        val listMap = viewModel.listData.value!!
        // A tag with no entry in the map, or an empty list, leaves the grid empty until the
        // listData observer delivers data.
        scenes = listMap[tag.refid]
        scenes?.let {
            if (it.isNotEmpty()) {
                submitItems(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val model = viewModel
        val tagId = tag.refid
        // use the default host when none is set
        val host = HostConfig.host
        if (host == null || host.isBlank()) {
            val savedHost = CommonUtils.getSpString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
            savedHost?.length
            HostConfig.host = "http://203.0.113.10:81/asmr/"
        }
        val path = "tag/$tagId/audio"
        // The fetched list is handed to an observer built with the view model and this tag id, so
        // the result is tied to the same refid used as the map key above.
        CommonUtils.ioToMain(ApiClient.instance.service.getAudioList("https://audio.example/asmr/rest/json/$path.json"))
            .subscribe(AudioListObserver(2, model, tagId))
        LogUtils.d("onCreateView：${tag.name}")
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed even if the
        // fragment lives on.
        viewModel.listData.observe(viewLifecycleOwner, FragmentEventObserver(this, 6))
        val rv = RecyclerView(requireContext())

        // attach the item adapter to a new FastAdapter
        val fastAdapter = FastAdapter<AbstractAudioListItem<*>>()
        val adapters = fastAdapter.adapters
        // The item adapter is the only one, at index 0; both the adapter and its item list must
        // point back at the FastAdapter before cacheSizes runs.
        adapters.add(0, adapter)
        val itemList = adapter.itemList
        if (itemList != null) {
            itemList.fastAdapter = fastAdapter
        }
        adapter.fastAdapter = fastAdapter
        adapters.forEachIndexed { index, item ->
            (item as FastItemAdapter<*>).order = index
        }
        fastAdapter.cacheSizes()

        rv.overScrollMode = View.OVER_SCROLL_ALWAYS
        rv.scrollBarSize = 0
        rv.adapter = fastAdapter

        // look up the select extension, creating it when a factory is registered
        val extensionsCache = fastAdapter.extensionsCache
        // A cached extension is reused; otherwise one is created only if a SelectExtensionFactory
        // is registered, and with no factory the result is null and the !! below throws.
        val extension: AdapterExtension<*>? = if (extensionsCache.containsKey(SelectExtension::class.java)) {
            extensionsCache[SelectExtension::class.java] as AdapterExtension<*>
        } else {
            val created = if (ExtensionsFactories.factories[SelectExtension::class.java] as SelectExtensionFactory? != null) {
                SelectExtension(fastAdapter)
            } else {
                null
            }
            if (created != null) {
                extensionsCache[SelectExtension::class.java] = created
            }
            created
        }
        val selectExtension = extension!! as SelectExtension<*>
        // With both flags on, any number of cells can be selected at once, and selection changes
        // go to the listener set below.
        selectExtension.selectable = true
        selectExtension.multiSelect = true
        selectExtension.selectionListener = NotificationHelper(23)

        // Four columns per row.
        val gridLayoutManager = GridLayoutManager(requireContext(), 4)
        rv.layoutManager = gridLayoutManager
        return rv
    }
}
