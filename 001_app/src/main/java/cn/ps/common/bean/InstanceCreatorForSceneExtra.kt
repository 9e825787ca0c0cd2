/*
 * Lets Gson create each SceneInfo.ExtraX as an inner instance of the given SceneInfo, whatever
 * type is passed.
 */
package cn.ps.common.bean

import com.google.gson.InstanceCreator

import java.lang.reflect.Type

class InstanceCreatorForSceneExtra(
    private val sceneInfo: SceneInfo
) : InstanceCreator<SceneInfo.ExtraX> {

    override fun createInstance(type: Type?): SceneInfo.ExtraX =
        sceneInfo.ExtraX()
}
