/*
 * A TextView whose text always goes through StringTranslator, from the XML attribute at index 1 or
 * either setMLText overload. Unless attribute 0 is set to false, it is a single-line marquee, and
 * in every case it is made focusable.
 */
package cn.ps.common.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import cn.ps.common.R.styleable
import app.common.StringTranslator

class MLTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val a = context.obtainStyledAttributes(attrs, styleable.MLTextView)
        setMLText(a.getString(1))
        // The default of true makes marquee the behaviour when the attribute is absent; only an
        // explicit false keeps multi-line text.
        if (a.getBoolean(0, true)) {
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.MARQUEE
        }
        isFocusableInTouchMode = true
        isFocusable = true

        a.recycle()
    }

    fun setMLText(tex: String?) {
        val translate = StringTranslator.translate(tex)
        // A blank translation does not replace text that is already shown
        if (!translate.isBlank() || text.isBlank()) {
            setText(translate)
        }
    }

    fun setMLText(texResId: Int) {
        val translate = StringTranslator.translate(context.getString(texResId))
        // Same keep-existing-text rule as the String overload, applied to the string resource
        // after translation.
        if (!translate.isBlank() || text.isBlank()) {
            setText(translate);
        }
    }


}
