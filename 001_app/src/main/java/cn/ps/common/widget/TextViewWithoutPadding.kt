package cn.ps.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view without the font's extra top and bottom padding, so large price digits sit tight
 * against their labels (the pay page's layout inflates it).
 */
class TextViewWithoutPadding @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        includeFontPadding = false
    }
}
