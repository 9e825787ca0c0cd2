/*
 * Shows the full-screen alarm when the sleep alarm fires and lets the user end it or snooze. On
 * creation it reads the label and time strings from the SP_NAME_TOOLS preferences and shows the
 * current hour and minute over a blurred background. It then applies the three alarm settings:
 * sound, face-down muting and vibration. Ending stops the vibration and closes. Snoozing also
 * stores the same strings again and schedules an AlarmReceiver broadcast five minutes ahead.
 * onDestroy releases the player and the sensor listener.
 */
package cn.belvelix.tools.activity

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.PowerManager
import android.os.Vibrator
import android.view.WindowManager
import cn.belvelix.common.base.BaseActivity
import cn.belvelix.common.utils.PENDING_INTENT_REQUEST_CODE_SLEEP_NOTIFY
import cn.belvelix.common.utils.UNIT_MINUTE
import cn.belvelix.common.utils.click
import cn.belvelix.common.utils.loadBlurImage
import cn.belvelix.common.utils.setAlarm
import cn.belvelix.tools.R
import cn.belvelix.tools.SP_KEY_ALARM_SLEEP_STR
import cn.belvelix.tools.SP_KEY_ALARM_SLEEP_TIME_STR
import cn.belvelix.tools.SP_KEY_ALARM_SETTING_MUTE
import cn.belvelix.tools.SP_KEY_ALARM_SETTING_TURN_OVER_CLOSE
import cn.belvelix.tools.SP_KEY_ALARM_SETTING_VIBRATOR
import cn.belvelix.tools.databinding.ToolsActivityAlarmNotifyBinding
import cn.belvelix.tools.receiver.AlarmReceiver
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.jaeger.library.StatusBarUtil
import java.util.Calendar

class AlarmNotifyActivity : BaseActivity<ToolsActivityAlarmNotifyBinding>(), SensorEventListener {

    companion object {
        const val SLEEP_STR = "SLEEP_STR"
        const val SLEEP_TIME_STR = "SLEEP_TIME_STR"
        /**
         * Also passed to DefaultDataSourceFactory as the user agent string.
         */
        private const val TAG = "AlarmNotifyActivity"
    }

    private var sleepStr:String = ""
    private var sleepTimeStr:String = ""
    private lateinit var sp:SharedPreferences
    /**
     * Assigned near the end of onCreateInit. The click handlers read it only after that, so it is
     * set by the time they run.
     */
    lateinit var vb: Vibrator
    /**
     * Stays null when the mute setting is on, hence the null-safe calls on it.
     */
    private var player: SimpleExoPlayer? = null

    override fun initBinding() = ToolsActivityAlarmNotifyBinding.inflate(layoutInflater)

    override fun onCreateInit(savedInstanceState: Bundle?) {
        binding.ivBg.loadBlurImage(this,null,R.mipmap.tools_sleep_bg, 25, 3)
        sp = getSharedPreferences("SP_NAME_TOOLS", MODE_PRIVATE)
        // If the keys are absent, the label falls back to "睡眠" and the time to empty, so the
        // description reads "已睡眠 " and the button reads "结束睡眠".
        sleepStr = sp.getString(SP_KEY_ALARM_SLEEP_STR, null)?:"睡眠"
        sleepTimeStr = sp.getString(SP_KEY_ALARM_SLEEP_TIME_STR, null)?:""
        binding.tvDesc.text = "已$sleepStr $sleepTimeStr"
        binding.tvFinishSleep.text = "结束$sleepStr"
        val now = Calendar.getInstance()
        // %tH and %tM give two-digit 24-hour fields, so 7:05 shows as "07" and "05"; nothing
        // updates the clock after creation.
        binding.tvHour.text = "%tH".format(now)
        binding.tvMinutes.text = "%tM".format(now)
        binding.clFinishSleep.click {
            vb.cancel()
            finish()
        }
        binding.tvSleepMore.click {
            vb.cancel()
            setNewAlarm()
            finish()
        }

        (getSystemService(POWER_SERVICE) as PowerManager).newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            AlarmNotifyActivity::class.java.name
        ).acquire(5000)
        // The alarm sound and the vibration follow the sleep screen's alarm settings.
        if (!sp.getBoolean(SP_KEY_ALARM_SETTING_MUTE, false)) {
            // The raw alarm resource is prepared and played once; no repeat mode is set.
            player = SimpleExoPlayer.Builder(this).build().apply {
                setMediaSource(ProgressiveMediaSource.Factory(DefaultDataSourceFactory(this@AlarmNotifyActivity, TAG))
                    .createMediaSource(RawResourceDataSource.buildRawResourceUri(R.raw.alarm)))
                prepare()
                play()
            }
        }
        // "Turn over to close" (001's sleep screen): the sound stays off while the phone lies face down.
        if (sp.getBoolean(SP_KEY_ALARM_SETTING_TURN_OVER_CLOSE, false)) {
            val sensors = getSystemService(SENSOR_SERVICE) as SensorManager
            sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        }
        vb = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // The pattern waits 200 ms, then vibrates for 500 ms, and repeat index -1 plays it once.
        // Unlike the other two settings, vibration defaults to on.
        if (sp.getBoolean(SP_KEY_ALARM_SETTING_VIBRATOR, true)) vb.vibrate(longArrayOf(200, 500), -1)
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        (getSystemService(SENSOR_SERVICE) as SensorManager).unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Lying face down, gravity reads about -9.8 on the z axis, so a z value at or below -9.0
        // pauses the sound. Nothing resumes it when the phone is turned back up.
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER && event.values[2] <= -9.0f) player?.pause()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun setStateBar() {
        StatusBarUtil.setTransparentForImageView(this, null)
    }

    override fun beforeSetContentView() {
        // Set before the content view so the alarm screen stays lit for as long as it is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Writes back the strings read at creation so the snoozed alarm shows the same label and time.
     */
    private fun setNewAlarm(){
        val am = getSystemService(ALARM_SERVICE) as AlarmManager
        val i = Intent(this, AlarmReceiver::class.java)
        val edit = sp.edit()
        edit.putString(SP_KEY_ALARM_SLEEP_STR, sleepStr)
        edit.putString(SP_KEY_ALARM_SLEEP_TIME_STR, sleepTimeStr)
        edit.apply()
        // Reusing the shared request code with FLAG_UPDATE_CURRENT updates any pending intent
        // already held under that code instead of adding a second one. FLAG_IMMUTABLE is required
        // from Android 12.
        val pendingIntent = PendingIntent.getBroadcast(this, PENDING_INTENT_REQUEST_CODE_SLEEP_NOTIFY, i, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // snooze for five minutes
        val triggerAtTime: Long = System.currentTimeMillis() + 5 * UNIT_MINUTE
        am.setAlarm(triggerAtTime, pendingIntent)
    }
}
