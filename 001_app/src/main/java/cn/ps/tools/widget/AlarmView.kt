/*
 * Shows an alarm picker with two modes: "sleep" picks an hour and minute on looping wheels, and
 * "nap" picks a minute count on a non-looping wheel. Construction inflates the layout and binds
 * each required view before any other state exists, and throws if a view is missing. The host sets
 * `mode`, `isCompact`, `hour`, `minute` and `napMinutes`, then calls `refreshWheels` to switch
 * between the wheel layout and the compact text layout. `updateSelectedCalendar` and
 * `realCalendar` turn those fields into the next matching moment. `onDetachedFromWindow` unhooks
 * the observers from whichever LiveData sources the host assigned.
 */
package cn.ps.tools.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import cn.ps.asmr.R
import cn.ps.common.widget.MLTextView
import cn.ps.common.widget.wheelview.adapter.ArrayWheelAdapter
import cn.ps.common.widget.wheelview.widget.WheelView
import app.common.ActionRunnable
import databinding.AlarmViewBinding
import model.CalendarObserver
import model.WheelItemListener
import java.util.Calendar

class AlarmView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Built once in `bindViews` and shared by every wheel that `refreshWheels` creates, so all
     * wheels use the same colours and text sizes.
     */
    lateinit var wheelStyle: WheelView.WheelViewStyle
    lateinit var binding: AlarmViewBinding
    /**
     * Created empty in `bindViews`, so it holds no value until `updateSelectedCalendar` first
     * runs; `realCalendar` never writes to it.
     */
    lateinit var selectedCalendar: MutableLiveData<Calendar>
    /**
     * In `refreshWheels`, true hides the wheels and shows the start, end and hint texts, and false
     * does the reverse.
     */
    var isCompact: Boolean = false

    /**
     * Both may stay null; on detach each non-null source drops its matching observer, so it stops
     * calling into this view after it leaves the window.
     */
    var primarySource: MutableLiveData<Calendar>? = null
    var secondarySource: MutableLiveData<Calendar>? = null
    /**
     * A 24-hour clock value, default 08:00, used by the calendar methods and as the first
     * selection of the hour and minute wheels.
     */
    var hour: Int = 8
    var minute: Int = 0
    /**
     * Minutes to add to the current time in nap mode; `refreshWheels` also maps it to the nap
     * wheel's starting index.
     */
    var napMinutes: Int = 0
    /**
     * The three lists start empty and are filled only when their wheel is first built; each wheel
     * then displays the list's strings.
     */
    lateinit var hourItems: MutableList<String>
    lateinit var minuteItems: MutableList<String>
    lateinit var napItems: MutableList<String>
    /**
     * Set to the sleep constant in `bindViews`. The calendar methods treat every value except the
     * nap constant as sleep, while `refreshWheels` changes nothing for a value that is neither
     * constant.
     */
    lateinit var mode: String
    lateinit var primaryObserver: CalendarObserver
    lateinit var secondaryObserver: CalendarObserver

    init {
        // With attachToRoot false, `inflate` returns the layout's own root, which becomes this
        // view's child; `bindViews` later casts that root to `ConstraintLayout`.
        LayoutInflater.from(context).inflate(R.layout.alarm_view, this, false).also {
            addView(it)
            bindViews(context, it)
        }
    }

    private fun bindViews(context: Context, source: View) {
        // `viewId` always holds the ID currently being looked up, so when a lookup returns null,
        // the code after the chain reports that exact ID.
        var viewId = R.id.contentLayout
        var contentLayout: ConstraintLayout? = null
        (source.findViewById<ConstraintLayout?>(viewId)?.also {
            contentLayout = it
            viewId = R.id.wheelFrame
            (source.findViewById<FrameLayout?>(viewId)?.also {
                viewId = R.id.iconView
                var iconView: ImageView? = null
                (source.findViewById<ImageView?>(viewId)?.also {
                    iconView = it
                    viewId = R.id.hourWheels
                    var hourWheels: LinearLayout? = null
                    (source.findViewById<LinearLayout?>(viewId)?.also {
                        hourWheels = it
                        viewId = R.id.minuteWheels
                        var minuteWheels: LinearLayout? = null
                        (source.findViewById<LinearLayout?>(viewId)?.also {
                            minuteWheels = it
                            viewId = R.id.napWheels
                            var napWheels: LinearLayout? = null
                            (source.findViewById<LinearLayout?>(viewId)?.also {
                                napWheels = it
                                viewId = R.id.titleView
                                (source.findViewById<TextView?>(viewId)?.also {
                                    viewId = R.id.sleepInfoView
                                    var sleepInfoView: TextView? = null
                                    (source.findViewById<TextView?>(viewId)?.also {
                                        sleepInfoView = it
                                        viewId = R.id.hintView
                                        var hintView: MLTextView? = null
                                        (source.findViewById<MLTextView?>(viewId)?.also {
                                            hintView = it
                                            viewId = R.id.nextDayView
                                            var nextDayView: TextView? = null
                                            (source.findViewById<TextView?>(viewId)?.also {
                                                nextDayView = it
                                                viewId = R.id.startTimeView
                                                var startTimeView: TextView? = null
                                                (source.findViewById<TextView?>(viewId)?.also {
                                                    startTimeView = it
                                                    viewId = R.id.endTimeView
                                                    var endTimeView: TextView? = null
                                                    (source.findViewById<TextView?>(viewId)?.also {
                                                        endTimeView = it
                                                        // Only here, once every lookup has succeeded, are
                                                        // the binding and all the lateinit fields assigned;
                                                        // a missing view therefore leaves them all unset.
                                                        binding = AlarmViewBinding(
                                                                source as ConstraintLayout,
                                                                contentLayout!!,
                                                                iconView!!,
                                                                hourWheels!!,
                                                                minuteWheels!!,
                                                                napWheels!!,
                                                                sleepInfoView!!,
                                                                hintView!!,
                                                                nextDayView!!,
                                                                startTimeView!!,
                                                                endTimeView!!
                                                        )
                                                        selectedCalendar = MutableLiveData()
                                                        hourItems = mutableListOf()
                                                        minuteItems = mutableListOf()
                                                        napItems = mutableListOf()
                                                        mode = ALARM_MODE_SLEEP
                                                        // Created during construction, before outside code
                                                        // can assign a source, so `onDetachedFromWindow` can
                                                        // always reference them.
                                                        primaryObserver = CalendarObserver(this, 0)
                                                        secondaryObserver = CalendarObserver(this, 1)
                                                        wheelStyle = WheelView.WheelViewStyle().apply {
                                                            backgroundColor = Color.TRANSPARENT
                                                            textColor = ContextCompat.getColor(context, R.color.tools_sleep_alarm_view_text_unselected)
                                                            selectedTextColor = ContextCompat.getColor(context, R.color.tools_sleep_alarm_view_text_selected)
                                                            textSize = 24
                                                            selectedTextSize = 36
                                                        }
                                                        // `also` is inline, so this returns from `bindViews`
                                                        // itself; execution reaches the throw below only
                                                        // when some lookup came back null.
                                                        return
                                                    })
                                                })
                                            })
                                        })
                                    })
                                })
                            })
                        })
                    })
                })
            })
        })
        // Converts the failing numeric ID into its resource name for the exception message.
        val missingId = source.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onDetachedFromWindow() {
        primarySource?.removeObserver(primaryObserver)
        secondarySource?.removeObserver(secondaryObserver)
        super.onDetachedFromWindow()
    }

    /**
     * Computes the next moment matching the selected fields, publishes it to `selectedCalendar`
     * and returns it. In sleep mode it also updates the next-day label.
     */
    fun updateSelectedCalendar(): Calendar {
        val currentCalendar = Calendar.getInstance()
        // Milliseconds are cleared on both calendars, so the comparison below works on whole
        // seconds.
        currentCalendar.set(Calendar.MILLISECOND, 0)
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.MILLISECOND, 0)
        if (mode == ALARM_MODE_NAP) {
            // For example, napMinutes 20 adds 1_200_000 ms to the current time; seconds are kept,
            // unlike in sleep mode.
            calendar.timeInMillis += (napMinutes * 60L * 1000L)
        } else {
            // This pins the result to today before setting hour and minute, then the check below
            // rolls it forward if it has already passed.
            calendar[Calendar.DAY_OF_YEAR] = currentCalendar.get(Calendar.DAY_OF_YEAR)
            calendar[Calendar.HOUR_OF_DAY] = hour
            calendar[Calendar.MINUTE] = minute
            calendar[Calendar.SECOND] = 0
            // For example, at 23:10 with hour 8 and minute 0, today's 08:00 is earlier than now,
            // so the result becomes 08:00 tomorrow and the next-day label is shown.
            if (calendar.timeInMillis < currentCalendar.timeInMillis) {
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                binding.nextDayView.text = "次日"
            } else {
                binding.nextDayView.text = ""
            }
        }
        // `LiveData.setValue` must run on the main thread, so callers of this method must be on it
        // too.
        selectedCalendar.value = calendar
        return calendar
    }

    /**
     * Runs the same calculation as `updateSelectedCalendar` without publishing to
     * `selectedCalendar`; reading it still rewrites the next-day label.
     */
    val realCalendar: Calendar
        get() {
            val currentCalendar = Calendar.getInstance()
            currentCalendar.set(Calendar.MILLISECOND, 0)
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.MILLISECOND, 0)
            if (mode == ALARM_MODE_NAP) {
                calendar.timeInMillis += (napMinutes * 60L * 1000L)
            } else {
                calendar[Calendar.DAY_OF_YEAR] = currentCalendar.get(Calendar.DAY_OF_YEAR)
                calendar[Calendar.HOUR_OF_DAY] = hour
                calendar[Calendar.MINUTE] = minute
                calendar[Calendar.SECOND] = 0
                if (calendar.timeInMillis < currentCalendar.timeInMillis) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                    binding.nextDayView.text = "次日"
                } else {
                    binding.nextDayView.text = ""
                }
            }
            return calendar
        }

    /**
     * Shows the views for the current `mode` and `isCompact` combination. The first time the
     * expanded layout of a mode is shown, it creates that mode's wheels. Sleep mode hides the nap
     * container, and nap mode hides the hour and minute wheels.
     */
    fun refreshWheels() {
        val isSleep = mode == ALARM_MODE_SLEEP
        val style = wheelStyle
        if (isSleep) {
            binding.contentLayout.visibility = View.GONE
            binding.napWheels.visibility = View.GONE
            binding.nextDayView.visibility = View.VISIBLE
            binding.sleepInfoView.visibility = View.VISIBLE
            // The compact layout replaces the wheels with the start time, end time, hint and icon
            // views.
            val generated = isCompact
            val iconView = binding.iconView
            val hintView = binding.hintView
            val endTimeView = binding.endTimeView
            val startTimeView = binding.startTimeView
            if (generated) {
                val layout = binding.hourWheels
                val minuteLayout = binding.minuteWheels
                minuteLayout.visibility = View.GONE
                layout.visibility = View.GONE
                startTimeView.visibility = View.VISIBLE
                endTimeView.visibility = View.VISIBLE
                hintView.visibility = View.VISIBLE
                iconView.visibility = View.VISIBLE
            } else {
                val layout = binding.hourWheels
                val minuteLayout = binding.minuteWheels
                minuteLayout.visibility = View.VISIBLE
                layout.visibility = View.VISIBLE
                // The wheels are built only once, on the first expanded layout
                if (layout.childCount == 0) {
                    val hourWheel = WheelView<String>(context)
                    for (i in 0 until 24) {
                        // Pads single digits to two characters, so 7 becomes "07" while 12 stays
                        // "12"; indices 0..23 therefore match hour values directly.
                        hourItems.add(i.toString().let { if (it.length == 1) "0$it" else it })
                    }
                    hourWheel.setSelection(hour)
                    hourWheel.setSkin(WheelView.Skin.None)
                    hourWheel.setStyle(style)
                    hourWheel.setLoop(true)
                    hourWheel.setWheelAdapter(ArrayWheelAdapter<String>(hourWheel.context))
                    hourWheel.setWheelData(hourItems)
                    hourWheel.setOnWheelItemSelectedListener(WheelItemListener(this, 1))
                    postDelayed(ActionRunnable(hourWheel, 6), 50)
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    layout.addView(hourWheel, LinearLayout.LayoutParams(-1, -2))
                    val minuteWheel = WheelView<String>(context)
                    for (i in 0 until 60) {
                        // Same two-digit padding as the hours, giving "00".."59", so list index
                        // equals minute.
                        minuteItems.add(i.toString().let { if (it.length == 1) "0$it" else it })
                    }
                    minuteWheel.setSkin(WheelView.Skin.None)
                    minuteWheel.setStyle(style)
                    minuteWheel.setLoop(true)
                    minuteWheel.setWheelAdapter(ArrayWheelAdapter<String>(minuteWheel.context))
                    minuteWheel.setWheelData(minuteItems)
                    minuteWheel.setOnWheelItemSelectedListener(WheelItemListener(this, 2))
                    minuteWheel.setSelection(minute)
                    minuteLayout.addView(minuteWheel, LinearLayout.LayoutParams(-1, -2))
                }
                startTimeView.visibility = View.GONE
                endTimeView.visibility = View.GONE
                hintView.visibility = View.GONE
                iconView.visibility = View.GONE
            }
        } else if (mode == ALARM_MODE_NAP) {
            // Nap mode has no clock target, so the next-day label and the hour and minute wheels
            // are hidden whichever layout is used.
            binding.nextDayView.visibility = View.GONE
            binding.hourWheels.visibility = View.GONE
            binding.minuteWheels.visibility = View.GONE
            binding.iconView.visibility = View.GONE
            val generated = isCompact
            val endTimeView = binding.endTimeView
            val startTimeView = binding.startTimeView
            val hintView = binding.hintView
            val sleepInfoView = binding.sleepInfoView
            val contentLayout = binding.contentLayout
            if (generated) {
                contentLayout.visibility = View.GONE
                sleepInfoView.visibility = View.VISIBLE
                hintView.visibility = View.VISIBLE
                startTimeView.visibility = View.VISIBLE
                endTimeView.visibility = View.VISIBLE
            } else {
                val napLayout = binding.napWheels
                contentLayout.visibility = View.VISIBLE
                napLayout.visibility = View.VISIBLE
                // Built only while the container is empty, so repeated calls do not add a second
                // wheel or duplicate the 12 nap entries.
                if (napLayout.childCount == 0) {
                    val napWheel = WheelView<String>(context)
                    val napStart = 5
                    val napEnd = 60
                    val napOffset = 5
                    // Produces "5", "10", … "60", 12 entries where index i stands for 5 + 5·i
                    // minutes.
                    for (i in napStart..napEnd step napOffset) {
                        napItems.add(i.toString())
                    }
                    napWheel.setSkin(WheelView.Skin.None)
                    napWheel.setStyle(style)
                    napWheel.setLoop(false)
                    napWheel.setWheelAdapter(ArrayWheelAdapter<String>(napWheel.context))
                    napWheel.setWheelData(napItems)
                    napWheel.setOnWheelItemSelectedListener(WheelItemListener(this, 0))
                    // Maps minutes to an index and clamps it to 0..11: napMinutes 30 gives
                    // (30-5)/5 = 5, which is "30", and napMinutes 0 gives -1, which is clamped to
                    // 0, "5".
                    napWheel.setSelection(((napMinutes - napStart) / napOffset).coerceIn(0, napItems.lastIndex))
                    napLayout.addView(napWheel, LinearLayout.LayoutParams(-1, -2))
                }
                sleepInfoView.visibility = View.GONE
                hintView.visibility = View.GONE
                startTimeView.visibility = View.GONE
                endTimeView.visibility = View.GONE
            }
        }
    }

    /**
     * The two mode strings are the only values `refreshWheels` and the calendar methods react to.
     */
    companion object {
        const val INITIAL_VALUE = 0
        internal const val ALARM_MODE_SLEEP = "sleepMode_sleep"
        internal const val ALARM_MODE_NAP = "sleepMode_nap"
    }
}
