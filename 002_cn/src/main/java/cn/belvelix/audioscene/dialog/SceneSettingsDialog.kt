/*
 * Shows a bottom sheet for editing a scene's volume, rotation mode and 3D sound effect, along with
 * the remaining time of the scene's timer. showDialog stores the SceneConfig and a fresh binding
 * in fields, then builds and shows a DialogPlus. Its content holder reads both fields when it
 * builds its view, so they must be set before the dialog is created. The controls write straight
 * into that SceneConfig, while some of the initial switch states and the timer come from
 * PlayingScene.
 */
package cn.belvelix.audioscene.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import cn.belvelix.audioscene.databinding.AudioSceneDialogSceneSettingsBinding
import cn.belvelix.audioscene.util.PlayingScene
import cn.belvelix.audioscene.widge.RotateState
import cn.belvelix.audioscene.widge.SceneConfig
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

class SceneSettingsDialog {


    lateinit var config: SceneConfig
    lateinit var binding: AudioSceneDialogSceneSettingsBinding
    @SuppressLint("InflateParams")
    fun showDialog(context: Context, config: SceneConfig): DialogPlus {
        this.config = config
        binding = AudioSceneDialogSceneSettingsBinding.inflate(LayoutInflater.from(context))

        val mDialogPlus = DialogPlus.newDialog(context)
            .setGravity(Gravity.BOTTOM)
            .setContentBackgroundResource(android.R.color.transparent)
            .setContentHolder(MyHolder(binding.root))
            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .create()
        mDialogPlus.show()
        return mDialogPlus
    }


    inner class MyHolder(contentView: View) : ViewHolder(contentView) {
        override fun getView(inflater: LayoutInflater, parent: ViewGroup): View {
            val view = super.getView(inflater, parent)
            // Seeds the slider from config.volume and writes every change back, including changes
            // made in code, since fromUser is not checked.
            with(binding.layoutVolume.sbVolume){
                progress = config.volume
                setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                        config.volume = seekBar!!.progress
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    }

                })
            }


            // Anticlockwise and random surround act as mutually exclusive switches; NORMAL or any
            // other state leaves both untouched here.
            when(config.rotateState){
                RotateState.ANTI_CLOCK_WIZE->{
                    binding.switchAnticlockwise.setChecked(true)
                }
                RotateState.RANDOM->{
                    binding.switchRandomSurround.setChecked(true)
                }
                else->{}
            }

            binding.switch3dSoundEffect.setChecked(PlayingScene.is3dEffectOpen())
            //当开关状态切换时，调用config中的方法
            binding.switch3dSoundEffect.setCheckedChangeListener { _, isChecked ->
                config.set3DSoundEffect(isChecked)
            }

            // This runs before the listeners below are attached, so these setChecked calls do not
            // write back into config.
            when(PlayingScene.getRotateState()){
                RotateState.RANDOM->{
                    binding.switchRandomSurround.setChecked(true)
                }
                RotateState.ANTI_CLOCK_WIZE->{
                    binding.switchAnticlockwise.setChecked(true)
                }
                else->{}
            }

            binding.switchAnticlockwise.setCheckedChangeListener { _, isChecked ->
                if (isChecked){
                    config.rotateState = RotateState.ANTI_CLOCK_WIZE
                    binding.switchRandomSurround.setChecked(false)
                }
                else{
                    // Falls back to NORMAL only if this switch owned the state. Turning random
                    // surround on sets RANDOM first and then unchecks this switch, and that must
                    // not overwrite RANDOM.
                    if (config.rotateState == RotateState.ANTI_CLOCK_WIZE)
                    config.rotateState = RotateState.NORMAL
                }
            }


            binding.switchRandomSurround.setCheckedChangeListener { _, isChecked ->
                if (isChecked){
                    config.rotateState = RotateState.RANDOM
                    binding.switchAnticlockwise.setChecked(false)
                }
                else{
                    // Same guard as above, so turning anticlockwise on while RANDOM is set leaves
                    // ANTI_CLOCK_WIZE in place.
                    if (config.rotateState == RotateState.RANDOM)
                    config.rotateState = RotateState.NORMAL
                }
            }

            //当前场景设置的闹钟
            val timing: Long = PlayingScene.sceneConfig.timing

            // A value of -1 means no timer is set, and the row text is left alone. Otherwise the
            // remaining milliseconds are shown as truncated whole minutes: 150_000 ms gives 2分钟,
            // while anything from 0 to 59_999 ms shows as 1分钟 rather than 0.
            if(timing!=-1L){
                val time  = timing-System.currentTimeMillis()

                val showText = if (time >= 60_000 || time < 0) "${time / 60_000}分钟" else "1分钟"
                binding.llTiming.setRightText(showText)
            }
            return view
        }
    }
}
