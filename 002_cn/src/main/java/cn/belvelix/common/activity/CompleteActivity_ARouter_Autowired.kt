/*
 * Copies the route extras into a CompleteActivity when ARouter.inject is called on it.
 */
package cn.belvelix.common.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the name "<target class>$$ARouter$$Autowired"
class `CompleteActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // Fails with a ClassCastException for any other target.
        val substitute = target as CompleteActivity
        // A missing extra becomes "", which selects the sleep visuals.
        substitute.type = substitute.intent.getStringExtra("type") ?: ""
        // A missing extra keeps the field's current value, 0 by default.
        substitute.duration = substitute.intent.getIntExtra("duration", substitute.duration)
    }
}
