/*
 * Returns the default ViewModelProvider.Factory of the activity hosting the given fragment;
 * requireActivity throws if the fragment is not attached.
 */
package app.guide

import androidx.lifecycle.ViewModelProvider
import cn.belvelix.xiyin.fragment.GuidePage3Fragment

class GuidePageFactoryLambda(private val fragment: GuidePage3Fragment):()->ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
