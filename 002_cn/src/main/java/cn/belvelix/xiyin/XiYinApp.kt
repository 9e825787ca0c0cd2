/*
 * Application entry point whose onCreate runs the empty init hook before BaseApplication's own
 * onCreate.
 */
package cn.belvelix.xiyin

import cn.belvelix.common.base.BaseApplication

class XiYinApp : BaseApplication() {

    override fun onCreate() {
        init()
        super.onCreate()
    }

    override fun init() {
    }

    companion object {
        private const val TAG = "XiYinApp"
    }
}
