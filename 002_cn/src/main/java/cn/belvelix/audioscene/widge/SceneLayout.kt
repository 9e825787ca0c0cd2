/*
 * Something that exposes the SceneConfig holding its scene's settings.
 */
package cn.belvelix.audioscene.widge

interface SceneLayout {

    var config: SceneConfig
}
