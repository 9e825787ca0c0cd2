/*
 * Picks the ViewModel factory for a tools fragment. It uses the default factory of the lazily
 * produced owner when the owner has one, and otherwise the fragment's own default factory.
 */
package app.tools

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.lazy.LazyHolder
import cn.ps.tools.fragment.ToolsMainFragment

class ToolsViewModelFactoryLambda(private val thiz: ToolsMainFragment,private val ownerProducer: LazyHolder<ViewModelStoreOwner> ) : ()->ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer.value
        if (owner is HasDefaultViewModelProviderFactory) {
            val factory = owner.defaultViewModelProviderFactory
            // A null factory from the owner also falls back to the fragment's factory.
            if (factory != null) {
                return factory
            }
        }
        return thiz.defaultViewModelProviderFactory
    }
}
