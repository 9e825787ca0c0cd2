/*
 * Shows a completion card after a meditation, breath, focus or sleep session. The route extras
 * "type" and "duration" are injected first, and the rest of the code reads them. The "type" picks
 * every drawable, icon and text on the card. The "duration" gives the length shown and the start
 * and end times, counted back from now. A view-model stats request fills in the session count once
 * it returns. The player is built in onCreateInit and plays the end sound for focus only. For
 * focus it is rebuilt in onStart and released in onStop; it is always released in onDestroy.
 */
package cn.belvelix.common.activity

import android.os.Bundle
import androidx.activity.viewModels
import cn.belvelix.common.R
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.databinding.CommonActivityCompleteBinding
import cn.belvelix.common.utils.TextStrings
import cn.belvelix.common.viewmodel.CompleteViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.jaeger.library.StatusBarUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CompleteActivity: BaseActivity<CommonActivityCompleteBinding>() {
    companion object {
        private const val TAG = "CompleteActivity"
        const val DURATION_UNIT_HOUR = "小时"
        const val DURATION_UNIT_MIN = "分钟"
        const val DESC_PREFIX = "在洗音的第"
        const val dateFormat = "MM月dd日"
        const val timeFormat = "HH:mm"
    }

    // Filled in from the intent extra "type" by the ARouter injector
    @JvmField
    var type: String = ""
    // Filled in from the intent extra "duration" (seconds) by the ARouter injector
    @JvmField
    var duration = 0

    /**
     * Supplies statsResponse, which is observed in onCreateInit, and the request that fills it.
     */
    private val viewModel by viewModels<CompleteViewModel>()

    /**
     * Null until initPlayer runs and again after releasePlayer, so every use goes through a safe
     * call.
     */
    var exoPlayer: SimpleExoPlayer? = null

    override fun initBinding(): CommonActivityCompleteBinding {
        return CommonActivityCompleteBinding.inflate(layoutInflater)
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // Must run before anything reads type or duration, or they stay at "" and 0.
        ARouter.getInstance().inject(this)
        // The observer is registered before getStatsByType, so the reply cannot arrive before
        // anyone is listening.
        viewModel.statsResponse.observe(this) {
            val  desc = StringBuilder()
            desc.append(DESC_PREFIX)
            // Adds one to the stored count so the text names this session: a count of 4 gives the
            // 5th time.
            desc.append(it.summary.count + 1)
            desc.append("次")
            desc.append(
                when (type) {
                    "meditation" -> TextStrings.getText(R.string.common_meditation)
                    "breath" -> TextStrings.getText(R.string.common_breath)
                    "focus" -> TextStrings.getText(R.string.common_concentration)
                    else -> TextStrings.getText(R.string.common_sleep)
                })
            binding.tvCardDesc.text = desc.toString()
        }
        viewModel.getStatsByType(type)
        initView(type)
        initPlayer()
        if (type == "focus") {
            // Runs right after initPlayer, so exoPlayer is not null and the sound really plays.
            playSoundEffect(R.raw.focus_end)
        }
    }

    private fun initView(type: String) {
        val cardBg = when (type) {
            "meditation" -> R.drawable.common_complete_meditation_card_bg
            "breath" -> R.drawable.common_complete_breath_card_bg
            "focus" -> R.drawable.common_complete_concentration_card_bg
            else -> R.drawable.common_complete_sleep_card_bg
        }
        val close = when (type) {
            "meditation" -> R.mipmap.common_complete_meditation_close
            "breath" -> R.mipmap.common_complete_breath_close
            "focus" -> R.mipmap.common_complete_concentration_close
            else ->  R.mipmap.common_complete_sleep_close
        }
        val cardTitle = when (type) {
            "meditation" -> TextStrings.getText(R.string.common_complete_meditation_card_title)
            "breath" -> TextStrings.getText(R.string.common_complete_breath_card_title)
            "focus" -> TextStrings.getText(R.string.common_complete_concentration_card_title)
            else -> TextStrings.getText(R.string.common_complete_sleep_card_title)
        }
        val icon = when (type) {
            "meditation" -> R.mipmap.common_ic_meditation
            "breath" -> R.mipmap.common_ic_breath
            "focus" -> R.mipmap.common_ic_concentration
            else -> R.mipmap.common_ic_sleep
        }
        val button = when (type) {
            "meditation" -> R.drawable.common_complete_meditation_button
            "breath" -> R.drawable.common_complete_breath_button
            "focus" -> R.drawable.common_complete_concentration_button
            else -> R.drawable.common_complete_sleep_button
        }
        val doAgain = when (type) {
            "meditation" -> TextStrings.getText(R.string.common_complete_meditation_do_again)
            "breath" -> TextStrings.getText(R.string.common_complete_breath_do_again)
            "focus" -> TextStrings.getText(R.string.common_complete_concentration_do_again)
            else -> TextStrings.getText(R.string.common_complete_sleep_do_again)
        }
        binding.clCard.setBackgroundResource(cardBg)
        binding.ivClose.setImageResource(close)
        binding.tvCardTitle.text = cardTitle
        binding.ivIcon.setImageResource(icon)
        binding.tvDoAgain.setBackgroundResource(button)
        binding.tvDoAgain.text = doAgain
        // Integer division drops the leftover seconds. For 3725 s this gives 62 min, 1 hour and 2
        // min; for 59 s it gives 0 min.
        val min = duration.div(60)
        val hour = min.div(60)
        val remainingMin = min.rem(60)
        // The hour part appears only for sessions of an hour or more, so 59 s shows as zero
        // minutes.
        binding.tvCardDuration.text = if (hour > 0) "$hour$DURATION_UNIT_HOUR${remainingMin}$DURATION_UNIT_MIN" else "${remainingMin}$DURATION_UNIT_MIN"
        //date
        val endDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // The start time is worked out by going back the duration from now, not taken from a
        // stored start time.
        startDate.timeInMillis = endDate.timeInMillis - duration * 1000
        // One formatter is reused: it first formats the dates, then applyPattern switches it to
        // clock times.
        val sdf = SimpleDateFormat(dateFormat, Locale.getDefault());
        val endFormatDate = sdf.format(endDate.time)
        val startFormatDate = sdf.format(startDate.time)
        //time
        sdf.applyPattern(timeFormat)
        val endFormatTime = sdf.format(endDate.time)
        val startFormatTime = sdf.format(startDate.time)
        // Shows a date range only when the session crosses midnight; otherwise it shows just the
        // end date.
        binding.tvCardDate.text = if (endFormatDate != startFormatDate) "${startFormatDate}-${endFormatDate}" else endFormatDate
        binding.tvCardTime.text = "${startFormatTime}-${endFormatTime}"

        //init event
        binding.tvDoAgain.setOnClickListener{
            // Both buttons just close the screen; neither one starts a new session.
            finish()
        }
        binding.ivClose.setOnClickListener{
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        if (type == "focus") {
            // On the first start exoPlayer already exists, so this does nothing. After onStop
            // released it, a new player is built but no sound is played.
            initPlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (type == "focus") {
            releasePlayer()
        }
    }

    override fun onDestroy() {
        // Releases for every type, so types other than focus keep their player until now.
        releasePlayer()
        super.onDestroy()
    }

    private fun initPlayer() {
        if (exoPlayer == null) {
            exoPlayer = SimpleExoPlayer.Builder(this).build()
        }
    }

    private fun releasePlayer() {
        exoPlayer?.stop()
        exoPlayer?.release()
        // Clearing the field lets initPlayer build a fresh player later.
        exoPlayer = null
    }

    private fun playSoundEffect(resPosition: Int) {
        exoPlayer?.setMediaSource(buildMediaSource(resPosition))
        exoPlayer?.prepare()
        exoPlayer?.play()
    }

    private fun buildMediaSource(resPosition: Int): MediaSource {
        val uri = RawResourceDataSource.buildRawResourceUri(resPosition)
        // The raw data source is opened only to get the resolved uri; it is closed again once the
        // media source is built.
        val dataSource = RawResourceDataSource(this)
        dataSource.open(DataSpec(uri))
        // TAG is passed as the user-agent string.
        val dataSourceFactory = DefaultDataSourceFactory(this, TAG)
        val mediaSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(dataSource.uri!!)
        dataSource.close()
        return mediaSource
    }

    override fun setStateBar() {
        // Makes the status bar fully transparent (alpha 0) so the card layout shows behind it.
        StatusBarUtil.setTranslucent(this,0)
    }
}
