/*
 * Refreshes a sub-category list after the view model publishes new data. Action 0 updates the
 * course adapter and any other value updates the scene adapter. It first marks the pending
 * load-more as complete. Then, if the map has an entry for the fragment's sub-category, it
 * restores the scroll state that SubCategoryLoadMoreListener saved and diffs in a copy of the
 * list.
 */
package explore.more

import android.os.Parcelable
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.ps.common.bean.SubCategory
import cn.ps.explore.activity.ExploreMoreActivity.SubCategoryListFragment
import kotlin.jvm.internal.Ref

class SubCategoryDataObserver(
    val fragment: SubCategoryListFragment,
    val state: Ref.ObjectRef<Parcelable?>,
    val layoutManager: LinearLayoutManager,
    val action: Int
) : Observer<HashMap<SubCategory, *>?> {
    override fun onChanged(value: HashMap<SubCategory, *>?) {
        when (action) {
            0 -> {
                fragment.courseAdapter.loadMoreModule.loadMoreComplete()

                // The value passed in is ignored and the map is read from the view model instead;
                // the !! throws if that map is null.
                fragment.viewModel.courseList.value!![fragment.subCategory]?.let {
                    state.element?.let {
                        layoutManager.onRestoreInstanceState(it)
                    }
                    fragment.courseAdapter.setDiffNewData(it.toMutableList())
                }
            }

            else -> {
                fragment.sceneAdapter.loadMoreModule.loadMoreComplete()

                fragment.viewModel.sceneList.value!![fragment.subCategory]?.let {
                    state.element?.let {
                        layoutManager.onRestoreInstanceState(it)
                    }
                    fragment.sceneAdapter.setDiffNewData(it.toMutableList())
                }
            }
        }
    }
}
