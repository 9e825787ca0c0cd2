/*
 * Supplies a ViewModel's CreationExtras by resolving the lazily provided owner and returning its
 * default extras when it has a default factory, otherwise CreationExtras.Empty.
 */
package app.ui2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * ViewModel 委托属性中 defaultViewModelCreationExtras 的 lambda 类
 */
class DefaultCreationExtrasProvider(
    private val ownerProvider: Lazy<*>
) : () -> Any? {
    override fun invoke(): Any? {
        val owner = ownerProvider.value as ViewModelStoreOwner?
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
