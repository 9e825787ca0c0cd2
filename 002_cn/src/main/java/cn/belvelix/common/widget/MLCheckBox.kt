/*
 * A checked text view whose label is set once at construction from the ml_check_box_text
 * attribute, looked up through TextStrings.getText.
 */
package cn.belvelix.common.widget

import android.content.Context
import android.util.AttributeSet
import cn.belvelix.common.R
import cn.belvelix.common.utils.TextStrings
import skin.support.widget.SkinCompatCheckedTextView

/** TextView类型checkBox */
class MLCheckBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SkinCompatCheckedTextView(context, attrs, defStyleAttr) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MLCheckBox)
        // The attribute is read as a key, which is null when absent and is passed to getText
        // unchanged.
        val stringKey = typedArray.getString(R.styleable.MLCheckBox_ml_check_box_text)
        text = TextStrings.getText(stringKey)
        typedArray.recycle()
    }

}
