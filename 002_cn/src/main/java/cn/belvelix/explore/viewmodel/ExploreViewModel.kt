/*
 * Turns one explore response into a flat list of typed rows for the explore screen. An optional
 * banner row (type 0) comes first. Then each category that has items gets a header row (type 1),
 * followed by either a single row holding all its scenes (type 3) or one row per course (type 2).
 * The finished list is posted from the io thread and replaces any earlier list.
 */
package cn.belvelix.explore.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.belvelix.common.base.BaseViewModel
import cn.belvelix.common.bean.CourseInfo
import cn.belvelix.common.bean.ExploreResponse
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.explore.bean.ExploreRvItem
import io.reactivex.schedulers.Schedulers

class ExploreViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Null until the first successful load; each load replaces the whole list and never appends to
     * it.
     */
    val exploreData = MutableLiveData<List<ExploreRvItem>>()

    fun getData() {
        RetrofitManager.get().apiService()
            .getExploreData()
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseMaybeObserver<ExploreResponse>() {
                override fun onMaybeSuccess(response: ExploreResponse) {
                    val listData = arrayListOf<ExploreRvItem>()
                    // The banner row is added only for a non-empty banner, so position 0 is not
                    // always the banner.
                    if (response.banner != null && response.banner!!.isNotEmpty()) {
                        listData.add(ExploreRvItem(itemType = 0, bannerList = response.banner))
                    }
                    // With no categories, only the banner row is posted, or an empty list if there
                    // is no banner either.
                    if (response.category == null) {
                        exploreData.postValue(listData)
                        return
                    }
                    response.category!!.forEach {
                        // Categories with null or empty data are skipped entirely, header
                        // included.
                        if (it.data.isNullOrEmpty()) {
                            return@forEach
                        }
                        // The header carries the category refid as categoryId, which the fragment
                        // reads when navigating to the "more" screen.
                        listData.add(
                            ExploreRvItem(
                                itemType = 1,
                                name = it.name,
                                categoryId = it.refid,
                                categoryType = it.type
                            )
                        )
                        // Example: a banner, a scene category with 4 items and a course category
                        // with 3 items give 1+1+1+1+3 = 7 rows. Other types get a header but no
                        // content rows.
                        when (it.type) {
                            "scene" -> {
                                // Each scene is copied into a SceneInfo, and its image list is
                                // copied into a new mutable list.
                                val sceneList = it.data!!.map { data ->
                                    SceneInfo(
                                        data.audio,
                                        data.desc,
                                        data.extra,
                                        data.name,
                                        data.refid,
                                        data.video,
                                        data.style,
                                        freeLevel = data.freeLevel,
                                        image = data.image.toMutableList(),
                                        promotion = data.promotion
                                    )
                                }
                                // Unlike courses, all scenes of a category share one row.
                                listData.add(ExploreRvItem(itemType = 3, sceneList = sceneList))
                            }
                            "course" -> {
                                // Each course becomes its own row, placed in response order under
                                // its header.
                                it.data!!.forEach { data ->
                                    listData.add(
                                        ExploreRvItem(
                                            itemType = 2,
                                            course = CourseInfo(
                                                category = data.category,
                                                createdAt = data.createdAt,
                                                createdByRefid = data.createdByRefid,
                                                desc = data.desc,
                                                duration = data.duration,
                                                freeLevel = data.freeLevel,
                                                name = data.name,
                                                refid = data.refid,
                                                sort = data.sort,
                                                tag = data.tag,
                                                visibleLevel = data.visibleLevel,
                                                secondaryDesc = data.secondaryDesc,
                                                courseImage = data.courseImage,
                                                promotion = data.promotion,
                                            )
                                        )
                                    )
                                }
                            }
                        }
                    }
                    exploreData.postValue(listData)
                }
            }
            )

    }

}
