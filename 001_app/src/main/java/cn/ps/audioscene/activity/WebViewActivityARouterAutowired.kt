/*
 * Copies WebViewActivity's routing extras into its fields. Each value is read under its own key
 * with the field's current value as the default, so any extra the caller leaves out keeps that
 * field's initializer. String fields are read through the extras bundle and keep the current value
 * when the intent has no extras; booleans and ints are read straight from the intent.
 */
package cn.ps.audioscene.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WebViewActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as WebViewActivity
    // For example, a launch that sets only URL leaves setToken and showTitleBar at true and the
    // colors at their defaults.
    substitute.url = substitute.intent.extras?.getString("URL", substitute.url) ?: substitute.url
    substitute.setToken = substitute.intent.getBooleanExtra("SET_TOKEN", substitute.setToken)
    substitute.showTitleBar = substitute.intent.getBooleanExtra("SHOW_TITLE_BAR", substitute.showTitleBar)
    substitute.titleBarBgColor = substitute.intent.getIntExtra("TITLE_BAR_BG", substitute.titleBarBgColor)
    substitute.titleColor = substitute.intent.getIntExtra("TITLE_COLOR", substitute.titleColor)
    substitute.titleText = substitute.intent.extras?.getString("TITLE", substitute.titleText) ?: substitute.titleText
    substitute.titleLeftIconRes = substitute.intent.getIntExtra("TITLE_IV_LEFT_SRC", substitute.titleLeftIconRes)
    substitute.statusBarColor = substitute.intent.getIntExtra("STATE_BAR_COLOR", substitute.statusBarColor)
    substitute.statusBarLightMode = substitute.intent.getBooleanExtra("STATE_BAR_LIGHT_MODE", substitute.statusBarLightMode)
    substitute.showCustomerService = substitute.intent.getBooleanExtra("SHOW_CUSTOMER_SERVICE", substitute.showCustomerService)
    substitute.isVipPage = substitute.intent.getBooleanExtra("IS_VIP_PAGE", substitute.isVipPage)
  }
}
