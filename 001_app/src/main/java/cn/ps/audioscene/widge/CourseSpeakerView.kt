/*
 * Speaker chip shown in CoursePlayActivity. It inflates a layout, binds its icon, title and
 * background by hand, then switches between a default look and a playing look. onSaveInstanceState
 * and onRestoreInstanceState carry state and refId across recreation in a Bundle.
 */
package cn.ps.audioscene.widge

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import app.context.AppUiUtils
import callbacks.SpeakerState

import cn.ps.asmr.R
import cn.ps.audioscene.activity.CoursePlayActivity

import viewbinding.ViewSpeakerBinding

import res.ColorResolver

class CourseSpeakerView(
    activity: CoursePlayActivity,
    refId: String,
    isPlaying: Boolean,
    speakerName: String) : LinearLayoutCompat(activity) {

    var refId: String = refId
    /**
     * Starts as DEFAULT, so the call to setDefaultState in init does nothing and the layout's own
     * look is kept for a speaker that is not playing.
     */
    var state: SpeakerState = SpeakerState.DEFAULT
    val binding: ViewSpeakerBinding

    init {
        val root = LayoutInflater.from(activity).inflate(2131558458, this, false)
        addView(root)
        var id = 2131362162
        var viewBinding: ViewSpeakerBinding? = null
        // id is updated before each lookup, so the exception names the view that is missing.
        val imageView: ImageView? = AppUiUtils.findChildView(R.id.ivSelect, root) as ImageView?
        if (imageView != null) {
            id = 2131362682
            val textView: TextView? = AppUiUtils.findChildView(R.id.tvDesc, root) as TextView?
            if (textView != null) {
                val linearLayout = root as LinearLayout
                // The root LinearLayout is passed twice, once as the binding root and once as the
                // view whose background changes.
                viewBinding =
                    ViewSpeakerBinding(linearLayout, imageView, linearLayout, textView)
            }
        }
        if (viewBinding == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                id))
        }
        this.binding = viewBinding
        if (isPlaying) {
            setPlayingState()
        } else {
            setDefaultState()
        }
        this.binding.title.text = speakerName
    }

    fun setDefaultState() {
        // The guard skips reloading resources when the state is already DEFAULT.
        if (this.state != SpeakerState.DEFAULT) {
            this.state = SpeakerState.DEFAULT
            this.binding.icon.setImageResource(2131623952)
            this.binding.title.setTextColor(ColorResolver.getColor(this.context, R.color.color_99FFFFFF))
            this.binding.background.setBackgroundResource(2131230832)
        }
    }

    fun setPlayingState() {
        if (this.state != SpeakerState.PLAYING) {
            this.state = SpeakerState.PLAYING
            this.binding.icon.setImageResource(2131623957)
            // -1 is 0xFFFFFFFF, opaque white.
            this.binding.title.setTextColor(-1)
            this.binding.background.setBackgroundResource(2131230833)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            val i = state.getInt("stateValue")
            // Maps the saved int back to a state; any unknown value becomes DEFAULT. Only the
            // field is set here; the icon, colour and background are not applied again.
            this.state = when (i) {
                0 -> SpeakerState.DEFAULT
                1 -> SpeakerState.PLAYING
                2 -> SpeakerState.BEFORE_DEFAULT
                3 -> SpeakerState.BEFORE_PLAYING
                else -> SpeakerState.DEFAULT
            }

            // If the key is missing, toString on null stores the text "null".
            this.refId = state.getString("refId").toString()
            val superState: Parcelable? = state.getParcelable("superState")
            // Requires a non-null superState entry; otherwise !! throws.
            super.onRestoreInstanceState(superState!!)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable("superState", super.onSaveInstanceState())
        // Saved as its int value, which the when in onRestoreInstanceState turns back into a
        // state.
        bundle.putInt("stateValue", this.state.value)
        bundle.putString("refId", this.refId)
        return bundle
    }
}
