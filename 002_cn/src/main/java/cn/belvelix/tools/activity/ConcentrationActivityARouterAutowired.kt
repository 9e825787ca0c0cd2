/*
 * Sets ConcentrationActivity.playingScene from the /audioSceneParams/playingScene route when
 * ARouter injects the activity.
 */
package cn.belvelix.tools.activity

import cn.belvelix.common.service.IPlayingSceneProvider

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the class name of ConcentrationActivity
class `ConcentrationActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The target is cast to ConcentrationActivity and the routed object to
        // IPlayingSceneProvider before assignment.
        val substitute = target as ConcentrationActivity?
        substitute!!.playingScene = ARouter.getInstance().build("/audioSceneParams/playingScene").navigation() as IPlayingSceneProvider?
    }
}
