/*
 * Skinnable text view that shows the TextStrings value for a key, given either as a string or as a
 * string resource whose content is the key. By default it is single-line with marquee.
 */
package cn.belvelix.common.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.annotation.StringRes
import cn.belvelix.common.R
import cn.belvelix.common.utils.TextStrings
import skin.support.widget.SkinCompatTextView

class MLTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SkinCompatTextView(context, attrs, defStyleAttr) {


    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MLTextView)
        setMLText(typedArray.getString(R.styleable.MLTextView_ml_text))
        if (typedArray.getBoolean(R.styleable.MLTextView_ml_single_marquee, true)) {
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.MARQUEE
        }
        typedArray.recycle()
    }

    fun setMLText(textKey: String?) {
        val value = TextStrings.getText(textKey)
        // A blank lookup result keeps the existing text: with "Hello" shown and a blank result,
        // "Hello" stays. At construction the text starts empty, so any result is assigned.
        if (value.isBlank() && text.isNotBlank()) {
            return
        }
        text = value
    }

    fun setMLText(@StringRes resId: Int) {
        // The resource string is used as the lookup key, not as the text shown.
        val textKey = context.getString(resId)
        val value = TextStrings.getText(textKey)
        if (value.isBlank() && text.isNotBlank()) {
            return
        }
        text = value
    }

}
