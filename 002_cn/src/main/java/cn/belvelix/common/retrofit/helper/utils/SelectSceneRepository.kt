/*
 * Loads scene tags and scene lists from the API service and writes them into LiveData that the
 * caller supplies. getTagData fetches the tag list and the user's own scenes together, then files
 * those scenes under FAKE_REF_ID. getSceneListByTag fills the same map for one tag at a time. Both
 * paths index the map through !!, so the caller must set the map LiveData's value before calling
 * either method.
 */
package cn.belvelix.common.retrofit.helper.utils

import androidx.lifecycle.MutableLiveData

import cn.belvelix.common.R
import cn.belvelix.common.bean.SceneListResponse
import cn.belvelix.common.bean.TagListResponse
import cn.belvelix.common.bean.TagListResponse.TAG
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.utils.TextStrings

import io.reactivex.Maybe
import io.reactivex.functions.BiFunction

class SelectSceneRepository {

  companion object {

    // Key under which the user's own scenes are stored, shown as the leading "mine" tag
    private const val FAKE_REF_ID = "9876543210"

    fun getTagData(
        tagScenes: MutableLiveData<HashMap<String, SceneListResponse>>?,
        sceneTags: MutableLiveData<TagListResponse>?
    ) {
      val tagListObservable = RetrofitManager.get().apiService().getTagList("scene")
          .compose(RxJavaUtils.maybeToMain())
      val myScenesObservable = RetrofitManager.get().apiService().getMySceneList()
          .compose(RxJavaUtils.maybeToMain())

      // Maybe.zip emits only when both requests succeed; if either completes empty, neither
      // LiveData is updated.
      Maybe.zip(tagListObservable, myScenesObservable, BiFunction<TagListResponse, SceneListResponse, TagListResponse> { tagListResponse, mySceneResponse ->
        tagScenes?.value!![FAKE_REF_ID] = mySceneResponse
        // Changing the map in place does not notify observers, so the same map is assigned back to
        // trigger them.
        tagScenes.value = tagScenes.value
        val tags = ArrayList<TAG>(tagListResponse.data)
        // The "mine" tag goes at index 0 and uses FAKE_REF_ID as its id, so selecting it finds the
        // scenes stored above.
        tags.add(0, TAG("", TextStrings.getText(R.string.audio_scene_home_dialog_album_dialog_tab_mine), FAKE_REF_ID, -1, "", true))
        tagListResponse.data = tags
        tagListResponse
      })
          .subscribe(object : BaseMaybeObserver<TagListResponse>() {
            override fun onMaybeSuccess(response: TagListResponse) {
              sceneTags?.value = response
            }
          })
    }

    fun getSceneListByTag(
        tagScenes: MutableLiveData<HashMap<String, SceneListResponse>>?,
        tagId: String,
        limit: Int
    ) {
      RetrofitManager.get().apiService().getSceneListByTag(tagId, limit)
          .compose(RxJavaUtils.maybeToMain())
          .subscribe(object : BaseMaybeObserver<SceneListResponse>() {
            override fun onMaybeSuccess(response: SceneListResponse) {
              tagScenes?.value!![tagId] = response
              // Each call replaces any list already stored under tagId, then reassigns the map so
              // observers are notified.
              tagScenes.value = tagScenes.value
            }

          })

    }

  }
}
