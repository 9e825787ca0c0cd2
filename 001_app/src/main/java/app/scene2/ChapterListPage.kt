/*
 * Creates the chapter list page shown in a CustomHolder: a vertical RecyclerView whose
 * ChapterListAdapter is filled from ChapterViewModel.chapters and wired to an item-click and a
 * child-click handler.
 */
package app.scene2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.CustomHolder
import app.dispatch.ViewClickDispatcherList
import ui.adapter.ItemChangeListener
import cn.ps.asmr.R
import cn.ps.audioscene.adapter.ChapterListAdapter
import cn.ps.common.base.BaseApplication

class ChapterListPage(val chapterViewModel: ChapterViewModel) : CustomHolder(R.layout.dialog_chapter_list_holder_view) {

    /**
     * Assigned only in createView, so reading it earlier throws.
     */
    lateinit var adapter: ChapterListAdapter

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = super.createView(inflater, parent)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(BaseApplication.currentActivity)
        adapter = ChapterListAdapter()
        // lockFlag is the child view id registered for the child-click listener set just below.
        adapter.addChildClickViewIds(R.id.lockFlag)
        adapter.setOnItemClickListener(ItemChangeListener(chapterViewModel, 13))
        adapter.setOnItemChildClickListener(
            ViewClickDispatcherList(3, this, recyclerView)
        )
        val chapterList = chapterViewModel.chapters
        // A null chapter list leaves the adapter empty instead of failing.
        if (chapterList != null) {
            adapter.setList(chapterList)
        }
        recyclerView.adapter = adapter
        return view
    }
}
