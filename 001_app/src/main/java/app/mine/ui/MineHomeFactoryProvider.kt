/*
 * Resolves the lazily supplied owner and returns its default ViewModel factory. If the owner
 * provides none, it falls back to the fragment's own default factory.
 */
package app.mine.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import cn.ps.mine.fragment.MineHomeFragment

class MineHomeFactoryProvider(
    val fragment: MineHomeFragment,
    val ownerProvider: Lazy<*>
) : () -> Any {

    override fun invoke(): Any {
        val owner = ownerProvider.value as ViewModelStoreOwner
        val ownerWithDefault = owner as? HasDefaultViewModelProviderFactory
        return ownerWithDefault?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
