/*
 * Supplies CreationExtras for a lazily resolved owner: invoking forces the Lazy, whose value must
 * be a ViewModelStoreOwner, and an owner without a default factory yields CreationExtras.Empty.
 */
package app.livedata

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(val viewModelLazy: Lazy<*>): ()->CreationExtras {
    override fun invoke():CreationExtras{
        val owner = (viewModelLazy.value as ViewModelStoreOwner)
        return (((if ((owner is HasDefaultViewModelProviderFactory)) owner else null)) as? (HasDefaultViewModelProviderFactory))
            ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
