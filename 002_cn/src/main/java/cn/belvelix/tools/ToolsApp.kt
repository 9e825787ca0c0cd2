/*
 * Application subclass for the tools module; its init hook does nothing.
 */
package cn.belvelix.tools

import cn.belvelix.common.base.BaseApplication

class ToolsApp : BaseApplication() {

    override fun init() {
    }
}
