/*
 * Supplies the hosting activity's default ViewModel factory; requireActivity throws when the
 * fragment is detached.
 */
package app.scene.ui

import cn.ps.audioscene.fragment.AudioListFragment

class DefaultFactoryProvider(
    val fragment: AudioListFragment,
) : () -> Any {

    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
