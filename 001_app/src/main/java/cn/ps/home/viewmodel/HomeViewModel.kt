/*
 * Turns a HomeResponse into the flat list of HomeItem rows for the home screen, and publishes the
 * theme and daily info alongside it. loadHomeData posts the theme and the daily info first. It
 * then builds the rows: the first non-empty category, a fixed header with a type-3 row, then the
 * remaining categories. addCategoryItems adds one category's header and content rows, copying each
 * scene or course. Results go out through postValue, so the list is fully replaced on every call.
 */
package cn.ps.home.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import cn.ps.common.bean.Category
import cn.ps.common.bean.CourseInfo
import cn.ps.common.bean.HomeResponse
import cn.ps.common.bean.SceneInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import model.HomeItem
import app.common.AudioObservableList
import app.common.StringTranslator

class HomeViewModel(app: Application) : AndroidViewModel(app) {
    val themeData = MutableLiveData<Any>()
    val itemsData = MutableLiveData<ArrayList<HomeItem>>()

    fun loadHomeData(response: HomeResponse){
        //此处没有处理数据变化的差分逻辑，每次数据变化时交给UI层全量更新

        // 主题
        themeData.postValue(response.theme)
        //列表
        val list = ArrayList<HomeItem>()
        //日签
        LiveEventBus.get("EVENT_HOME_DAILY_INFO", HomeResponse.Daily::class.java).post(response.daily)
        //课程和套路
        if(response.category.isEmpty()){
            // With no categories, itemsData is not posted at all, so observers keep the previous
            // list even though theme and daily info were already posted.
            return
        }
        // The for and while loops share this one iterator: break leaves it just past the first
        // non-empty category, and the while loop resumes there. For categories [A empty, B, C],
        // the result is B's rows, the header, the type-3 row, then C's rows. If every category is
        // empty, the for loop exhausts the iterator and only the header and type-3 row remain.
        val iterator = response.category.iterator()
        for(categoryInfo in iterator){
            if(categoryInfo.data.isNullOrEmpty()){
                continue
            }
            addCategoryItems(list,categoryInfo)
            break
        }
        // A header row whose title is a translated string resource.
        list.add(HomeItem(0,StringTranslator.translate(2131755213)))
        list.add(HomeItem(3))
        while (iterator.hasNext()){
            addCategoryItems(list,iterator.next())
        }
        itemsData.postValue(list)
    }

    companion object{
        @JvmStatic
        fun addCategoryItems(list:ArrayList<HomeItem>, categoryInfo: Category) {
            // Null or empty categories add nothing, not even their header.
            if (categoryInfo.data.isNullOrEmpty()) {
                return
            }
            list.add(HomeItem(0,categoryInfo.name))
            // Any type other than "scene" or "course" contributes only the header row.
            when(categoryInfo.type){
                "scene"->{
                    // All scenes of one category go into a single type-2 row. Each scene is copied
                    // with its audio wrapped in an AudioObservableList (an empty one when the
                    // audio is null or empty) and its image list copied into a new ArrayList.
                    val arrayList =ArrayList<SceneInfo>(categoryInfo.data!!.size)
                    for(sceneInfo in categoryInfo.data!!){
                        val audioList = sceneInfo.audio.let {
                            if (it.isNullOrEmpty()) {
                                AudioObservableList()
                            } else {
                                AudioObservableList(it)
                            }
                        }
                        val info = SceneInfo(
                            audioList,sceneInfo.desc,sceneInfo.extra,sceneInfo.name,
                            sceneInfo.refid,sceneInfo.video,sceneInfo.style,
                            sceneInfo.freeLevel,sceneInfo.createdByRefid,
                            sceneInfo.createdAt, ArrayList(sceneInfo.image),
                            sceneInfo.promotion)
                        arrayList.add(info)
                    }
                    list.add(HomeItem(2,sceneList = arrayList))
                }
                "course"->{
                    // Each course gets its own type-1 row, so a category with three courses adds a
                    // header plus three rows.
                    for(course in categoryInfo.data!!){
                        val info = CourseInfo(course.category,course.createdAt,
                            course.createdByRefid,course.desc,course.duration,
                            course.freeLevel,course.name,course.refid,course.sort,
                            course.tag,course.visibleLevel,course.secondaryDesc,
                            courseImage = course.courseImage,shortDesc = course.shortDesc,
                            promotion = course.promotion,imageUrl = course.imageUrl)
                        list.add(HomeItem(1,courseInfo = info))
                    }
                }
            }
        }
    }
}
