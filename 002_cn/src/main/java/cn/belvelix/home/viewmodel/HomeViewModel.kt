/*
 * Fetches the home page data on an IO thread and turns it into two LiveData streams: the theme
 * scenes and a flat list of typed recycler rows. getHomeData subscribes to the API, and on success
 * handleResponse posts the themes, sends the daily info on an event bus and builds the rows. The
 * rows are the first category that has data, then a fixed tools header and a type-3 row, then
 * every remaining category. addCategoryToDataList turns one category into a header row followed by
 * scene or course rows.
 */
package cn.belvelix.home.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import cn.belvelix.common.bean.Category
import cn.belvelix.common.bean.CourseInfo
import cn.belvelix.common.bean.HomeResponse
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.common.utils.TextStrings
import cn.belvelix.home.R
import cn.belvelix.home.bean.HomeRvItem

import com.jeremyliao.liveeventbus.LiveEventBus

import io.reactivex.schedulers.Schedulers

class HomeViewModel(app: Application) : AndroidViewModel(app) {

    val homeThemeData = MutableLiveData<List<SceneInfo>>()

    val homeRvData = MutableLiveData<List<HomeRvItem>>()

    fun getHomeData() {
        // No observeOn is applied, so the success callback is not moved to the main thread; that
        // is why handleResponse publishes with postValue. Only success is handled here; other
        // outcomes are left to BaseMaybeObserver.
        RetrofitManager
            .get()
            .apiService()
            .getHomeData()
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseMaybeObserver<HomeResponse>() {
                override fun onMaybeSuccess(response: HomeResponse) {
                    handleResponse(response)
                }
            })
    }

    fun handleResponse(response: HomeResponse) {
        homeThemeData.postValue(response.theme)
        val itemsData = mutableListOf<HomeRvItem>()
        // The daily info is sent before the empty-category check, so listeners get it even when no
        // rows are published.
        LiveEventBus.get<Any?>("EVENT_HOME_DAILY_INFO").post(response.daily)

        // With no categories, homeRvData is not posted at all and keeps its previous value.
        if (response.category.isEmpty()) {
            return
        }
        // One iterator is shared by both loops. The first loop stops right after the first
        // category with data, and the second loop resumes from there. For example, [A empty, B, C]
        // gives B, tools header, type 3, C, and A is dropped. If every category is empty, the
        // first loop uses up the iterator and only the header and type-3 rows are posted.
        val categoryListIterator = response.category.iterator()
        while (categoryListIterator.hasNext()) {
            //获得第一个不为空的分类数据
            val category = categoryListIterator.next()
            val categoryData = category.data
            if (categoryData.isNullOrEmpty().not()) {
                addCategoryToDataList(itemsData, category)
                break
            }
        }
        itemsData.add(
            HomeRvItem(
                itemType = 0,
                name = TextStrings.getText(R.string.home_rv_tools_title)
            )
        )
        itemsData.add(HomeRvItem(itemType = 3))
        while (categoryListIterator.hasNext()) {
            addCategoryToDataList(itemsData, categoryListIterator.next())
        }
        homeRvData.postValue(itemsData)
    }

    /**
     * A category with null or empty data adds nothing, not even its header.
     */
    private fun addCategoryToDataList(itemsData: MutableList<HomeRvItem>, category: Category) {
        val categoryData = category.data
        if (categoryData.isNullOrEmpty().not()) {
            itemsData.add(HomeRvItem(itemType = 0, name = category.name))
            // A type other than "scene" or "course" leaves a header row with nothing under it.
            when (category.type) {
                "scene" -> {
                    // All scenes of a category go into a single type-2 row as one list, not one
                    // row each.
                    itemsData.add(
                        HomeRvItem(
                            itemType = 2,
                            sceneList = categoryData!!.map {
                                // The arguments are positional, so their order must match
                                // SceneInfo's constructor. The nulls fill slots that a category
                                // item does not provide, and the image list is copied into a
                                // mutable list.
                                SceneInfo(
                                    it.audio,
                                    it.desc,
                                    it.extra,
                                    it.name,
                                    it.refid,
                                    it.video,
                                    it.style,
                                    null,
                                    it.freeLevel,
                                    it.image.toMutableList(),
                                    null,
                                    null,
                                    null,
                                    it.promotion
                                )
                            }
                        ))
                }
                "course" -> {
                    // Unlike scenes, each course gets its own type-1 row right after the header.
                    categoryData!!.forEach {
                        val courseInfo = CourseInfo(
                            category = it.category,
                            createdAt = it.createdAt,
                            createdByRefid = it.createdByRefid,
                            desc = it.desc,
                            duration = it.duration,
                            freeLevel = it.freeLevel,
                            name = it.name,
                            refid = it.refid,
                            sort = it.sort,
                            tag = it.tag,
                            visibleLevel = it.visibleLevel,
                            secondaryDesc = it.secondaryDesc,
                            courseImage = it.courseImage,
                            promotion = it.promotion
                        )
                        itemsData.add(
                            HomeRvItem(
                                itemType = 1,
                                course = courseInfo
                            )
                        )
                    }
                }
            }

        }
    }
}
