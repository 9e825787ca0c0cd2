/*
 * Copies routing extras into a LoginMainActivity when ARouter injects it, reading the
 * navigate-home flag from the launching intent.
 */
package cn.ps.login.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LoginMainActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as LoginMainActivity
        // An absent extra leaves the field at its current value, which starts as false.
        substitute.navigateHome = substitute.intent.getBooleanExtra("ROUTER_LOGIN_PARAMS_NAVIGATE_HOME", substitute.navigateHome)
    }
}
