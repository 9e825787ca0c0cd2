/*
 * Injects the playing-scene provider into BreathActivity by resolving the
 * "/audioSceneParams/playingScene" route through ARouter. BreathActivity triggers this from its
 * init block through ARouter inject.
 */
package cn.ps.tools.activity

import cn.ps.common.service.IPlayingSceneProvider
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BreathActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * The cast throws ClassCastException for any other target. The navigation result may be null,
     * which leaves the provider null.
     */
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = (target as BreathActivity)
        substitute.playingSceneProvider =
            ARouter.getInstance().build("/audioSceneParams/playingScene").navigation() as IPlayingSceneProvider?
    }
}
