/*
 * Backs the "more" screen for one category. getCategoryInfo posts the title, subtitle and
 * subcategory list. When the category has no children but has items of its own, it stands in as
 * the only subcategory and its first page is requested at once. The two list loaders fetch pages
 * per subcategory and collect them in maps keyed by the SubCategory object, republishing the whole
 * map each time. getCategoryInfo posts from the io thread, whereas the loaders assign .value,
 * which LiveData permits only on the main thread, so they rely on maybeToMain delivering there.
 */
package cn.belvelix.explore.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.belvelix.common.base.BaseViewModel
import cn.belvelix.common.bean.CategoryInfo
import cn.belvelix.common.bean.CourseInfo
import cn.belvelix.common.bean.CourseListResponse
import cn.belvelix.common.bean.SceneInfo
import cn.belvelix.common.bean.SceneListResponse
import cn.belvelix.common.bean.SubCategory
import cn.belvelix.common.retrofit.helper.RetrofitManager
import cn.belvelix.common.retrofit.helper.utils.BaseMaybeObserver
import cn.belvelix.common.retrofit.helper.utils.RxJavaUtils
import io.reactivex.schedulers.Schedulers
import java.util.LinkedHashMap

class ExploreMoreViewModel(app: Application) : BaseViewModel(app) {
    /**
     * Starts as an empty list so observers get a non-null value before any response.
     */
    val categoryData = MutableLiveData<ArrayList<SubCategory>>(arrayListOf())
    /**
     * Stays null until the first scene page arrives, then maps each subcategory to all scene items
     * loaded so far.
     */
    val sceneCategoryData = MutableLiveData<HashMap<SubCategory, List<SceneInfo>>>()
    val courseCategoryData = MutableLiveData<HashMap<SubCategory, List<CourseInfo>>>()
    val titleData = MutableLiveData<String>("")
    val subTitleData = MutableLiveData<String>("")

    fun getCategoryInfo(refId: String) {
        RetrofitManager.get().apiService()
            .getCategoryInfo(refId)
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseMaybeObserver<CategoryInfo>() {
                override fun onMaybeSuccess(response: CategoryInfo) {
                    titleData.postValue(response.data.name ?: "")
                    subTitleData.postValue(response.data.desc ?: "")
                    val arrayList = arrayListOf<SubCategory>()
                    val children = response.data.children
                    val data = response.data.data
                    // There are three outcomes: children present posts them, no children and no
                    // items posts an empty list, and no children with items wraps the category
                    // itself.
                    if (children == null || children.isEmpty()) {
                        if (data == null || data.data.isNullOrEmpty()) {
                            categoryData.postValue(arrayList)
                        } else {
                            // No sub categories: treat the category itself as the only one
                            val subCategory = SubCategory(
                                refid = refId,
                                type = response.data.type
                            )
                            arrayList.add(subCategory)
                            // Any other type still appears in categoryData, but no item list is
                            // loaded for it.
                            when (subCategory.type) {
                                "scene" -> getSceneCategoryList(subCategory)
                                "course" -> getCourseCategoryList(subCategory)
                                else -> {

                                }
                            }
                            categoryData.postValue(arrayList)
                        }
                    } else {
                        arrayList.addAll(children)
                        categoryData.postValue(arrayList)
                    }
                }
            }
            )
    }

    fun getCourseCategoryList(category: SubCategory, limit: Int = 10, offset: Int = 0) {
        RetrofitManager.get().apiService()
            .exploreCategoryCourseList(category.refid!!, limit, offset)
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<CourseListResponse>() {
                override fun onMaybeSuccess(response: CourseListResponse) {
                    // Reusing the existing map keeps pages already loaded for other subcategories;
                    // a map created here keeps insertion order.
                    val map = courseCategoryData.value ?: LinkedHashMap()
                    // The server's total count is written onto the SubCategory instance itself, so
                    // every holder of that object sees it.
                    category.count = response.count
                    if (map.containsKey(category)) {
                        val arrayList = map[category]!!.toMutableList()
                        // Only append when the page follows the data already loaded
                        if (arrayList.size == offset) {
                            arrayList.addAll(response.data!!)
                            map[category] = arrayList
                        }
                    } else {

                        // The first page for a subcategory is stored whatever offset was
                        // requested.
                        map[category] = response.data!!
                    }
                    // The same map is reassigned even when nothing was appended, and setValue
                    // still notifies observers.
                    courseCategoryData.value = map
                }
            }
            )
    }


    /**
     * Scene pages default to 20 items and course pages to 10; otherwise the accumulation rules
     * match getCourseCategoryList.
     */
    fun getSceneCategoryList(category: SubCategory, limit: Int = 20, offset: Int = 0) {
        RetrofitManager.get().apiService()
            .exploreCategorySceneList(category.refid!!, limit, offset)
            .compose(RxJavaUtils.maybeToMain())
            .subscribe(object : BaseMaybeObserver<SceneListResponse>() {
                override fun onMaybeSuccess(response: SceneListResponse) {
                    val map = sceneCategoryData.value ?: LinkedHashMap()

                    category.count = response.count

                    if (map.containsKey(category)) {
                        val arrayList = map[category]!!.toMutableList()
                        // Only append when the page follows the data already loaded
                        if (arrayList.size == offset) {
                            arrayList.addAll(response.data!!)
                            map[category] = arrayList
                        }
                    } else {
                        map[category] = response.data!!
                    }
                    sceneCategoryData.value = map
                }
            }
            )
    }


}
