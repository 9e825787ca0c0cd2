/*
 * Returns BaseApplication.mApp as the Application through a static getter that Java can call.
 */
package app.context

import android.app.Application
import cn.belvelix.common.base.BaseApplication

object CashierUtils {
    @JvmStatic
    fun getApp(): Application {
        return BaseApplication.mApp
    }

}
