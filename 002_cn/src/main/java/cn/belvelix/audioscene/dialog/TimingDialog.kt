/*
 * Shows a centered timer dialog whose wheel offers minute values from 5 to 120 and, on confirm,
 * hands the caller an absolute trigger time in milliseconds. The wheel listener in MyHolder keeps
 * triggerTime and selectPosition current. The confirm click reads them, stores the position in
 * shared preferences under a key chosen by type, and dismisses the dialog. When the view is built,
 * the stored position is read back with the same key, so the wheel reopens on the last confirmed
 * choice.
 */
package cn.belvelix.audioscene.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import cn.belvelix.audioscene.R
import cn.belvelix.common.base.BaseApplication
import cn.belvelix.common.widget.wheelview.adapter.ArrayWheelAdapter
import cn.belvelix.common.widget.wheelview.widget.WheelView

import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

import cn.belvelix.common.utils.LogUtil

class TimingDialog(val type:String) {
    /**
     * Epoch milliseconds handed to onConfirmTime; it stays 0 until the wheel listener has fired.
     */
    private var triggerTime:Long = 0
    /**
     * Wheel index of the chosen value, saved on confirm and restored when the view is built.
     */
    private var selectPosition:Int = 0
    private lateinit var context: Context
    fun showDialog(context: Context, onConfirmTime: (Long) -> Unit):DialogPlus{
        // Set before the dialog is built, because MyHolder.getView reads this lateinit context for
        // colors and the adapter.
        this.context = context
        return DialogPlus.newDialog(context)
            .setGravity(Gravity.CENTER)
            .setContentBackgroundResource(android.R.color.transparent)
            .setContentHolder(MyHolder())
            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOnClickListener { dialog, view ->
                when (view.id){
                    R.id.tv_cancel ->{
                        dialog.dismiss()
                    }
                    R.id.tv_confirm ->{
                        onConfirmTime(triggerTime)
                        val  sp = BaseApplication.mApp.getSharedPreferences("SP_NAME_AUDIO_SCENE", Context.MODE_PRIVATE)
                        val edit = sp.edit()
                        // The scene type and every other type save to different keys, and getView
                        // restores from the matching one.
                        if(type == "COMMON_TYPE_SCENE")
                            edit.putInt("SP_KEY_SCENE_TIMING_POSITION",selectPosition)

                        else
                            edit.putInt("SP_KEY_COURSE_PLAY_AUTO_PLAY",selectPosition)
                        edit.apply()
                        dialog.dismiss()
                    }
                }
            }.create().also { it.show() }
    }

    inner class MyHolder: ViewHolder(R.layout.audio_scene_dialog_timing) {
        override fun getView(inflater: LayoutInflater, parent: ViewGroup): View {
            val view = super.getView(inflater, parent)
            val dataList: MutableList<String> = ArrayList()
            // Builds 24 entries: 5, 10, ..., 120.
            for (i in 5..120 step 5) {
                dataList.add("$i")
            }
            val style = WheelView.WheelViewStyle().apply {
                backgroundColor = Color.TRANSPARENT
                selectedTextColor = ContextCompat.getColor(context,R.color.color_333333)
                selectedTextBold = true
                textSize = 20
                selectedTextSize = 24
                textColor = ContextCompat.getColor(context,R.color.color_999999)
            }
            val wheelView = view.findViewById<View>(R.id.wheel_timing) as WheelView<String>
            wheelView.run {
                setSkin(WheelView.Skin.None)
                setStyle(style)
                wheelAdapter = ArrayWheelAdapter<String>(this@TimingDialog.context)
                setWheelData(dataList)
                setOnWheelItemSelectedListener { position, s ->
                    val selectTime = s.toInt()
                    // Maps the minute value back to its list index; for example, 30 / 5 - 1 = 5,
                    // which is the sixth entry.
                    selectPosition = (selectTime/5) -1
                    // Converts minutes to milliseconds from now; for example, 30 gives now +
                    // 1,800,000.
                    triggerTime = System.currentTimeMillis()+selectTime*1000L*60
                    LogUtil.i("TimingDialog","滚轮选择完毕，selectTime:$selectTime")
                }
            }
            // Restores the saved index after a 20 ms delay; the default of 0 selects 5 minutes.
            wheelView.postDelayed({
                val  sp = BaseApplication.mApp.getSharedPreferences("SP_NAME_AUDIO_SCENE", Context.MODE_PRIVATE)
                val key = if(type == "COMMON_TYPE_SCENE") "SP_KEY_SCENE_TIMING_POSITION" else "SP_KEY_COURSE_PLAY_AUTO_PLAY"
                wheelView.setSelection(sp.getInt(key, 0))
            },20)
            return view
        }
    }
}
