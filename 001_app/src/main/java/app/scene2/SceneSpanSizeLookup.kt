/*
 * Gives each tag entry of ImageListAdapter four grid spans and every other entry one span.
 */
package app.scene2

import androidx.recyclerview.widget.GridLayoutManager

class SceneSpanSizeLookup(val adapter: ImageListAdapter) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(i: Int): Int {
        val imageAdapter = adapter
        return if (imageAdapter.list[i].isTag) {
            4
        } else {
            1
        }
    }
}
