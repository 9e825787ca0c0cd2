/*
 * Picks the ViewModelProvider.Factory for a lazily resolved owner: the owner's own default factory
 * when it has one, otherwise the ExploreFragment's default factory. Invoking forces the Lazy,
 * whose value must be a ViewModelStoreOwner.
 */
package app.livedata

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.ps.explore.fragment.ExploreFragment

class FactoryLambda(val fragment:ExploreFragment,val viewModelLazy: Lazy<*>): ()->ViewModelProvider.Factory {
    override fun invoke():ViewModelProvider.Factory{
        val owner = (viewModelLazy.value as ViewModelStoreOwner)
        return (((if ((owner is HasDefaultViewModelProviderFactory)) owner else null)) as? (HasDefaultViewModelProviderFactory))
            ?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
