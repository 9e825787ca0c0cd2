/*
 * Copies the "/exploreParams/id" string extra from the activity's launch intent into exploreId.
 * ARouter.inject calls this before the activity reads the id.
 */
package cn.ps.explore.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ExploreMoreActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as ExploreMoreActivity
        val extras = target.intent.extras
        // If there are no extras, or the key is absent, the value already in exploreId is kept,
        // because it is passed as the getString default.
        target.exploreId = if (extras == null) {
            target.exploreId
        } else {
            extras.getString("/exploreParams/id", target.exploreId)
        }
    }
}
