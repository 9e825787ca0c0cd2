/*
 * Returns activity-scoped ViewModel state for the given fragment, chosen by type; calling it while
 * the fragment is unattached throws from requireActivity.
 */
package app.guide

import cn.belvelix.xiyin.fragment.GuidePage3Fragment

class GuidePageStoreLambda(private val fragment: GuidePage3Fragment,private val type: Int):()->Any{
    // type 0: the activity's ViewModelStore; otherwise its default CreationExtras
    override fun invoke(): Any {
        when(type){
            0->return fragment.requireActivity().viewModelStore
            else->return fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
