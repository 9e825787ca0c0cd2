/*
 * A title bar that inflates its own binding and, once in init, reads the CommonTitleBar styleable
 * attributes to set up the background, the left icon, two right icons, the title, the subtitle and
 * a playing view. Each private setup method reads from the same TypedArray, which is recycled only
 * after all six have run, so none of them may keep it. The public setters change the same bound
 * views later. The subtitle setup rewires the title's constraints, so it runs after the title
 * setup and keeps the left margin that the title setup set.
 */
package cn.belvelix.common.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.belvelix.common.R
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.databinding.CommonLayoutTitlebarBinding
import cn.belvelix.common.utils.click
import cn.belvelix.common.utils.dp2px
import cn.belvelix.common.utils.setVisible
import com.alibaba.android.arouter.launcher.ARouter
import skin.support.widget.SkinCompatLinearLayout

class CommonTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SkinCompatLinearLayout(context, attrs, defStyleAttr) {
    /**
     * The binding is inflated with attachToRoot true, so its views are already children of this
     * bar when the init block below runs.
     */
    private val binding = CommonLayoutTitlebarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar)
        // The default 0x00000000 is an ARGB int with zero alpha, so the bar stays transparent
        // unless bg_color is set.
        binding.root.setBackgroundColor(
            typedArray.getColor(
                R.styleable.CommonTitleBar_bg_color, 0x00000000
            )
        )
        setIvLeft1(typedArray)
        setIvRight1(typedArray)
        setIvRight2(typedArray)
        setTitle(typedArray)
        setSubTitle(typedArray)
        setPlayingView(typedArray)
        typedArray.recycle()
    }

    fun setBgColor(bgColor: Int) {
        binding.root.setBackgroundColor(bgColor)
    }

    private fun setPlayingView(typedArray: TypedArray) {
        // The playing view is shown unless show_playing_view is false. Clicking it navigates
        // through ARouter to the route path with the index extra set to -1.
        binding.playingView.setVisible(typedArray.getBoolean(R.styleable.CommonTitleBar_show_playing_view, true))
        binding.playingView.click {
            ARouter.getInstance().build("/audioScene/main").withInt("/audioSceneParams/audioMainFrgIndex", -1).navigation()
        }
    }

    /**
     * Each of these wraps the lambda in a View click listener, replacing any earlier listener on
     * that icon.
     */
    fun setIvLeftOnClick(listener: (View) -> Unit) = binding.ivLeft.setOnClickListener { listener(it) }
    fun setIvRight1OnClick(listener: (View) -> Unit) = binding.ivRight1.setOnClickListener { listener(it) }
    fun setIvRight2OnClick(listener: (View) -> Unit) = binding.ivRight2.setOnClickListener { listener(it) }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    /**
     * The key goes through setMLText, unlike setTitle, which sets literal text.
     */
    fun setMLTitle(titleKey: String) {
        binding.tvTitle.setMLText(titleKey)
    }

    fun setTitleColor(@ColorInt color: Int) {
        binding.tvTitle.setTextColor(color)
    }

    /**
     * Title text comes from title_ml_text through setMLText when that key is non-blank, and
     * otherwise from title_text. If both are blank, the text stays as the layout set it. Size
     * defaults to 24dp and is applied in pixels, colour defaults to common_text_title, and the
     * face is always bold.
     */
    private fun setTitle(typedArray: TypedArray) {
        val titleKey = typedArray.getString(R.styleable.CommonTitleBar_title_ml_text)
        val title = typedArray.getString(R.styleable.CommonTitleBar_title_text)
        val textSize = typedArray.getDimensionPixelOffset(
            R.styleable.CommonTitleBar_title_text_size, context.dp2px(24f).toInt()
        )
        val textColor = typedArray.getColor(
            R.styleable.CommonTitleBar_title_color, ContextCompat.getColor(context, R.color.common_text_title)
        )
        if (!titleKey.isNullOrBlank()) {
            binding.tvTitle.setMLText(titleKey)
        } else if (!title.isNullOrBlank()) {
            binding.tvTitle.text = title
        }
        binding.tvTitle.typeface = Typeface.DEFAULT_BOLD
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        binding.tvTitle.setTextColor(textColor)
        (binding.tvTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
            leftMargin = typedArray.getDimensionPixelOffset(
                R.styleable.CommonTitleBar_title_margin_left, context.dp2px(16f).toInt()
            )
        }
    }

    private fun setSubTitle(typedArray: TypedArray) {
        // A missing subtitle_text is passed through as null, and the public overload then does
        // nothing.
        setSubTitle(
            subTitle = typedArray.getString(R.styleable.CommonTitleBar_subtitle_text),
            subTitleColor = typedArray.getColor(
                R.styleable.CommonTitleBar_subtitle_text_color,
                ContextCompat.getColor(context, R.color.common_text_subtitle)
            )
        )
    }

    /**
     * Only a non-blank subtitle is applied. A null or blank one leaves both the subtitle view and
     * the title's constraints unchanged, so calling this with null does not hide a subtitle
     * already shown. With a subtitle, the title drops its topToTop and bottomToBottom constraints
     * and sits 4dp above tv_subtitle.
     */
    fun setSubTitle(subTitle: String?, subTitleColor: Int = ContextCompat.getColor(context, R.color.common_text_subtitle)) {
        if (!subTitle.isNullOrBlank()) {
            binding.tvSubtitle.text = subTitle
            binding.tvSubtitle.setTextColor(subTitleColor)
            binding.tvSubtitle.visibility = View.VISIBLE
            // 设置tvTitle位于tvSubtitle上方
            (binding.tvTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = ConstraintLayout.LayoutParams.UNSET
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                bottomToTop = R.id.tv_subtitle
                bottomMargin = BaseApplication.mApp.dp2px(4f).toInt()
            }.also {
                binding.tvTitle.layoutParams = it
            }
        }
    }

    /**
     * The left icon is visible by default, showing ic_back_white with 5dp padding on each side and
     * a 5dp left margin. A width or height that reads as 0 keeps the size from the layout.
     */
    private fun setIvLeft1(typedArray: TypedArray) {
        val iconVisible = typedArray.getBoolean(R.styleable.CommonTitleBar_show_iv_left1, true)
        val iconWidth = typedArray.getDimensionPixelOffset(R.styleable.CommonTitleBar_iv_left1_width, 0)
        val iconHeight = typedArray.getDimensionPixelOffset(R.styleable.CommonTitleBar_iv_left1_height, 0)
        val iconSrc = typedArray.getResourceId(R.styleable.CommonTitleBar_src_iv_left1, R.mipmap.ic_back_white)
        val iconPadding = typedArray.getDimensionPixelOffset(R.styleable.CommonTitleBar_iv_left1_padding, context.dp2px(5f).toInt())

        binding.ivLeft.setVisible(iconVisible)
        binding.ivLeft.setImageResource(iconSrc)
        binding.ivLeft.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
        (binding.ivLeft.layoutParams as ConstraintLayout.LayoutParams).apply {
            if (iconWidth != 0) {
                width = iconWidth
            }
            if (iconHeight != 0) {
                height = iconHeight
            }
            leftMargin = typedArray.getDimensionPixelOffset(
                R.styleable.CommonTitleBar_iv_left1_margin_left, context.dp2px(5f).toInt()
            )
        }
    }

    fun setIvLeftSrc(@DrawableRes src: Int) {
        binding.ivLeft.setImageResource(src)
    }

    /**
     * The first right icon is shown only when it is visible and width, height and source are all
     * non-zero; if any one is missing, it is set to GONE. Padding defaults to 0 and the right
     * margin to 5dp.
     */
    private fun setIvRight1(typedArray: TypedArray) {
        val iconVisible = typedArray.getBoolean(R.styleable.CommonTitleBar_show_iv_right1, true)
        val iconWidth = typedArray.getDimensionPixelOffset(R.styleable.CommonTitleBar_iv_right1_width, 0)
        val iconHeight = typedArray.getDimensionPixelOffset(R.styleable.CommonTitleBar_iv_right1_height, 0)
        val iconSrc = typedArray.getResourceId(R.styleable.CommonTitleBar_src_iv_right1, 0)
        val iconPadding = typedArray.getDimensionPixelOffset(R.styleable.CommonTitleBar_iv_right1_padding, context.dp2px(0f).toInt())

        if (!iconVisible || iconWidth == 0 || iconHeight == 0 || iconSrc == 0) {
            binding.ivRight1.visibility = View.GONE
        } else {
            binding.ivRight1.visibility = View.VISIBLE
            binding.ivRight1.setImageResource(iconSrc)
            binding.ivRight1.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
            (binding.ivRight1.layoutParams as ConstraintLayout.LayoutParams).apply {
                if (iconWidth != 0) {
                    width = iconWidth
                }
                if (iconHeight != 0) {
                    height = iconHeight
                }
                rightMargin = typedArray.getDimensionPixelOffset(
                    R.styleable.CommonTitleBar_iv_right1_margin_right, context.dp2px(5f).toInt()
                )
            }
        }
    }

    /**
     * The second right icon is hidden when show_iv_right2 is false or when width, height and
     * source are all zero. If only a size is set, it is shown, and source 0 goes to
     * setImageResource. Its padding and right margin both default to 0.
     */
    private fun setIvRight2(typedArray: TypedArray) {
        val iconVisible = typedArray.getBoolean(R.styleable.CommonTitleBar_show_iv_right2, true)
        val iconWidth = typedArray.getDimensionPixelOffset(R.styleable.CommonTitleBar_iv_right2_width, 0)
        val iconHeight = typedArray.getDimensionPixelOffset(R.styleable.CommonTitleBar_iv_right2_height, 0)
        val iconSrc = typedArray.getResourceId(R.styleable.CommonTitleBar_src_iv_right2, 0)
        val iconPadding = typedArray.getDimensionPixelOffset(R.styleable.CommonTitleBar_iv_right2_padding, context.dp2px(0f).toInt())

        if (!iconVisible || (iconWidth == 0 && iconHeight == 0 && iconSrc == 0)) {
            binding.ivRight2.visibility = View.GONE
        } else {
            binding.ivRight2.visibility = View.VISIBLE
            binding.ivRight2.setImageResource(iconSrc)
            binding.ivRight2.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
            (binding.ivRight2.layoutParams as ConstraintLayout.LayoutParams).apply {
                if (iconWidth != 0) {
                    width = iconWidth
                }
                if (iconHeight != 0) {
                    height = iconHeight
                }
                rightMargin = typedArray.getDimensionPixelOffset(
                    R.styleable.CommonTitleBar_iv_right2_margin_right, context.dp2px(0f).toInt()
                )
            }
        }
    }
}
