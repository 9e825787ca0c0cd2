/*
 * Checkable, skinnable text view whose label is a key looked up through TextStrings rather than
 * literal text. The key comes from the layout attribute when the view is built, or later through
 * setMLText.
 */
package cn.belvelix.common.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import cn.belvelix.common.R
import cn.belvelix.common.utils.TextStrings
import skin.support.widget.SkinCompatCheckedTextView

class MLCheckedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SkinCompatCheckedTextView(context, attrs, defStyleAttr) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MLCheckedTextView)
        setMLText(typedArray.getString(R.styleable.MLCheckedTextView_ml_check_text))
        // The flag defaults to true, so the text is single-line with marquee unless the layout
        // sets it to false.
        if (typedArray.getBoolean(R.styleable.MLTextView_ml_single_marquee, true)) {
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.MARQUEE
        }
        typedArray.recycle()
    }

    fun setMLText(textKey: String?) {
        text = TextStrings.getText(textKey)
    }

}
