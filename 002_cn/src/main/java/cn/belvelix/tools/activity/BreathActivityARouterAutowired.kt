/*
 * Performs ARouter field injection for BreathActivity: inject first fetches the
 * SerializationService, then resolves the /audioSceneParams/playingScene route to an
 * IPlayingSceneProvider and stores it in playingScene.
 */
package cn.belvelix.tools.activity

import cn.belvelix.common.service.IPlayingSceneProvider
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BreathActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (target as BreathActivity).playingScene =
            ARouter.getInstance().build("/audioSceneParams/playingScene")
                .navigation() as IPlayingSceneProvider?
    }
}
