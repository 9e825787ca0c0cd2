/*
 * inject runs when ConcentrationActivity's initializer calls ARouter. It fetches the serialization
 * service, casts the target to ConcentrationActivity, and fills playingSceneProvider from the
 * "/audioSceneParams/playingScene" route.
 */
package cn.ps.tools.activity

import cn.ps.common.service.IPlayingSceneProvider

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Found by ARouter through its class name; injects the playing scene provider into ConcentrationActivity. */
class `ConcentrationActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException for any other target type.
    val substitute = target as ConcentrationActivity

    substitute.playingSceneProvider = ARouter.getInstance().build("/audioSceneParams/playingScene").navigation() as IPlayingSceneProvider?

  }
}
