/*
 * Handles the tag list response by building an ordered map from each tag to an empty list, with
 * myTag cleared. It adds a separate collection tag built from a translated string resource and
 * makes sure ApiConfig.baseUrl is set. It then requests the scene list with arguments 1 and 20,
 * and SceneLoadCallback continues with the same map.
 */
package app.audio

import app.api.ApiConfig
import app.callback.Callback
import app.common.StringTranslator
import app.rx.NetworkErrorObserver
import app.handler.ApiHolder
import app.text.StringUtils
import app.util.composeMaybe
import app.util.getSpString
import cn.ps.common.base.BaseActivity
import cn.ps.common.bean.TagListResponse
import java.util.ArrayList
import java.util.LinkedHashMap

class TagLoadCallback(
    private val activity: BaseActivity,
    private val callback: Callback?
) : NetworkErrorObserver<TagListResponse>() {

    override fun handleResponse(t: TagListResponse) {
        // A LinkedHashMap keeps the tags in response order for later display.
        val map = LinkedHashMap<TagListResponse.TAG, ArrayList<Any>>()
        for (tag in t.data) {
            tag.myTag = false
            map[tag] = ArrayList()
        }
        val tag = StringTranslator.translateResource(2131755055)
        // The collection tag is not put into the map here. It reaches SceneLoadCallback only as
        // its tag argument.
        val collection = TagListResponse.TAG(tag, "9876543210", -1, "", true)
        val url = ApiConfig.baseUrl
        if (url == null || StringUtils.isBlank(url)) {
            // the stored host is read, but the default address is always used
            val host = getSpString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
            host?.length
            ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
        }
        // The request is made only after the base URL check above, so it never runs with a blank
        // ApiConfig.baseUrl.
        composeMaybe(ApiHolder.instance.api.getSceneList(1, 20))
                .subscribe(SceneLoadCallback(activity, map, collection, callback))
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.hideLoading()
    }
}
