/*
 * Shows one tag's scenes in a three-column grid. It uses the list passed to the constructor when
 * that list has entries. Otherwise it asks SceneRepository for them and waits for the matching
 * result on the event bus. Tapping a scene posts its refid on "EVENT_SELECT_SCENE" when the user's
 * VIP level is high enough, and opens the VIP screen when it is not. getData runs once when the
 * view is created and again on every "EVENT_UPDATE_DATA" event. The adapter must exist before
 * getData calls setList on it.
 */
package cn.belvelix.audioscene.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belvelix.audioscene.R
import cn.belvelix.audioscene.adapter.AlbumListAdapter
import cn.belvelix.audioscene.util.SceneRepository
import cn.belvelix.common.activity.VipActivity
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.bean.TagListResponse
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.utils.Loginer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jeremyliao.liveeventbus.LiveEventBus

class AlbumListFragment(private val mContext: Context, private val tag: TagListResponse.TAG, sceneList: List<SceneInfo>?) :
        Fragment() {

    /**
     * Kept mutable so fetched scenes can be appended to it. A null list and an empty list both
     * lead getData to fetch.
     */
    private var sceneList: List<SceneInfo>? = sceneList

    /**
     * Assigned in onCreateView before getData runs, because getData calls setList on it.
     */
    private lateinit var adapter: AlbumListAdapter

    companion object {
        private const val TAG = "AudioListFragment"
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        LogUtil.i(TAG, "onCreateView：" + tag.name)

        var recyclerView = RecyclerView(mContext)

        adapter = AlbumListAdapter(R.layout.audio_scene_album_list_item)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // position indexes the list last passed to setList.
                val sceneInfo = this@AlbumListFragment.adapter.data[position] as SceneInfo
                // A missing login, user or vipLevel counts as 0, and so does a missing freeLevel.
                // For example, vipLevel 1 against freeLevel 2 opens the VIP screen, while a scene
                // with no freeLevel is open to every user.
                val vipLevel = Loginer.getLoginInfo()?.user?.vipLevel
                        ?: 0
                if (vipLevel >= (sceneInfo.freeLevel ?: 0)) {
                    LiveEventBus.get<Any?>("EVENT_SELECT_SCENE").post(sceneInfo.refid)
                } else {
                    VipActivity.navigation(mContext)
                }
            }
        })

        recyclerView.run {
            layoutManager = GridLayoutManager(mContext, 3)
            adapter = this@AlbumListFragment.adapter
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        getData()

        // Tied to the view's lifecycle, not the fragment's. Each event runs getData() again.
        LiveEventBus.get<Any?>("EVENT_UPDATE_DATA").observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(t: Any?) {
                getData()
            }
        })

        return recyclerView
    }


    /**
     * Pushes sceneList straight to the adapter when it has entries. Otherwise it registers a
     * one-shot observer and then requests up to 50 scenes for this tag.
     */
    private fun getData() {
        if (sceneList.isNullOrEmpty()) {
            // For this refid nothing is requested, so the grid stays as it is.
            if (tag.refid == "9876543210") return
            // Wait for the repository to deliver this tag's scenes, then stop listening
            LiveEventBus.get<Any?>("SINGLE_TAG_SCENE_LIST_RESULT")
                    .observe(viewLifecycleOwner,object : Observer<Any?> {
                        override fun onChanged(t: Any?) {
                            if (t is Pair<*, *>) {
                                val tag = t.first
                                val sceneInfoList = t.second
                                // The result event is shared by all tags, so only a non-empty list
                                // for this tag's refid is accepted.
                                if (tag is TagListResponse.TAG && tag.refid == this@AlbumListFragment.tag.refid && sceneInfoList is List<*> && sceneInfoList.isNotEmpty()) {
                                    // Removed on the first match, because the result is appended and
                                    // a later post would otherwise add the same scenes twice.
                                    LiveEventBus.get<Any?>("SINGLE_TAG_SCENE_LIST_RESULT")
                                            .removeObserver(this)
                                    val tagName = tag.name
                                    val fetchData = (sceneInfoList as List<SceneInfo>)
                                    LogUtil.i(TAG, "获取到" + tagName + "数据" + fetchData.size + "条")
                                    // Appended to the current list, which is empty here, so the
                                    // grid ends up holding the fetched scenes.
                                    this@AlbumListFragment.sceneList = this@AlbumListFragment.sceneList.orEmpty() + fetchData
                                    adapter.setList(this@AlbumListFragment.sceneList)
                                }
                            }
                        }
                    })
            // Requested after the observer is registered, so the result can reach the observer.
            SceneRepository.getSceneListByTag(tag, 50)
        } else {
            adapter.setList(sceneList)
        }
    }

}
