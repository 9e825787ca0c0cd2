/*
 * Skinnable edit field whose initial text and hint are keys looked up through TextStrings, both
 * read from layout attributes when the view is built.
 */
package cn.belvelix.common.widget

import android.content.Context
import android.util.AttributeSet
import cn.belvelix.common.R
import cn.belvelix.common.utils.TextStrings
import skin.support.widget.SkinCompatEditText

class MLEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SkinCompatEditText(context, attrs, defStyleAttr) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MLEditText)
        setMLText(typedArray.getString(R.styleable.MLEditText_ml_et_text))
        val hint = typedArray.getString(R.styleable.MLEditText_ml_hint)
        this.hint = TextStrings.getText(hint)
        typedArray.recycle()
    }

    /**
     * This replaces the whole content with the looked-up value, including any text the user has
     * already typed.
     */
    fun setMLText(textKey: String?) {
        setText(TextStrings.getText(textKey))
    }
}
