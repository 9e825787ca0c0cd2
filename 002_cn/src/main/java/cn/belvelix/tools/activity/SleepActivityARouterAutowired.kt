/*
 * Fills SleepActivity.playingScene through ARouter: inject, called from SleepActivity's init
 * block, looks up the provider at /audioSceneParams/playingScene and casts it to
 * IPlayingSceneProvider.
 */
package cn.belvelix.tools.activity

import cn.belvelix.common.service.IPlayingSceneProvider
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name, so it keeps the generated naming scheme
public class `SleepActivity$$ARouter$$Autowired` : ISyringe{
    private var serializationService: SerializationService? = null
    override fun inject(target: Any){
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type makes this cast throw.
        target as SleepActivity
        target.playingScene = ARouter.getInstance().build("/audioSceneParams/playingScene").navigation() as IPlayingSceneProvider?
    }
}
