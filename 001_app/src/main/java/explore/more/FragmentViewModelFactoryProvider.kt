/*
 * Supplies the default ViewModel factory of the fragment's host activity; requireActivity throws
 * if the fragment is detached.
 */
package explore.more

import cn.ps.explore.activity.ExploreMoreActivity.SubCategoryListFragment

class FragmentViewModelFactoryProvider(val fragment: SubCategoryListFragment) :
    () -> Any {
    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
