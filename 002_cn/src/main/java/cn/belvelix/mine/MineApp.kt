/*
 * Application subclass for this module; its init override is empty.
 */
package cn.belvelix.mine

import cn.belvelix.common.base.BaseApplication

class MineApp : BaseApplication() {

    override fun init() {
    }
}
