/*
 * Application subclass whose init override is empty and does no setup.
 */
package cn.belvelix.explore

import cn.belvelix.common.base.BaseApplication

class ExploreApplication : BaseApplication() {
    override fun init() {
    }

}
