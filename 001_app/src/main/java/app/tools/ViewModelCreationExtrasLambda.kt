/*
 * Supplies CreationExtras for view model creation, using the lazily produced owner's default
 * extras when it implements HasDefaultViewModelProviderFactory.
 */
package app.tools

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.lazy.LazyHolder

 class ViewModelCreationExtrasLambda(private val ownerProducer: LazyHolder<ViewModelStoreOwner>) : ()->CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = ownerProducer.value
        if (owner is HasDefaultViewModelProviderFactory) {
            return owner.defaultViewModelCreationExtras
        }
        // Owners without default extras get CreationExtras.Empty, so no extras are passed on.
        return CreationExtras.Empty
    }
}
