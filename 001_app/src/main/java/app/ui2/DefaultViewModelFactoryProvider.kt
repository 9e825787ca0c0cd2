/*
 * Picks HomeFragment's ViewModel factory by resolving the lazily provided owner and using its
 * default factory when it has one. Otherwise it uses the fragment's own default factory.
 */
package app.ui2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import cn.ps.home.fragment.HomeFragment

/**
 * HomeFragment 中 defaultViewModelProviderFactory 委托属性的 lambda 类
 */
class DefaultViewModelFactoryProvider(
    private val fragment: HomeFragment,
    private val ownerProvider: Lazy<*>
) : () -> Any? {
    override fun invoke(): Any? {
        val owner = ownerProvider.value as ViewModelStoreOwner?
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
