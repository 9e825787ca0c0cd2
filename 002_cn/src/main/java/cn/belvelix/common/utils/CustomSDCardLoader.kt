/*
 * Skin loader for the skin-support library that maps a skin name to a file in that library's skin
 * directory and reports Int.MAX_VALUE as its loader type.
 */
package cn.belvelix.common.utils

import android.content.Context

import java.io.File

import skin.support.load.SkinSDCardLoader
import skin.support.utils.SkinFileUtils

class CustomSDCardLoader : SkinSDCardLoader() {
    override fun getSkinPath(context: Context, skinName: String): String {
        return File(SkinFileUtils.getSkinDir(context), skinName).absolutePath
    }

    override fun getType(): Int {
        return SKIN_LOADER_STRATEGY_SDCARD
    }

    companion object {
        const val SKIN_LOADER_STRATEGY_SDCARD = Int.MAX_VALUE
    }
}
