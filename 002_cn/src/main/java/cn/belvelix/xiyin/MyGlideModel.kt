/*
 * Declares an empty app-level Glide module for Glide's annotation processor.
 */
package cn.belvelix.xiyin

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MyGlideModel : AppGlideModule() {

}
