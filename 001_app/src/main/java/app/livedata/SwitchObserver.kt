/*
 * Turns LiveData emissions into screen updates. what picks both how target is cast and how value
 * is read, and any unlisted code treats target as the application and value as a Boolean. The
 * casts are unchecked, so a mismatched target or value throws ClassCastException during dispatch.
 * The branches reload data, write a stats line, mark a favourite, fill or patch lists, and keep
 * the selection and scale of audio items in step with SceneController.
 */
package app.livedata

import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.lifecycle.Observer
import app.common.LogUtil
import app.common.StringTranslator
import app.common.preloadHomeVideo
import app.codeutil.CodeUtils
import app.scene.SceneController
import app.scene.ui.AudioItemSelector
import cn.ps.asmr.activity.GuideActivity
import cn.ps.asmr.fragment.GuidePage3Fragment
import cn.ps.audioscene.activity.CompleteActivity
import cn.ps.audioscene.activity.CourseDetailActivity
import cn.ps.audioscene.fragment.AudioListFragment
import cn.ps.audioscene.fragment.SceneListFragment
import cn.ps.audioscene.widge.StereoElementIv
import cn.ps.common.base.BaseApplication
import cn.ps.common.bean.AudioInfo
import cn.ps.common.bean.DataSceneInfoResp
import cn.ps.common.bean.HomeResponse
import cn.ps.common.bean.SceneInfo
import cn.ps.common.bean.StatsByTagResponse
import cn.ps.explore.fragment.ExploreFragment
import cn.ps.tools.fragment.ToolsMainFragment

/**
 * LiveData的监听回调
 */
class SwitchObserver (val target:Any,val what:Int):Observer<Any>{
    override fun onChanged(value: Any) {
        when(what){
            0->{
                (target as ExploreFragment).loadExploreData()
            }
            1->{
                // Only the type of value is checked; any string emission starts the home data
                // load.
                value as String
                LogUtil.logDebug(
                    "进入流程",
                    "Guide页拉home页数据"
                )
                (target as GuideActivity).viewModel.loadHome()
            }
            2->{
                val response=value as HomeResponse
                // Preloads home video through the fragment's host activity, using the response
                // just received.
                preloadHomeVideo((target as GuidePage3Fragment).hostActivity,response)
            }
            3->{
                (target as ToolsMainFragment).refreshData()
            }
            4->{
                // Appends a label picked by the activity's type to the count sentence: breath,
                // meditation and focus have their own strings, and every other type, null
                // included, uses the listen string. Example: count 3 with type focus gives the
                // third-time sentence followed by the focus label.
                val response=value as StatsByTagResponse
                target as CompleteActivity
                "在asmr助眠白噪音的第${response.summary.count}次".also {
                    target.binding.statsText.text = CodeUtils.startBuilder(it).append(
                        when (target.type) {
                            "breath" -> StringTranslator.getString(R.string.container_breath)
                            "meditation" -> StringTranslator.getString(R.string.container_meditation)
                            "focus" -> StringTranslator.getString(R.string.container_focus)
                            else -> StringTranslator.getString(R.string.container_listen)
                        }
                    ).toString()
                }
            }
            5->{
                target as CourseDetailActivity
                // Shows the checked collect icon and a long toast centred on screen.
                target.binding.coverImage.setImageResource(R.drawable.ic_collect_checked)
                target.showToastWithGravity("收藏成功",Toast.LENGTH_LONG, Gravity.CENTER)
            }
            6->{
                // The map is cast unchecked to audio lists keyed by refid, and only this
                // fragment's tag refid is read. If that entry is missing, nothing happens and the
                // observer stays attached. Once a list arrives, it is stored and shown, and every
                // observer this view lifecycle owner registered on selectedScenesData is removed,
                // so the list fills once.
                val tagsData = value as HashMap<String, Any>
                target as AudioListFragment
                val data=tagsData[target.tag.refid] as List<AudioInfo>?

                data?.let {
                    // 更新声音列表
                    target.scenes=data
                    target.showAudioList(data)

                    // 移除观察者
                    target.viewModel.selectedScenesData.removeObservers(target.viewLifecycleOwner)
                }
            }
            7->{
                val refId=value as String
                target as AudioItemSelector
                // Emissions for other refids return early, so one stream can serve many items.
                if(refId!=target.data.refid){
                    return
                }
                // An item counts as selected when SceneController still finds the audio and its
                // local status is neither 5 nor -1. The old state is kept so that updateSelected
                // runs only on a real change, for example false to true.
                val isSelected=target.selected
                target.selected=SceneController.findAudio(refId)!=null
                        && target.data.local.status!=5
                        && target.data.local.status!=-1

                LogUtil.logDebug(
                    "AudioListFragment",
                    "监听到自己变化，isSelected:${target.selected}"
                )
                if(isSelected!=target.selected){
                    target.updateSelected(target.selected)
                }
            }
            8->{
                val response=value as DataSceneInfoResp
                target as SceneListFragment
                // Matches on scene id and casts every adapter entry to SceneInfo during the
                // search. A scene already present is replaced at its index; otherwise the
                // converted scene is appended at the end.
                val scene=target.adapter.data.find { scene: Any -> (scene as SceneInfo).id==response.data.id }
                scene?.let {
                    target.adapter.setData(target.adapter.data.indexOf(it),response.data.toSceneInfo())
                }?:run {
                    target.adapter.addData(response.data.toSceneInfo())
                }
            }
            9->{
                val refId=value as String
                target as StereoElementIv
                if(refId!=target.stereoRefId){
                    return
                }
                val audio=SceneController.findAudio(refId)
                val animatorset=target.animatorSet
                // While the audio is being edited, the element scales from 1 to 1.33 over 100 ms;
                // otherwise it scales from 1.33 back to 1, and a missing audio counts as not
                // editing. The set is cancelled and reused: child animators are created only on
                // first use and later get new values, so each event starts from the fixed start
                // value, not the current scale.
                if(audio?.local?.isEditing() == true){
                    animatorset.cancel()
                    animatorset.setDuration(100)
                    animatorset.setInterpolator(LinearInterpolator())
                    if (animatorset.childAnimations.isEmpty()) animatorset.playTogether(
                        ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.33f), // 目标X轴缩放倍数
                        ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.33f) // 目标Y轴缩放倍数
                    ) else animatorset.childAnimations.forEach { (it as ObjectAnimator).setFloatValues(1f, 1.33f) }
                    animatorset.start()
                }else{
                    animatorset.cancel()
                    animatorset.setDuration(100)
                    animatorset.setInterpolator(LinearInterpolator())
                    if (animatorset.childAnimations.isEmpty()) animatorset.playTogether(
                        ObjectAnimator.ofFloat(target, "scaleX", 1.33f, 1f), // 目标X轴缩放倍数
                        ObjectAnimator.ofFloat(target, "scaleY", 1.33f, 1f) // 目标Y轴缩放倍数
                    ) else animatorset.childAnimations.forEach { (it as ObjectAnimator).setFloatValues(1.33f, 1f) }
                    animatorset.start()
                }
                target.invalidate()
            }

            else -> {
                // Any Boolean emission, true or false, shows the migration toast with the
                // application as context.
                value as Boolean
                Toast.makeText(target as BaseApplication,StringTranslator.getString(R.string.need_migrate),Toast.LENGTH_LONG).show()
            }
        }
    }
}
