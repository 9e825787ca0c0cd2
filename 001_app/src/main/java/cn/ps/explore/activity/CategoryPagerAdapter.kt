/*
 * Supplies the explore pager with one SubCategoryListFragment per entry in the activity view
 * model's items list. Each fragment gets its entry as the serializable "SUB_CATEGORY" argument.
 * The page count and pages both read that list, which must not be null.
 */
package cn.ps.explore.activity

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.h0_2

class CategoryPagerAdapter(private val activity: ExploreMoreActivity) :
    h0_2(activity.supportFragmentManager) {
    override fun getItem(position: Int): Fragment {
        val category = activity.viewModel.items.value!![position]
        val args = Bundle()
        args.putSerializable("SUB_CATEGORY", category)
        val subCategoryListFragment =
            ExploreMoreActivity.SubCategoryListFragment()
        subCategoryListFragment.arguments = args
        return subCategoryListFragment
    }

    override fun getCount(): Int {
        return activity.viewModel.items.value!!.size
    }
}
