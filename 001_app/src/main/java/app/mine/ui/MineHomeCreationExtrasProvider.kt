/*
 * Resolves the lazily supplied owner and returns its default creation extras, or
 * CreationExtras.Empty when the owner has no default factory; an owner that is not a
 * ViewModelStoreOwner throws.
 */
package app.mine.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class MineHomeCreationExtrasProvider(val ownerProvider: Lazy<*>) : () -> Any {

    override fun invoke(): Any {
        val owner = ownerProvider.value as ViewModelStoreOwner
        val ownerWithDefault = owner as? HasDefaultViewModelProviderFactory
        return ownerWithDefault?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
