/*
 * Runs when the list nears its end; action 0 handles courses and any other value handles scenes.
 * It stores the current list and the layout manager's scroll state in shared Ref holders, so that
 * SubCategoryDataObserver can restore the position once new data arrives. If the sub-category's
 * count is known and already reached, loading ends; otherwise it asks ExploreMoreViewModel for
 * more, starting at the loaded size.
 */
package explore.more

import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import cn.ps.explore.activity.ExploreMoreActivity.SubCategoryListFragment
import cn.ps.explore.viewmodel.ExploreMoreViewModel
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import kotlin.jvm.internal.Ref

class SubCategoryLoadMoreListener(
    val scenes: Ref.ObjectRef<List<*>?>,
    val fragment: SubCategoryListFragment,
    val state: Ref.ObjectRef<Parcelable?>,
    val layoutManager: LinearLayoutManager,
    val loadMoreModule: BaseLoadMoreModule,
    val action: Int
) : OnLoadMoreListener {
    override fun onLoadMore() {
        when (action) {
            0 -> {
                scenes.element = fragment.viewModel.courseList.value?.get(fragment.subCategory)

                // save recyclerview state
                state.element = layoutManager.onSaveInstanceState()

                // A sub-category with no loaded list counts as 0 items, so it requests from offset
                // 0.
                val itemCount = scenes.element?.size ?: 0

                // A null count becomes -1, meaning unknown, and loading goes on. For example, a
                // count of 20 with 20 loaded ends, while a null count with 20 loaded requests from
                // offset 20.
                val totalCount = fragment.subCategory.count ?: -1
                // gone is true when the completely visible span reaches itemCount - 1. For
                // example, first 0 and last 10 with itemCount 11 give 10 < 10, which is false, so
                // the end view is hidden.
                if (totalCount != -1 && itemCount >= totalCount) {
                    // 当前分类下的课程已经加载完成，无需再加载更多
                    loadMoreModule.loadMoreEnd(
                        !(layoutManager.findLastCompletelyVisibleItemPosition()
                                - layoutManager.findFirstCompletelyVisibleItemPosition()
                                < fragment.courseAdapter.itemCount - 1)
                    )
                } else {
                    ExploreMoreViewModel.loadCourses(fragment.viewModel, fragment.subCategory, itemCount, 2)
                }
            }

            else -> {
                scenes.element = fragment.viewModel.sceneList.value?.get(fragment.subCategory)

                // save recyclerview state
                state.element = layoutManager.onSaveInstanceState()

                val itemCount = scenes.element?.size ?: 0

                val totalCount = fragment.subCategory.count ?: -1
                if (totalCount != -1 && itemCount >= totalCount) {
                    // 当前分类下的场景已经加载完成，无需再加载更多
                    loadMoreModule.loadMoreEnd(
                        !(layoutManager.findLastCompletelyVisibleItemPosition()
                                - layoutManager.findFirstCompletelyVisibleItemPosition()
                                < fragment.sceneAdapter.itemCount - 1)
                    )
                } else {
                    ExploreMoreViewModel.loadScenes(fragment.viewModel, fragment.subCategory, itemCount, 2)
                }
            }
        }
    }
}
