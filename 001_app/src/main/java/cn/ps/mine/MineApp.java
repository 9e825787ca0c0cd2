/*
 * Application subclass of BaseApplication whose initModule override is left empty.
 */
package cn.ps.mine;

import cn.ps.common.base.BaseApplication;

public final class MineApp extends BaseApplication {
    @Override public final void initModule() {
    }
}
