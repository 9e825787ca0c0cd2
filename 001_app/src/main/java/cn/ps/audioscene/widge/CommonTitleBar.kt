/*
 * Title bar built from an inflated layout whose binding is assembled by hand. It is styled from
 * the CommonTitleBar attributes: background, a left icon, two right icons, a title and a subtitle.
 * init must finish in order: inflate, bind (throwing if a view is missing), apply each attribute
 * group, then recycle the array. Public setters later change the text, colours, icons and click
 * listeners.
 */
package cn.ps.audioscene.widge

import display.DisplayUtils

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.D_2

import app.context.AppUiUtils
import androidx.transition.AppUtils
import callbacks.ClickCallbackWrapper

import cn.ps.asmr.R
import cn.ps.common.R.styleable
import cn.ps.common.widget.MLTextView

import databinding.ConcentrateViewBinding

import res.ColorResolver

import event.Callback

class CommonTitleBar
@JvmOverloads
constructor(context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    // Assigned once in init and used by every setter afterwards.
    val binding: ConcentrateViewBinding

    companion object {
        /**
         * Fallback for the background colour (0 is transparent) and for icon resource ids (0 means
         * none).
         */
        const val defaultValue: Int = 0
    }

    init {
        val root = LayoutInflater.from(context).inflate(2131558483, this, false)
        addView(root)
        // id always holds the view being looked up, so the exception names the first missing one.
        var id = 2131362087
        var viewBinding: ConcentrateViewBinding? = null
        // These first two lookups only check that the views exist; their results are not kept.
        if (AppUiUtils.findChildView(2131362087, root) != null) {
            id = 2131362088
            if (AppUiUtils.findChildView(2131362088, root) != null) {
                id = 2131362165
                val imageView =
                    AppUiUtils.findChildView(2131362165, root) as ImageView?
                if (imageView != null) {
                    id = 2131362182
                    val imageView2 =
                        AppUiUtils.findChildView(2131362182, root) as ImageView?
                    if (imageView2 != null) {
                        id = 2131362183
                        val imageView3 =
                            AppUiUtils.findChildView(2131362183, root) as ImageView?
                        if (imageView3 != null) {
                            id = 2131362686
                            val mLTextView =
                                AppUiUtils.findChildView(2131362686, root) as MLTextView?
                            if (mLTextView != null) {
                                id = 2131362701
                                val mLTextView2 =
                                    AppUiUtils.findChildView(2131362701, root) as MLTextView?
                                if (mLTextView2 != null) {
                                    // The layout root must be a ConstraintLayout, or this cast
                                    // throws.
                                    val constraintLayout2 = root as ConstraintLayout
                                    viewBinding = ConcentrateViewBinding(constraintLayout2,
                                        imageView,
                                        imageView2,
                                        imageView3,
                                        mLTextView,
                                        mLTextView2)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returned null.
        if (viewBinding == null) {
            val resourceName: String = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        this.binding = viewBinding
        val array =
            context.obtainStyledAttributes(attrs, styleable.CommonTitleBar)
        // Index 0 of the styleable is the background colour; without it the bar is transparent.
        this.binding.root.setBackgroundColor(array.getColor(0,
            defaultValue))
        // Every helper reads from the same array, so they must all run before recycle.
        setIvLeft1(array)
        setIvRight1(array)
        setIvRight2(array)
        setTitle(array)
        setSubTitle(array)
        // After recycle the array must not be read, so no helper may keep it.
        array.recycle()
    }

    fun setTitle(title: String) {
        this.binding.title.setText(title)
    }
    // Passes a key to MLTextView.setMLText instead of literal text.
    fun setMLTitle(titleKey: String){
        this.binding.title.setMLText(titleKey)
    }
    fun setTitleColor(color: Int) {
        this.binding.title.setTextColor(color)
    }
    private fun setTitle(array: TypedArray) {
        // A non-blank mlTitle wins over title; if both are blank, the title text from the layout
        // is kept.
        val mlTitle: String? = array.getString(23)
        val title: String? = array.getString(24)
        // Defaults to 24dp in pixels, applied with COMPLEX_UNIT_PX so it is not scaled a second
        // time.
        val titleSize: Int = array.getDimensionPixelOffset(25,
            DisplayUtils.dpToPx(this.context, 24f).toInt())
        val titleColor: Int = array.getColor(21,
            ColorResolver.getColor(this.context, R.color.common_text_title))
        if (null != mlTitle && !mlTitle.isBlank()) {
            this.binding.title.setMLText(mlTitle)
        } else if (null != title && !title.isBlank()) {
            this.binding.title.setText(title)
        }
        this.binding.title.setTypeface(Typeface.DEFAULT_BOLD)
        this.binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize.toFloat())
        this.binding.title.setTextColor(titleColor)

        val layoutParams = binding.title.layoutParams as ConstraintLayout.LayoutParams
        // The left margin defaults to 16dp. These params are changed in place during init, before
        // the first layout pass.
        layoutParams.leftMargin = array.getDimensionPixelOffset(22, DisplayUtils.dpToPx(context, 16f).toInt())
    }



    private fun setSubTitle(array: TypedArray) {
        val subTitle: String? = array.getString(19)
        val subTitleColor: Int = array.getColor(20,
            ColorResolver.getColor(this.context, R.color.common_text_subtitle))
        this.showSubTitle(subTitleColor, subTitle)
    }

    // A null or blank subtitle changes nothing; it does not hide a subtitle that is already
    // showing.
    fun showSubTitle(color: Int, subTitle: String?) {
        if (null != subTitle && !subTitle.isBlank()) {
            this.binding.subTitle.setText(subTitle)
            this.binding.subTitle.setTextColor(color)
            this.binding.subTitle.setVisibility(View.VISIBLE)
            // move the title above the subtitle
            val title: View = this.binding.title
            val layoutParams: ConstraintLayout.LayoutParams = title.getLayoutParams() as ConstraintLayout.LayoutParams
            // -1 is ConstraintLayout.LayoutParams.UNSET, which clears the title's top and bottom
            // links to the parent.
            layoutParams.topToTop = -1
            layoutParams.bottomToBottom = -1
            // Anchors the title's bottom to the top of the view with this id, 4dp above it.
            layoutParams.bottomToTop = 2131362686
            layoutParams.bottomMargin = DisplayUtils.dpToPx(AppUtils.getApp(), 4f).toInt()
            title.layoutParams = layoutParams
        }
    }

    private fun setIvRight2(array: TypedArray) {
        // Shown if the flag is true and any of width, height or src is non-zero. For example,
        // width 24dp with src 0 shows an empty image, because setImageResource(0) sets no
        // drawable.
        var isShow: Boolean = array.getBoolean(15, true)
        val width: Int = array.getDimensionPixelOffset(12, 0)
        val height: Int = array.getDimensionPixelOffset(9, 0)
        val src: Int = array.getResourceId(18, defaultValue)
        val padding: Int = array.getDimensionPixelOffset(11, DisplayUtils.dpToPx(this.context, 0.0f).toInt())
        isShow = isShow && (width != 0 || height != 0 || src != 0)
        if (isShow) {
            this.binding.ivRight2.setVisibility(View.VISIBLE)
            this.binding.ivRight2.setImageResource(src)
            this.binding.ivRight2.setPadding(padding, padding, padding, padding)
            val layoutParams: ConstraintLayout.LayoutParams = this.binding.ivRight2.getLayoutParams() as ConstraintLayout.LayoutParams
            // A size of 0 keeps the layout's own width or height.
            if (width != 0) {
                layoutParams.width = width
            }
            if (height != 0) {
                layoutParams.height = height
            }
            // The right margin defaults to 0, unlike 5dp for the first right icon.
            layoutParams.rightMargin = array.getDimensionPixelOffset(10,
                DisplayUtils.dpToPx(this.context, 0.0f).toInt())
        } else {
            this.binding.ivRight2.setVisibility(View.GONE)
        }
    }

    private fun setIvRight1(array: TypedArray) {
        var isShow: Boolean = array.getBoolean(14, true)
        val width: Int = array.getDimensionPixelOffset(8, 0)
        val height: Int = array.getDimensionPixelOffset(5, 0)
        val src: Int = array.getResourceId(17, defaultValue)
        val padding: Int = array.getDimensionPixelOffset(7, DisplayUtils.dpToPx(this.context, 0.0f).toInt())
        // Unlike the second right icon, this one needs width, height and src all non-zero; a
        // missing size hides it.
        isShow = isShow && width != 0 && height != 0 && src != 0
        if (isShow) {
            this.binding.ivRight1.setVisibility(View.VISIBLE)
            this.binding.ivRight1.setImageResource(src)
            this.binding.ivRight1.setPadding(padding, padding, padding, padding)
            val layoutParams: ConstraintLayout.LayoutParams = this.binding.ivRight1.getLayoutParams() as ConstraintLayout.LayoutParams
            if (width != 0) {
                layoutParams.width = width
            }
            if (height != 0) {
                layoutParams.height = height
            }
            // The right margin defaults to 5dp.
            layoutParams.rightMargin = array.getDimensionPixelOffset(6,
                DisplayUtils.dpToPx(this.context, 5f).toInt())
        } else {
            this.binding.ivRight1.setVisibility(View.GONE)
        }
    }

    private fun setIvLeft1(array: TypedArray) {
        // The left icon has no width, height or src check; isShow alone decides its visibility
        // through D_2.o.
        val isShow: Boolean = array.getBoolean(13, true)
        val width: Int = array.getDimensionPixelOffset(4, 0)
        val height: Int = array.getDimensionPixelOffset(1, 0)
        // Without an src attribute, a fixed default image is used.
        val src: Int = array.getResourceId(16, 2131624054)
        val padding: Int = array.getDimensionPixelOffset(3, DisplayUtils.dpToPx(this.context, 5f).toInt())
        D_2.o(this.binding.ivLeft, isShow)
        // The image, padding and size are set whether or not the icon is shown.
        this.binding.ivLeft.setImageResource(src)
        this.binding.ivLeft.setPadding(padding, padding, padding, padding)
        val layoutParams: ConstraintLayout.LayoutParams = this.binding.ivLeft.getLayoutParams() as ConstraintLayout.LayoutParams
        if (width != 0) {
            layoutParams.width = width
        }
        if (height != 0) {
            layoutParams.height = height
        }
        // The left margin defaults to 5dp.
        layoutParams.leftMargin = array.getDimensionPixelOffset(2,
            DisplayUtils.dpToPx(this.context, 5f).toInt())
    }

    fun setIvLeftOnClick(listener: Callback) {
        // Each icon's ClickCallbackWrapper gets its own tag: left 1, right1 2, right2 0.
        this.binding.ivLeft.setOnClickListener(ClickCallbackWrapper(listener, 1))
    }

    fun setIvLeftSrc(src: Int) {
        this.binding.ivLeft.setImageResource(src)
    }

    fun setIvRight1OnClick(listener: Callback) {
        this.binding.ivRight1.setOnClickListener(ClickCallbackWrapper(listener, 2))
    }

    fun setIvRight2OnClick(listener: Callback) {
        this.binding.ivRight2.setOnClickListener(ClickCallbackWrapper(listener, 0))
    }

    // Replaces the colour set from the attributes in init.
    fun setBgColor(color: Int) {
        this.binding.root.setBackgroundColor(color)
    }

}
