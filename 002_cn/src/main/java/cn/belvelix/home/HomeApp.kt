/*
 * Application subclass for the home module; its init hook is empty.
 */
package cn.belvelix.home

import cn.belvelix.common.base.BaseApplication

class HomeApp : BaseApplication() {
    override fun init() {

    }
}
