/*
 * Holds LiveData for a category detail screen and two extension functions that fetch a category's
 * courses or scenes. Each fetch sets a base URL if none is set and builds a path from the
 * category's refid. It then requests that path, applies composeMaybe and passes the result to
 * CategoryCallback with the view model, the category and the page index. The callback's last
 * argument is 0 for courses and 1 for scenes.
 */
package cn.ps.explore.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.ps.common.base.BaseApplication
import cn.ps.common.base.BaseViewModel
import cn.ps.common.bean.SubCategory
import config.ApiConfig
import exploresubscribers.CategoryCallback
import helpers.composeMaybe
import helpers.getSpString
import app.handler.ApiHolder

class ExploreMoreViewModel(app: Application) : BaseViewModel(app) {

    /**
     * items starts as an empty ArrayList; courseList and sceneList hold null until something sets
     * them.
     */
    val items = MutableLiveData<MutableList<Any>>(ArrayList<Any>())
    val courseList = MutableLiveData<MutableList<Any>>()
    val sceneList = MutableLiveData<MutableList<Any>>()

    /**
     * title and subtitle start as empty strings rather than null.
     */
    val title = MutableLiveData("")
    val subtitle = MutableLiveData("")


    companion object {
        // Declared inside the companion as extensions, so a caller needs the companion's members
        // in scope and an ExploreMoreViewModel receiver. pageIndex defaults to 0. For refid 42 the
        // path becomes category/42/course.
        fun ExploreMoreViewModel.loadCourses(category: SubCategory, pageIndex:Int=0) {
            val baseUrl = ApiConfig.baseUrl
            if (baseUrl.isNullOrBlank()) {
                BaseApplication.initState
                val host = getSpString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
                host?.length
                ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
            }
            val client = ApiHolder.instance.httpClient
            val path = "category/${category.refid}/course"
            client.getCourses("https://app-host.example/asmr/rest/json/$path.json")
                .composeMaybe()
                .subscribe(CategoryCallback(this,category,pageIndex,0))

        }

        // Same flow as loadCourses, but the path ends in /scene and CategoryCallback gets 1 as its
        // last argument.
        fun ExploreMoreViewModel.loadScenes(category: SubCategory, pageIndex:Int=0) {
            val baseUrl = ApiConfig.baseUrl
            if (baseUrl.isNullOrBlank()) {
                BaseApplication.initState
                val host = getSpString("SP_NAME_COMMON", 0, "SP_KEY_HOST", "")
                host?.length
                ApiConfig.baseUrl = "http://203.0.113.10:81/asmr/"
            }
            val client = ApiHolder.instance.httpClient
            val path = "category/${category.refid}/scene"
            client.getScenes("https://app-host.example/asmr/rest/json/$path.json")
                .composeMaybe()
                .subscribe(CategoryCallback(this,category,pageIndex,1))
        }
    }
}
