/*
 * Supplies a SceneListFragment for each tag of TagTabsFragment, passing the tag and that tag's
 * scene list from tagsSceneList through the fragment's arguments.
 */
package app.scene2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.h0_2
import app.model.SceneListData
import cn.ps.audioscene.fragment.SceneListFragment

class ScenePagerAdapter(val controller: TagTabsFragment) :
    h0_2(controller.controller.fragmentManager) {
    override fun c(): Int = controller.tags.size

    /**
     * Tags are read by position when a page is requested, so pages follow whatever order tags has
     * at that moment.
     */
    override fun j(i: Int): Fragment {
        val page = controller
        val tag = page.tags[i]
        val list = page.controller.tagsSceneList[page.tags[i]]
        val bundle = Bundle()
        bundle.putSerializable("INIT_DATA", SceneListData(list))
        bundle.putSerializable("LIST_TAG", tag)
        return SceneListFragment().also { it.arguments = bundle }
    }
}
