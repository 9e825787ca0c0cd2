/*
 * Creates an AudioListFragment for each tag of TagTabsPage, passing only that tag under LIST_TAG;
 * the page count is the size of tags when asked.
 */
package app.scene2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.h0_2
import cn.ps.audioscene.fragment.AudioListFragment

class TagPagerAdapter(val controller: TagTabsPage) : h0_2(controller.controller.fragmentManager) {
    override fun c(): Int = controller.tags.size

    override fun j(i: Int): Fragment {
        val tag = controller.tags[i]
        val bundle = Bundle()
        bundle.putSerializable("LIST_TAG", tag)
        return AudioListFragment().also { it.arguments = bundle }
    }

}
