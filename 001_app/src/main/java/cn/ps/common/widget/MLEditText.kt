/*
 * An edit text whose initial text and hint come from styleable indices 1 and 2, each passed
 * through StringTranslator.translate before use.
 */
package cn.ps.common.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import app.common.StringTranslator

import cn.ps.common.R

class MLEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : AppCompatEditText(
        context,
        attrs,
        defStyle) {

    init {
        context.obtainStyledAttributes(attrs, R.styleable.MLEditText)
                .apply {
                    setMLText(getString(1))
                    hint = StringTranslator.translate(getString(2))
                    recycle()
                }
    }

    /**
     * This can be called later to swap in the translation of another key, and the result replaces
     * the editable content.
     */
    fun setMLText(id: String?) {
        setText(StringTranslator.translate(id))
    }


}
