/*
 * Sets its text at construction by passing the string at index 0 of the MLCheckBox styleable
 * through StringTranslator.translate, and recycles the typed array after the read.
 */
package cn.ps.common.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatCheckedTextView

import app.common.StringTranslator

import cn.ps.common.R

class MLCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatCheckedTextView(
    context,
    attrs,
    defStyle) {

    init {
        context.obtainStyledAttributes(attrs, R.styleable.MLCheckBox)
                .apply {
                    text = StringTranslator.translate(getString(0))
                    recycle()
                }
    }

}
