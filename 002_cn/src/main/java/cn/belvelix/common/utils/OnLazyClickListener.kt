/*
 * Forwards a click to onLazyClick only for a non-null view that clickEnable accepts.
 */
package cn.belvelix.common.utils

import android.view.View

interface OnLazyClickListener : View.OnClickListener {
    fun onLazyClick(v: View?)
    override fun onClick(v: View?) {
        if (v != null&& clickEnable(v))
            onLazyClick(v)
    }
}
