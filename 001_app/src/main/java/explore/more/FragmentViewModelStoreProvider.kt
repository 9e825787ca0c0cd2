/*
 * With action 0 this returns the host activity's ViewModelStore, otherwise the activity's default
 * creation extras, so the fragment can reach ViewModels stored in the activity; requireActivity
 * throws when detached.
 */
package explore.more

import cn.ps.explore.activity.ExploreMoreActivity.SubCategoryListFragment

class FragmentViewModelStoreProvider(
    val fragment: SubCategoryListFragment,
    val action: Int
) : () -> Any {
    override fun invoke(): Any {
        when (action) {
            0 -> {
                return fragment.requireActivity().viewModelStore
            }

            else -> {
                return fragment.requireActivity().defaultViewModelCreationExtras
            }
        }
    }
}
