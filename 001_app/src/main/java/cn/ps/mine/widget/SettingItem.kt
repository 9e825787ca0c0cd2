package cn.ps.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.ps.common.widget.MLTextView
import cn.ps.mine.R
import databinding.DialogBinding
import views.ViewFinder

/**
 * 我的->设置页面的列表条目
 */
class SettingItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: DialogBinding

    init {
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.setting_item, this, false
        )
        addView(itemView)

        // 必需的子View缺失时抛出异常
        if (ViewFinder.findChildViewById(R.id.iv_show, itemView) as ImageView? == null) {
            throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_show)
            )
        }
        val tvLeft = ViewFinder.findChildViewById(R.id.tv_left, itemView) as MLTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_left)
            )
        val tvRight = ViewFinder.findChildViewById(R.id.tv_right, itemView) as MLTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_right)
            )

        binding = DialogBinding(itemView as ConstraintLayout, tvLeft, tvRight, 0)

        // 解析自定义属性（索引0为左边文字，1为右边文字）
        val ta = context.obtainStyledAttributes(attrs, R.styleable.attrs)
        val leftText = ta.getString(0) ?: ""
        val rightText = ta.getString(1) ?: ""
        tvLeft.setMLText(leftText)
        tvRight.setMLText(rightText)
        ta.recycle()
    }

    /**
     * 设置左边文字
     */
    fun setTvLeft(text: String) {
        (binding.tvLeft as MLTextView).setText(text)
    }

    /**
     * 设置右边文字
     */
    fun setTvRight(text: String) {
        (binding.tvRight as MLTextView).setText(text)
    }
}
