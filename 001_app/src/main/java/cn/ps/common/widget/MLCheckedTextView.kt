/*
 * Sets translated text from the ml_check_text attribute at construction, and unless
 * ml_single_marquee is false, makes the view a single marquee line.
 */
package cn.ps.common.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatCheckedTextView

import app.common.StringTranslator

import cn.ps.common.R

class MLCheckedTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : AppCompatCheckedTextView(
        context,
        attrs,
        defStyle) {

    init {
        context.obtainStyledAttributes(attrs, R.styleable.MLCheckedTextView)
                .apply {
                    setMLText(getString(R.styleable.MLCheckedTextView_ml_check_text))

                    // The default is true, so a missing attribute still turns the marquee on.
                    if(getBoolean(R.styleable.MLCheckedTextView_ml_single_marquee, true)) {
                        isSingleLine = true
                        ellipsize = TextUtils.TruncateAt.MARQUEE
                    }
                    recycle()
                }
    }


    /**
     * This can also be called later to replace the text with the translation of another key.
     */
    fun setMLText(id: String?) {
        text = StringTranslator.translate(id)
    }


}
