/*
 * Reads the ViewModelStore from a lazily resolved owner and forces the Lazy on each call. Every
 * value of what, known or not, takes the same path, so the result depends only on the owner, which
 * must be a ViewModelStoreOwner.
 */
package app.livedata

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(val viewModelLazy: Lazy<*>,val what:Int): ()->ViewModelStore {
    override fun invoke():ViewModelStore{
        return when(what){
            0->{
                ((viewModelLazy.value as ViewModelStoreOwner).viewModelStore)
            }
            1->{
                ((viewModelLazy.value as ViewModelStoreOwner).viewModelStore)
            }
            2->{
                ((viewModelLazy.value as ViewModelStoreOwner).viewModelStore)
            }
            else->{
                ((viewModelLazy.value as ViewModelStoreOwner).viewModelStore)
            }
        }
    }
}
