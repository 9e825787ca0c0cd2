package cn.belvelix.audioscene.adapter

import cn.belvelix.common.bean.ImageBean

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate

/**
 * Each type returned here needs a layout registered for it with addItemType.
 */
internal class SelectSceneBgItemTypeDelegate : BaseMultiTypeDelegate<ImageBean>() {

    // Tag items use type 0, all other items type 1
    override fun getItemType(data: List<ImageBean>, position: Int): Int {
        return if (!data[position].isTag) 1 else 0
    }
}
