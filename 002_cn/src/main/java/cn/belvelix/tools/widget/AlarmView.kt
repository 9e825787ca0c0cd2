/*
 * Provides an alarm picker view that switches between a clock-time alarm, set with looping hour
 * and minute wheels, and a nap alarm, set with a single wheel of minute counts. observe() hooks
 * two LiveData sources, one for the mode and one for the sleeping state. Every change from either
 * source overwrites the stored mode or flag and calls updateUI, which builds or removes the wheels
 * and toggles the fixed countdown labels. Each wheel selection stores its value and calls
 * updateSelectedCalendar, which works out the target time and publishes it through
 * selectedCalendar. onDetachedFromWindow unregisters the observers stored by the latest observe
 * call.
 */
package cn.belvelix.tools.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cn.belvelix.common.utils.LogUtil
import cn.belvelix.common.widget.wheelview.adapter.ArrayWheelAdapter
import cn.belvelix.common.widget.wheelview.widget.WheelView
import cn.belvelix.tools.R
import cn.belvelix.tools.databinding.ToolsLayoutAlarmViewBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.Calendar

class AlarmView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ToolsLayoutAlarmViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds no value until a wheel selection triggers updateSelectedCalendar; after that, it is
     * replaced on every recomputation.
     */
    var selectedCalendar = MutableLiveData<Calendar>()

    private var modeObservable: LiveData<String>? = null
    private var isSleepingObservable: LiveData<Boolean>? = null

    private val hourList = mutableListOf<String>()
    private val minList = mutableListOf<String>()
    private val mapMinList = mutableListOf<String>()
    private var selectedHour: Int = 0
    private var selectedMin: Int = 0
    /**
     * Starts at 0; the nap wheel only offers 5 to 60, so this value matters only before the first
     * nap selection.
     */
    private var selectedNapMin: Int = 0

    private var isSleeping: Boolean = false
    private var mode = SLEEP_MODE_SLEEP

    /**
     * Both observers rerun the whole updateUI, so any mode or sleeping change rebuilds the visible
     * wheels from scratch.
     */
    private val modeObserver = Observer<String> { mode = it; updateUI() }
    private val sleepingObserver = Observer<Boolean> { isSleeping = it; updateUI() }

    private val wheelStyle: WheelView.WheelViewStyle = WheelView.WheelViewStyle().apply {
        backgroundColor = Color.TRANSPARENT
        textColor = ContextCompat.getColor(context, R.color.tools_sleep_alarm_view_text_unselected)
        selectedTextColor = ContextCompat.getColor(context, R.color.tools_sleep_alarm_view_text_selected)
        textSize = 24
        selectedTextSize = 36
    }

    /**
     * In nap mode, the target is now plus the chosen minutes: 14:00 with 20 gives 14:20. Otherwise
     * the target is today at the chosen hour and minute with seconds set to 0. It rolls to
     * tomorrow if that time has already passed. Milliseconds are left from the current time.
     */
    private fun updateSelectedCalendar(): Calendar {
        val date = Calendar.getInstance()
        val selectedCal = Calendar.getInstance()
        if (mode == SLEEP_MODE_NAP) {
            //午睡闹钟
            selectedCal.timeInMillis += selectedNapMin * ONE_MINUTE
        } else {
            //定时闹钟
            // 选择今日如果现在 已经超过19:30，
            // 闹钟时间是19:05，选择重置到次日
            selectedCal.set(Calendar.DAY_OF_YEAR, date.get(Calendar.DAY_OF_YEAR))
            selectedCal.set(Calendar.HOUR_OF_DAY, selectedHour)
            selectedCal.set(Calendar.MINUTE, selectedMin)
            selectedCal.set(Calendar.SECOND, 0)

            // Example: at 19:30, a choice of 19:05 is earlier than now, so the alarm moves one day
            // ahead and tvDay shows the next-day label.
            if (selectedCal.timeInMillis < date.timeInMillis) {   //今日已结束
                selectedCal.add(Calendar.DAY_OF_YEAR, 1)
                binding.tvDay.text = "次日"
            } else {
                binding.tvDay.text = ""
            }
            // 60_000 − 1_000 = 59_000 ms, so 07:30:00 becomes 07:30:59. This runs after the
            // past-time check, so that check compares against the :00 time.
            selectedCal.timeInMillis += ONE_MINUTE - 1 * ONE_SECOND
        }

        selectedCalendar.value = selectedCal
        return selectedCal
    }

    /**
     * Modes other than the two constants leave the layout untouched. When sleeping, the wheels are
     * removed and the fixed hour, minute and countdown labels take their place.
     */
    private fun updateUI() {
        when (mode) {
            SLEEP_MODE_SLEEP -> {
                binding.clWheelNap.visibility = View.GONE
                clearNapWheel()
                binding.tvDay.isVisible = true
                binding.tvColon.isVisible = true
                if (isSleeping) {
                    LogUtil.i(TAG, "sleep mode: Sleeping")
                    clearSleepWheel()
                    binding.tvHourFix.isVisible = true
                    binding.tvMinFix.isVisible = true
                    binding.tvCountDownPostfix.isVisible = true
                    binding.ivEdit.isVisible = true
                } else {
                    LogUtil.i(TAG, "sleep mode: not Sleeping")
                    addSleepWheel()
                    binding.tvHourFix.isVisible = false
                    binding.tvMinFix.isVisible = false
                    binding.tvCountDownPostfix.isVisible = false
                    binding.ivEdit.isVisible = false
                }
            }
            SLEEP_MODE_NAP -> {
                binding.tvDay.isVisible = false
                clearSleepWheel()
                binding.ivEdit.isVisible = false
                if (isSleeping) {
                    LogUtil.i(TAG, "nap mode: Sleeping")
                    binding.clWheelNap.visibility = View.GONE
                    binding.tvColon.isVisible = true
                    binding.tvCountDownPostfix.isVisible = true
                    binding.tvHourFix.isVisible = true
                    binding.tvMinFix.isVisible = true
                } else {
                    LogUtil.i(TAG, "nap mode: not Sleeping")
                    binding.clWheelNap.visibility = View.VISIBLE
                    addNapWheel()
                    binding.tvColon.isVisible = false
                    binding.tvCountDownPostfix.isVisible = false
                    binding.tvHourFix.isVisible = false
                    binding.tvMinFix.isVisible = false
                }
            }
        }
    }


    /**
     * Clearing first keeps at most one wheel in each container, even though updateUI calls this on
     * every state change.
     */
    private fun addSleepWheel() {
        clearSleepWheel()

        val hourWheelView = WheelView<String>(context)
        initHourWheel(hourWheelView)
        binding.llHourWheelContainer.addView(hourWheelView, LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))


        val minWheelView = WheelView<String>(context)
        initMinutesWheel(minWheelView)
        binding.llMinWheelContainer.addView(minWheelView, LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    private fun clearSleepWheel() {
        binding.llHourWheelContainer.removeAllViews()
        binding.llMinWheelContainer.removeAllViews()
    }

    private fun addNapWheel() {
        clearNapWheel()

        val napWheelView = WheelView<String>(context)
        initNapWheel(napWheelView)
        binding.llNapWheelContainer.addView(napWheelView, LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    private fun clearNapWheel() {
        binding.llNapWheelContainer.removeAllViews()
    }

    /**
     * Fills hourList with "00" to "23" and makes the wheel loop, so scrolling past "23" continues
     * at "00".
     */
    private fun initHourWheel(hourWheel: WheelView<String>) {
        hourList.clear()
        for (hour in 0..23) {
            var str = hour.toString()
            if (str.length == 1) str = "0$str"
            hourList.add(str)
        }

        hourWheel.apply {
            setSkin(WheelView.Skin.None)
            setStyle(wheelStyle)
            setLoop(true)
            setWheelAdapter(ArrayWheelAdapter(context))
            setWheelData(hourList)
            setOnWheelItemSelectedListener(object : WheelView.OnWheelItemSelectedListener<String> {
                override fun onItemSelected(position: Int, data: String?) {
                    // Relies on the adapter passing a non-null item. The zero-padded text parses
                    // directly, so "08" gives 8.
                    selectedHour = data!!.toInt()
                    binding.tvHourFix.text = data
                    updateSelectedCalendar()
                }
            })
        }
        // Posted with a 50 ms delay on this view. It selects position 8, which is "08" in
        // hourList, so each rebuild of the sleep wheels puts the hour back to that entry.
        postDelayed({ hourWheel.setSelection(8) }, 50)

    }

    /**
     * Fills minList with "00" to "59". setSelection(0) is called before the data is attached.
     */
    private fun initMinutesWheel(minWheel: WheelView<String>) {
        minList.clear()
        for (min in 0..59) {
            var str = "$min"
            if (str.length == 1) str = "0$str"
            minList.add(str)
        }
        minWheel.apply {
            setSelection(0)
            setSkin(WheelView.Skin.None)
            setStyle(wheelStyle)
            setLoop(true)
            setWheelAdapter(ArrayWheelAdapter(context))
            setWheelData(minList)
            setOnWheelItemSelectedListener(object : WheelView.OnWheelItemSelectedListener<String> {
                override fun onItemSelected(position: Int, data: String?) {
                    selectedMin = data!!.toInt()
                    binding.tvMinFix.text = data
                    updateSelectedCalendar()
                }
            })
        }
    }

    private fun initNapWheel(napWheelView: WheelView<String>) {
        mapMinList.clear()
        // Yields 5, 10, …, 60, which is twelve entries. Unlike the clock wheels, this wheel does
        // not loop.
        val list = (5..60).step(5)
        list.forEach {
            mapMinList.add(it.toString())
        }
        napWheelView.apply {
            setSelection(0)
            setSkin(WheelView.Skin.None)
            setStyle(wheelStyle)
            setLoop(false)
            setWheelAdapter(ArrayWheelAdapter(context))
            setWheelData(mapMinList)
            setOnWheelItemSelectedListener(object : WheelView.OnWheelItemSelectedListener<String> {
                override fun onItemSelected(position: Int, data: String?) {
                    selectedNapMin = data!!.toInt()
                    val calendar = updateSelectedCalendar()
                    // Shows the computed end time, zero-padded. At 14:07 with 5 minutes, the
                    // labels read "14" and "12".
                    binding.tvHourFix.text = "${calendar.get(Calendar.HOUR_OF_DAY)}".padStart(2, '0')
                    binding.tvMinFix.text = "${calendar.get(Calendar.MINUTE)}".padStart(2, '0')
                    // Broadcasts the chosen duration, for example "20分钟", on the event-bus key
                    // NAP_TIME_STR.
                    LiveEventBus.get<Any>("NAP_TIME_STR").post("${data}分钟")
                }
            })
        }

    }

    /**
     * observeForever is not bound to a lifecycle. The registrations stay until
     * onDetachedFromWindow removes them, and only the latest pair of observables is kept for that
     * removal.
     */
    fun observe(modeObservable: LiveData<String>, isSleepingObservable: LiveData<Boolean>) {
        this.modeObservable = modeObservable
        this.isSleepingObservable = isSleepingObservable
        modeObservable.observeForever(modeObserver)
        isSleepingObservable.observeForever(sleepingObserver)
    }

    /**
     * Removes both observers before the base detach. It does nothing if observe was never called.
     */
    override fun onDetachedFromWindow() {
        modeObservable?.removeObserver(modeObserver)
        isSleepingObservable?.removeObserver(sleepingObserver)
        super.onDetachedFromWindow()
    }

    /**
     * The mode strings must match exactly what the mode LiveData emits, or updateUI matches
     * neither branch.
     */
    companion object {
        private const val TAG = "AlarmView"
        private const val SLEEP_MODE_SLEEP = "sleepMode_sleep"
        private const val SLEEP_MODE_NAP = "sleepMode_nap"
        private const val ONE_MINUTE = 60_000L
        private const val ONE_SECOND = 1_000L
    }
}
