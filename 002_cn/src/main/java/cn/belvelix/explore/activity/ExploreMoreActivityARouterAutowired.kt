package cn.belvelix.explore.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter.inject finds this injector by the name "<target class>$$ARouter$$Autowired" and fills refId
class `ExploreMoreActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as ExploreMoreActivity
        // A missing extra keeps the field's current value, "" by default.
        substitute.refId = substitute.intent.getStringExtra("/exploreParams/id") ?: substitute.refId
    }
}
