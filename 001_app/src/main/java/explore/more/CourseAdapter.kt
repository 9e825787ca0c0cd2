/*
 * A list adapter for CourseInfo rows that supports load-more. It hands the binding of each row to
 * CourseItemAdapterHelper, passing along the adapter's context, the holder and the item, so all
 * row layout logic lives in that helper.
 */
package explore.more

import androidx.annotation.LayoutRes
import cn.ps.audioscene.adapter.CourseItemAdapterHelper
import cn.ps.common.bean.CourseInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CourseAdapter(@LayoutRes layoutResId: Int, data: MutableList<CourseInfo>?) :
    BaseQuickAdapter<CourseInfo, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CourseInfo) {
        CourseItemAdapterHelper.onConvert(context, holder, item)
    }
}
