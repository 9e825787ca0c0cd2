/*
 * Returns activity-scoped ViewModel inputs: kind 0 gives the activity's viewModelStore, and any
 * other kind gives its default creation extras.
 */
package app.scene.ui

import cn.ps.audioscene.fragment.AudioListFragment

class FragmentViewModelSource(
    val fragment: AudioListFragment,
    val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
