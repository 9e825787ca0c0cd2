/*
 * A row with a left and a right MLTextView inflated from two_text_item. Their texts and colours
 * come from XML attributes, with grey defaults. After construction only the right text can change:
 * either from a string resource passed through StringTranslator or from a raw string.
 */
package cn.ps.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import cn.ps.asmr.R
import cn.ps.common.R.styleable
import app.common.StringTranslator
import databinding.TwoTextItemBinding
import res.ColorResolver
import app.context.AppUiUtils

class TwoTextItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: TwoTextItemBinding

    init {
        // Inflated without attaching and then added, so the layout root becomes this view's only
        // child.
        val inflate = LayoutInflater.from(context).inflate(R.layout.two_text_item, this, false);
        addView(inflate)
        val tvLeft = AppUiUtils.findChildView<MLTextView>(R.id.tvLeft, inflate)
        val tvRight = AppUiUtils.findChildView<MLTextView>(R.id.tvRight, inflate)
        // The left view is checked first, so the message names tvLeft when both are missing.
        if (tvLeft == null || tvRight == null) {
            throw NullPointerException(
                "Missing required view with ID: ${
                    inflate.resources.getResourceName(
                        if (tvLeft == null) R.id.tvLeft else R.id.tvRight
                    )
                }"
            )
        }

        binding = TwoTextItemBinding(inflate as LinearLayout, tvLeft, tvRight)

        val typedArray = context.obtainStyledAttributes(attrs, styleable.TwoTextItem)
        // Attribute indices: 1 is the left text, 3 the right text, 0 the left colour (default
        // color_333333) and 2 the right colour (default color_666666).
        tvLeft.setMLText(typedArray.getString(1))
        tvRight.setMLText(typedArray.getString(3))
        tvLeft.setTextColor(
            typedArray.getColor(
                0,
                ColorResolver.getColor(context, R.color.color_333333)
            )
        )
        tvRight.setTextColor(
            typedArray.getColor(
                2,
                ColorResolver.getColor(context, R.color.color_666666)
            )
        )
        typedArray.recycle()
    }

    fun setRightMlText(rightTextId: Int) {
        // Unlike MLTextView.setMLText, this writes the translation even when it is blank, so it
        // can clear the right text.
        binding.rightText.text = StringTranslator.translate(context.getString(rightTextId))
    }

    fun setRightText(rightString: String?) {
        // A null string shows as empty text; the value is not translated.
        binding.rightText.text = rightString ?: ""
    }
}
