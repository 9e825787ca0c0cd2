/*
 * A pager title that sets a normal typeface in one overridden callback, a, and a bold typeface in
 * the other, c, both taking the index and total count.
 */
package cn.ps.explore.activity

import android.content.Context
import android.graphics.Typeface

import cn.ps.audioscene.widge.ScaleTransitionPagerTitleView

class ExploreMoreTitleView(context: Context) : ScaleTransitionPagerTitleView(context) {
    override fun a(index: Int, totalCount: Int) {
        typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    override fun c(index: Int, totalCount: Int) {
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }
}
