/*
 * A settings row that inflates a two-text layout into itself and fills its left and right labels
 * from XML attributes or later setter calls.
 */
package cn.belvelix.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belvelix.common.widget.MLTextView
import cn.belvelix.mine.R

/**
 * 我的->设置页面的列表条目
 */
class SettingItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val tvLeft: MLTextView
    private val tvRight: MLTextView

    init {
        // The layout is inflated without attaching and then added explicitly, so it sits as a
        // single child of this ConstraintLayout.
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.setting_item, this, false
        )
        addView(itemView)

        tvLeft = itemView.findViewById(R.id.tv_left)
        tvRight = itemView.findViewById(R.id.tv_right)

        // 解析自定义属性（左边文字、右边文字）
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TwoTextItem)
        // A missing attribute, or no attribute set at all, gives null here, so the label falls
        // back to an empty string.
        val leftText = ta.getString(R.styleable.TwoTextItem_tv_left_text) ?: ""
        val rightText = ta.getString(R.styleable.TwoTextItem_tv_right_text) ?: ""
        tvLeft.setMLText(leftText)
        tvRight.setMLText(rightText)
        ta.recycle()
    }

    /**
     * 设置左边文字
     */
    fun setTvLeft(text: String) {
        // The initial values go through setMLText, but the setters call setText.
        tvLeft.setText(text)
    }

    /**
     * 设置右边文字
     */
    fun setTvRight(text: String) {
        tvRight.setText(text)
    }
}
